/*
 * Clickable text span in the video activity that acts on its numeric code string. Code 1 clears
 * the home id, sets the room to 4, releases video and shows an empty toast. Code 3 finishes with
 * the "tztyuyueurl" config as urlTrue. Other codes do nothing.
 */
package com.zalravel.sywgkh.android.app;

import android.text.style.ClickableSpan;
import android.view.View;

class ClickableActionSpan extends ClickableSpan {
	final TztAnyChatVideoActivity activity;
	private String actionCode;

	ClickableActionSpan(TztAnyChatVideoActivity activity, String actionCode) {
		this.activity = activity;
		this.actionCode = actionCode;
	}

	public void onClick(View view) {
		switch(Integer.parseInt(this.actionCode)) {
		case 1:
			this.activity.homeId = "";
			this.activity.roomId = 4;
			this.activity.releaseVideo();
			this.activity.showToast("", 1);
			break;
		case 2:
		default:
			break;
		case 3:
			this.activity.urlTrue = this.activity.appRecord.getConfig("tztyuyueurl", 1);
			this.activity.finishWithSuccess();
		}

	}
}
