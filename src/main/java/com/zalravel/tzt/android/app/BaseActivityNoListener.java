/*
 * No-button listener whose onClickNo takes no action; the activity reference is stored but never
 * read here.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.NoListener;

/**
 * 带回调的弹窗的对话框的监听
 *
 */
 class BaseActivityNoListener implements NoListener {
	 final BaseActivity activity;
	 BaseActivityNoListener(BaseActivity activity) {super(); this.activity=activity;}

	 @Override
	 public void onClickNo() {

	 }

}
