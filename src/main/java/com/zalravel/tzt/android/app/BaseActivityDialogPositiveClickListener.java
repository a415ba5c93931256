package com.zalravel.tzt.android.app;

import android.view.View;
import android.view.View.OnClickListener;

class BaseActivityDialogPositiveClickListener implements OnClickListener {
	final BaseActivity activity;
	private final int position;

	BaseActivityDialogPositiveClickListener(BaseActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reports result 1 for this position, then dismisses and clears photoPopup; a second click
		// would find photoPopup null.
		activity.onIntResult(position,1);
		activity.photoPopup.dismiss();
		activity.photoPopup = null;
	}
}
