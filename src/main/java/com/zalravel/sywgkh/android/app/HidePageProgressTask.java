/*
 * UI-thread step after a page load stops: hides the progress bar and shows the web view's title as
 * the status.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

class HidePageProgressTask implements Runnable {
	final MainProgressListener listener;

	HidePageProgressTask(MainProgressListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(View.GONE);
		this.listener.activity.showStatus(this.listener.activity.webView.getTitle());
	}
}
