package com.zalravel.sywgkh.android.app;

class PageProgressStopTask implements Runnable {
	final WebProgressCloseListener listener;

	PageProgressStopTask(WebProgressCloseListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(8);
		this.listener.activity.showStatus(this.listener.activity.webView.getTitle());
		this.listener.finishIfDone();
	}
}
