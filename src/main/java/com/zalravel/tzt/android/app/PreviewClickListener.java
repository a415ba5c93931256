package com.zalravel.tzt.android.app;

import android.view.View;

/**
 * Tapping the preview triggers a new focus.
 */
class PreviewClickListener implements View.OnClickListener {
	final TztSelfPhoto photo;

	PreviewClickListener(TztSelfPhoto paramTztSelfPhoto) {
		this.photo = paramTztSelfPhoto;
	}

	@Override
	public void onClick(View paramView) {
		this.photo.autoFocus();
	}
}
