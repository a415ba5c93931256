/*
 * On Yes, releases the app record, finishes the activity, then kills the current process, ending
 * the app outright.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.YesListener;

/**
 * 弹框监听确认按钮退出应用
 *
 */
 class BaseActivityExitYesListener implements YesListener {
	 final BaseActivity activity;
	 BaseActivityExitYesListener(BaseActivity activity) {super(); this.activity=activity;}

	 @Override
	 public void onClickYes() {
		 activity.appRecord.release();
		 activity.finish();
		 android.os.Process.killProcess(android.os.Process.myPid());
	 }

 }
