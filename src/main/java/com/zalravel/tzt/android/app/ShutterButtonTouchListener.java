package com.zalravel.tzt.android.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressing the shutter focuses first; the click that follows takes the picture.
 */
class ShutterButtonTouchListener implements View.OnTouchListener {
	final TztSelfPhoto photo;

	ShutterButtonTouchListener(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			photo.autoFocus();
		}
		// Returning false leaves the touch to the button, so its click still fires after focusing.
		return false;
	}
}
