/*
 * Dialog button that reloads a given URL. It clears AppRecord.mobileNo so the next certificate
 * request can fill it again, sets lastIndex to -1 and runs the activity's runnable on the UI
 * thread.
 */
package com.zalravel.sywgkh.android.app;

import android.content.DialogInterface;

import com.zalravel.tzt.android.common.AppRecord;

class ReloadDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final String url;

	ReloadDialogListener(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppRecord.mobileNo = "";
		this.activity.lastUrl = this.url;
		this.activity.lastIndex = -1;
		this.activity.runOnUiThread(this.activity.runnable);
	}
}
