/*
 * Stand-in for the Baidu location SDK's nearby-place notifier (stubs/): onNotify is told a fix
 * and its distance.
 */
package com.baidu.location;

public abstract class BDNotifyListener {

	public abstract void onNotify(BDLocation location, float distance);
}
