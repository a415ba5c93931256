/*
 * For any button of the dialog, releases the app record, finishes the activity and then kills the
 * current process, so nothing runs after the click.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 弹框监听器退出应用
 *
 */
class BaseActivityExitDialogClickListener implements OnClickListener {
	final BaseActivity activity;
	BaseActivityExitDialogClickListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.appRecord.release();
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
