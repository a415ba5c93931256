/*
 * UI-thread step after a page load stops: hides the progress bar, shows the title, then may finish
 * the activity through finishIfDone.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

class PageProgressStopTask implements Runnable {
	final WebProgressCloseListener listener;

	PageProgressStopTask(WebProgressCloseListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(View.GONE);
		this.listener.activity.showStatus(this.listener.activity.webView.getTitle());
		this.listener.finishIfDone();
	}
}
