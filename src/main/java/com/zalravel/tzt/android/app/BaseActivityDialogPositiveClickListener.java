package com.zalravel.tzt.android.app;

import android.view.View;
import android.view.View.OnClickListener;

class BaseActivityDialogPositiveClickListener implements OnClickListener {
	final BaseActivity activity;
	private final int requestCode;

	BaseActivityDialogPositiveClickListener(BaseActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View view) {
		// Reports result 1 for this requestCode, then dismisses and clears photoPopup; a second click
		// would find photoPopup null.
		activity.onIntResult(requestCode,1);
		activity.photoPopup.dismiss();
		activity.photoPopup = null;
	}
}
