/*
 * Only a negative ErrorNo counts as an error and shows ErrorMessage as a toast. A missing or
 * non-numeric ErrorNo reads as 0 and shows nothing. Network failures are only logged under
 * DealData.
 */
package com.zalravel.sywgkh.android.app;

import android.util.Log;

import com.zalravel.tzt.android.app.TztNetWork;

/**
 * Reply to the card-info request: an error is shown on the wait screen.
 */
class VideoCheckCallback implements TztNetWork.NetCallback {
	final TztAnyChatVideoActivity activity;

	VideoCheckCallback(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(Object tag, TztNetWork.NetResponse request, TztNetWork.NetResponse response) {
		if(response.getInt("ErrorNo") < 0) {
			this.activity.showToast(response.getString("ErrorMessage"), 0);
		}
	}

	public void onError(Object tag, TztNetWork.NetResponse request, String error) {
		Log.e("DealData", "ErrorMessage=" + error);
	}
}
