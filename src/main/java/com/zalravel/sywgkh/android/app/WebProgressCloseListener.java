/*
 * Progress listener for Activity10061 that ignores start events. Either stop event posts a
 * UI-thread task that hides the bar, shows the title and calls finishIfDone.
 */
package com.zalravel.sywgkh.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

class WebProgressCloseListener implements TztWebViewProgressListener {
	final Activity10061 activity;

	WebProgressCloseListener(Activity10061 activity) {
		this.activity = activity;
	}

	public void StartPageProgress() {
	}

	public void StartProgress() {
	}

	public void StopPageProgress() {
		this.activity.runOnUiThread(new PageProgressStopTask(this));
	}

	public void StopProgress() {
		this.activity.runOnUiThread(new ProgressStopTask(this));
	}

	/**
	 * Finishes the activity only when pageUrl, with surrounding whitespace trimmed, exactly equals
	 * tinfoCheckUrl.
	 */
	public void finishIfDone() {
		if(this.activity.pageUrl.trim().equals(this.activity.tinfoCheckUrl)) {
			this.activity.finish();
		}

	}
}
