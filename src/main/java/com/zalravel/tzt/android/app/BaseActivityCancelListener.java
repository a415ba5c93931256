package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.NoListener;

/**
 * Ignores the No click: onClickNo does nothing, and the activity reference is kept but not used
 * here.
 */
class BaseActivityCancelListener implements NoListener {
	final BaseActivity activity;
	BaseActivityCancelListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onClickNo() {
	}
}
