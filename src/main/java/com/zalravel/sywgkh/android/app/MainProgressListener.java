/*
 * Turns web view progress callbacks into UI-thread work for MainActivity. Each call posts a new
 * task through runOnUiThread, so callers on any thread can use it. Start shows the bar, and stop
 * hides it and refreshes the title.
 */
package com.zalravel.sywgkh.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

class MainProgressListener implements TztWebViewProgressListener {
	final MainActivity activity;

	MainProgressListener(MainActivity activity) {
		this.activity = activity;
	}

	public void StartPageProgress() {
		this.activity.runOnUiThread(new ShowPageProgressTask(this));
	}

	public void StartProgress() {
		this.activity.runOnUiThread(new ShowProgressTask(this));
	}

	public void StopPageProgress() {
		this.activity.runOnUiThread(new HidePageProgressTask(this));
	}

	public void StopProgress() {
		this.activity.runOnUiThread(new HideProgressTask(this));
	}
}
