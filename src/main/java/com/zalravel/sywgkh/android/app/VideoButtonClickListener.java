package com.zalravel.sywgkh.android.app;

import android.view.View;

/**
 * Return asks before going home; the restart button runs the check again and counts down; the
 * start button ends the video on the screen and asks for the witness's result.
 */
class VideoButtonClickListener implements View.OnClickListener {
	final TztAnyChatVideoActivity activity;

	VideoButtonClickListener(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if(view == this.activity.returnButton) {
			this.activity.showExitDialog();
		} else if(view == this.activity.closeWaitButton) {
			// The check restarts before the countdown begins.
			this.activity.restartVideo();
			this.activity.startCountdown();
		} else if(view == this.activity.startButton) {
			// Clicks arrive on the main thread, so runOnUiThread runs the query task at once.
			this.activity.runOnUiThread(new VideoStatusQueryTask(this.activity));
		}
	}
}
