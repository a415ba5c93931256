/*
 * Forwards web view loading events to the activity's title bar. Both start callbacks show its
 * progress indicator, and both stop callbacks stop it and clear the status text.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

/**
 * 页面请求数据的监听
 *
 */
class Activity10061ProgressListener implements TztWebViewProgressListener {
	
	final Activity10061 activity;
	Activity10061ProgressListener(Activity10061 activity) {super(); this.activity=activity;}

	@Override
	public void StartPageProgress() {
		activity.titleBarView.startProgress();
	}

	@Override
	public void StopPageProgress() {
		// Exceptions here are ignored, so they never reach the web view caller.
		try {
			activity.titleBarView.stopProgress();
			activity.showStatus("");
		} catch (Exception e) {
			
		}
	}

	@Override
	public void StartProgress() {
		activity.titleBarView.startProgress();
	}

	@Override
	public void StopProgress() {
		try {
			activity.titleBarView.stopProgress();
			activity.showStatus("");
		} catch (Exception e) {
			
		}
		
	}

}
