/*
 * Confirm button that leaves the video activity: it requests the card info first, then finishes
 * with the home URL.
 */
package com.zalravel.sywgkh.android.app;

import android.content.DialogInterface;

class VideoExitConfirmListener implements DialogInterface.OnClickListener {
	final TztAnyChatVideoActivity activity;

	VideoExitConfirmListener(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.requestCardInfo();
		this.activity.finishWithHomeUrl();
	}
}
