/*
 * Reloads the activity's webView with lastUrl, reading lastUrl when run.
 */
package com.zalravel.sywgkh.android.app;

class MainRefreshTask implements Runnable {
	final MainActivity activity;

	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.webView.loadUrl(this.activity.lastUrl);
	}
}
