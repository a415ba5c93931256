package com.zalravel.sywgkh.android.app;

class ShowProgressTask implements Runnable {
	final MainProgressListener listener;

	ShowProgressTask(MainProgressListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(0);
	}
}
