/*
 * Stand-in for the WeChat SDK's API (stubs/): there is no WeChat here.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Sends a request to WeChat; false when it could not be sent. */
	boolean sendReq(SendMessageToWX.Req request);
}
