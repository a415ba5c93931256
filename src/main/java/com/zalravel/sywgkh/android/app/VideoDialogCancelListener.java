/*
 * Dialog button handler for the video activity that takes no action when clicked.
 */
package com.zalravel.sywgkh.android.app;

import android.content.DialogInterface;

class VideoDialogCancelListener implements DialogInterface.OnClickListener {
	final TztAnyChatVideoActivity activity;

	VideoDialogCancelListener(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
