/*
 * Dialog No-button listener that takes no action; the stored activity reference is not read here.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.NoListener;

/**
 * 弹窗的对话框监听
 *
 */
 class BaseActivityDismissListener implements NoListener {
	 final BaseActivity activity;
	 BaseActivityDismissListener(BaseActivity activity) {super(); this.activity=activity;}

	 @Override
	 public void onClickNo() {

	 }

}
