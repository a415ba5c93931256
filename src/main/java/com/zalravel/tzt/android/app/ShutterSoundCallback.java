/*
 * Shutter callback for TztSelfPhoto's capture that only writes a log line when the shutter fires.
 */
package com.zalravel.tzt.android.app;

import android.hardware.Camera;
import android.util.Log;

class ShutterSoundCallback implements Camera.ShutterCallback {
	final TztSelfPhoto photo;

	ShutterSoundCallback(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onShutter() {
		Log.i("SelfPhoto", "myShutterCallback:onShutter...");
	}
}
