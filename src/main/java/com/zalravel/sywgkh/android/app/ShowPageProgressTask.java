/*
 * UI-thread step for a page-load start that makes the activity's progress bar visible.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

class ShowPageProgressTask implements Runnable {
	final MainProgressListener listener;

	ShowPageProgressTask(MainProgressListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(View.VISIBLE);
	}
}
