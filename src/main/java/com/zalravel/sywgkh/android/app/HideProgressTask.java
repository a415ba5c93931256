package com.zalravel.sywgkh.android.app;

class HideProgressTask implements Runnable {
	final MainProgressListener listener;

	HideProgressTask(MainProgressListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(8);
		this.listener.activity.showStatus(this.listener.activity.webView.getTitle());
	}
}
