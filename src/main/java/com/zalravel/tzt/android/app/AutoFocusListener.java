package com.zalravel.tzt.android.app;

import android.hardware.Camera;
import android.util.Log;

/**
 * Only logs the focus result; capture does not wait for it.
 */
class AutoFocusListener implements Camera.AutoFocusCallback {
	final TztSelfPhoto photo;

	AutoFocusListener(TztSelfPhoto paramTztSelfPhoto) {
		this.photo = paramTztSelfPhoto;
	}

	@Override
	public void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
		if (paramBoolean)
			Log.i("SelfPhoto", "myAutoFocusCallback: success...");
		else
			Log.i("SelfPhoto", "myAutoFocusCallback: 失败了...");
	}
}
