/*
 * Dialog button handler that takes no action when clicked.
 */
package com.zalravel.sywgkh.android.app;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NoOpDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
