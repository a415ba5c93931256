package com.zalravel.sywgkh.android.app;

class ProgressStopTask implements Runnable {
	final WebProgressCloseListener task;

	ProgressStopTask(WebProgressCloseListener task) {
		this.task = task;
	}

	public void run() {
		this.task.activity.progressBar.setVisibility(8);
		this.task.activity.showStatus(this.task.activity.webView.getTitle());
		this.task.finishIfDone();
	}
}
