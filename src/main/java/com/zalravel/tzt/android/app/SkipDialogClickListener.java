/*
 * Negative-button handler of TztInitActivity's update dialog.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;

class SkipDialogClickListener implements DialogInterface.OnClickListener{
	final TztInitActivity activity;

	SkipDialogClickListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		// A forced update kills the process; otherwise main starts unless the user can page
		// through launch images.
		if (activity.forceUpdate) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (!activity.canSkip) {
			activity.onInitComplete();
		}
	}
}
