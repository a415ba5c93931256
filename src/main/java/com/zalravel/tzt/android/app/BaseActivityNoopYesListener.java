/*
 * Yes-button listener whose onClickYes takes no action; the activity reference is kept but not
 * read.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.YesListener;

/**
 * 弹窗的对话框监听
 *
 */
 class BaseActivityNoopYesListener implements YesListener {
	 final BaseActivity activity;
	 BaseActivityNoopYesListener(BaseActivity activity) {super(); this.activity=activity;}

	 @Override
	 public void onClickYes() {
	 }

 }
