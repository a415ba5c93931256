/*
 * Loads pageUrl into the activity's web view, first closing the current web view when the URL
 * points at the loopback host.
 */
package com.zalravel.sywgkh.android.app;

class LoadUrlTask implements Runnable {
	final Activity10061 activity;

	LoadUrlTask(Activity10061 activity) {
		this.activity = activity;
	}

	public void run() {
		if(this.activity.pageUrl.startsWith("http://127.0.0.1")) {
			this.activity.webView.closeCurrWebView();
		}

		this.activity.webView.loadUrl(this.activity.pageUrl);
	}
}
