/*
 * Handles the JPEG from TztSelfPhoto's capture. It downsamples and, for the front camera, rotates
 * the image, saves it to the activity's save path, sets the activity result from whether the save
 * worked, then closes the activity.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import com.zalravel.sywgkh.android.app.MainActivity;
import com.zalravel.tzt.android.common.AppRecord;

class JpegPictureCallback implements Camera.PictureCallback {
	final TztSelfPhoto photo;

	JpegPictureCallback(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Log.i("SelfPhoto", "myJpegCallback:onPictureTaken...isCallBacked="
				+ this.photo.pictureTaken);
		if (data != null) {
			// pictureTaken makes this run once per activity and also keeps startPreview from
			// restarting the preview.
			if (!this.photo.pictureTaken) {
				this.photo.pictureTaken = true;
				int n = 1;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// A bounds-only decode reads the width and height without allocating pixels.
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				if (!opts.mCancel && opts.outWidth != -1
						&& opts.outHeight != -1) {
					// Halves until the longer side fits AppRecord.maxPhotoSize. For example, with
					// 3264 and a limit of 1024: 3264 gives n=2, 1632 gives n=4, and 816 stops, so
					// the image decodes at quarter size.
					for (int max = Math.max(opts.outWidth, opts.outHeight); max > AppRecord.maxPhotoSize; max /= 2) {
						n *= 2;
					}
					opts.inJustDecodeBounds = false;
					opts.inSampleSize = n;
					opts.inDither = false;
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					try {
						this.photo.capturedBitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length, opts);
						// Only the front camera (type 1) is turned 90 degrees.
						if (this.photo.cameraType == 1) {
							this.photo.capturedBitmap = TztSelfPhoto
									.rotateBitmap(this.photo.capturedBitmap, 90);
						}
					} catch (OutOfMemoryError e) {
					}
					// When decoding ran out of memory the bitmap is not assigned, nothing is
					// saved, and saved stays false.
					boolean saved = false;
					if (this.photo.capturedBitmap != null) {
						saved = this.photo.savePhoto(this.photo.capturedBitmap);
						this.photo.capturedBitmap.recycle();
					}
					this.photo.capturedBitmap = null;
					Intent intent = new Intent(this.photo,
							MainActivity.class);
					// RESULT_OK only when the photo was saved.
					this.photo.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);

					// Cancels the activity's timer and finishes, which delivers the result set
					// above.
					this.photo.onBackPressed();
				}
			}
		}
	}
}
