package com.zalravel.sywgkh.android.app;

class ProgressStopTask implements Runnable {
	final WebProgressCloseListener listener;

	ProgressStopTask(WebProgressCloseListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(8);
		this.listener.activity.showStatus(this.listener.activity.webView.getTitle());
		this.listener.finishIfDone();
	}
}
