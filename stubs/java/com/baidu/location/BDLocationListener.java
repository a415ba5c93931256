/*
 * Stand-in for the Baidu location SDK's listener (stubs/): onReceiveLocation gets a fix,
 * onReceivePoi a point of interest fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
