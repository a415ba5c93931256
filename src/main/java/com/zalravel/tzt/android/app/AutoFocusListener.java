/*
 * Autofocus callback for TztSelfPhoto that only logs whether focusing succeeded, changing no state
 * and never triggering a capture.
 */
package com.zalravel.tzt.android.app;

import android.hardware.Camera;
import android.util.Log;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final TztSelfPhoto photo;

	AutoFocusListener(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success)
			Log.i("SelfPhoto", "myAutoFocusCallback: success...");
		else
			Log.i("SelfPhoto", "myAutoFocusCallback: 失败了...");
	}
}
