/*
 * Stand-in for the WeChat SDK's API factory (stubs/): the API it hands out finds no WeChat
 * installed, logs what it was asked to send and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	static class NoWeChat implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req request) {
			WXMediaMessage message = request.message;
			Log.i("WXAPI", "no WeChat: not sent " + request.transaction + " scene " + request.scene + ": " + message.title + " / "
					+ message.description + " " + ((WXWebpageObject) message.mediaObject).webpageUrl + " thumb "
					+ (message.thumbData == null ? 0 : message.thumbData.length) + " bytes");
			return false;
		}
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChat();
	}
}
