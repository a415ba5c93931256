/*
 * Each timer run calls autoFocus on the photo screen from the Timer's background thread.
 */
package com.zalravel.tzt.android.app;

import java.util.TimerTask;

/**
 * 自拍的timer
 *
 */
class SelfPhotoTimerTask extends TimerTask {
	final TztSelfPhoto photo;

	SelfPhotoTimerTask(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void run() {
		photo.autoFocus();
	}
}
