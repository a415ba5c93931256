/*
 * Stand-in for the WeChat SDK's send-message request (stubs/): a transaction, b message,
 * c_2 scene.
 */
package com.tencent.mm.sdk.openapi;

public class d {

	public String a;
	public WXMediaMessage b;
	public int c_2;
}
