/*
 * Handles media and share requests from MainActivity's page: upload extras, opening the video
 * activity, taking photos and sharing to WeiXin. State lives in activity fields: lastTime
 * throttles video launches, while lastUrl and imageSavePath keep the photo target.
 */
package com.zalravel.sywgkh.android.app;

import android.content.Intent;
import android.view.View;

import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;

import java.util.HashMap;
import java.util.Map;

class MediaActionListener implements TztWebViewAudioListener {
	final MainActivity activity;

	MediaActionListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Volume is the byte count and ContactID is the activity's CRC32 of the bytes, both as decimal
	 * strings; for example, 2048 bytes give a Volume of "2048".
	 */
	public Map getUpLoadImageAddParam(byte[] data) {
		HashMap params = new HashMap();
		params.put("Volume", String.valueOf(data.length));
		params.put("ContactID", String.valueOf(this.activity.getCrc32(data)));
		return params;
	}

	public boolean onOpenVideo(int type, String url, Map params) {
		// Ignore repeated requests within one second
		if(System.currentTimeMillis() - this.activity.lastTime > 1000L) {
			this.activity.lastTime = System.currentTimeMillis();
			Intent intent = new Intent();
			// Keys are renamed for the video activity: MobileNo becomes MobileCode and fullName
			// becomes fullname. The result comes back under request code 102.
			intent.putExtra("MobileCode", (String)params.get("MobileNo"));
			intent.putExtra("CardId", (String)params.get("CardId"));
			intent.putExtra("fullname", (String)params.get("fullName"));
			intent.putExtra("urlfalse", (String)params.get("urlfalse"));
			intent.putExtra("urltrue", (String)params.get("urltrue"));
			intent.setClassName(this.activity.getApplicationContext().getPackageName(), TztAnyChatVideoActivity.class.getName());
			this.activity.startActivityForResult(intent, 102);
		}

		return false;
	}

	public boolean onPhotograph(int type, String url, Map params) {
		this.activity.lastUrl = (String)params.get("url");
		// The type is read before val is appended. For example, "p?type=3" with val "a.jpg"
		// becomes "p?type=3&val=a.jpg" and selects photo type 3; any other type selects 1.
		boolean isTypeThree = "3".equals(this.activity.getQueryParam(this.activity.lastUrl, "type"));
		if(this.activity.lastUrl != null && this.activity.lastUrl.length() > 0) {
			this.activity.imageSavePath = (String)params.get("val");
			this.activity.lastUrl = this.activity.lastUrl + "&val=" + this.activity.imageSavePath;
		}

		View anchorView = this.activity.contentLayout;
		byte photoType;
		if(isTypeThree) {
			photoType = 3;
		} else {
			photoType = 1;
		}

		this.activity.showPhotoPopup(anchorView, photoType);
		return true;
	}

	public boolean onShareQQSpace(int type, String url, Map params) {
		return false;
	}

	public boolean onShareSinaWeiBo(int type, String url, Map params) {
		return false;
	}

	public boolean onShareWeiXin(int type, String url, Map params) {
		this.activity.shareToWeixin(type, url, params);
		return false;
	}
}
