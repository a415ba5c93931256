package com.zalravel.sywgkh.android.app;

class PageProgressStopTask implements Runnable {
	final WebProgressCloseListener task;

	PageProgressStopTask(WebProgressCloseListener task) {
		this.task = task;
	}

	public void run() {
		this.task.activity.progressBar.setVisibility(8);
		this.task.activity.showStatus(this.task.activity.webView.getTitle());
		this.task.finishIfDone();
	}
}
