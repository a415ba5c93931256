/*
 * UI-thread step run by MainProgressListener.StartProgress to make the progress bar visible.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

class ShowProgressTask implements Runnable {
	final MainProgressListener listener;

	ShowProgressTask(MainProgressListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.progressBar.setVisibility(View.VISIBLE);
	}
}
