/*
 * Calls closeCurrWebView on the activity's web view, then loads lastUrl, which
 * BaseActivityInitRunnable fills from config.
 */
package com.zalravel.tzt.android.app;

class BaseActivityReloadRunnable implements Runnable {
	final BaseActivity activity;
	BaseActivityReloadRunnable(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void run() {
		activity.webView.closeCurrWebView();
		activity.webView.loadUrl(activity.lastUrl);
	}
}
