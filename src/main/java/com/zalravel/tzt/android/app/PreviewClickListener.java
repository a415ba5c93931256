/*
 * Tapping the camera preview asks TztSelfPhoto to autofocus again, which does nothing while no
 * camera is open.
 */
package com.zalravel.tzt.android.app;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
	final TztSelfPhoto photo;

	PreviewClickListener(TztSelfPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		this.photo.autoFocus();
	}
}
