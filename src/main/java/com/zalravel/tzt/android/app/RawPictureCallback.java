/*
 * Raw-data picture callback for TztSelfPhoto; it ignores the image data and only writes a log
 * line.
 */
package com.zalravel.tzt.android.app;

import android.hardware.Camera;
import android.util.Log;

class RawPictureCallback implements Camera.PictureCallback {
	final TztSelfPhoto photo;

	RawPictureCallback(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Log.i("SelfPhoto", "myRawCallback:onPictureTaken...");
	}
}
