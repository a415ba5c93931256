package com.zalravel.tzt.android.app;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each run either shows a toast while activity.countdown is 0 or more, or cancels the whole
 * timer once it goes negative, stopping all later runs.
 */
class VideoBaseTimerTask extends TimerTask {
	final TztVideoBaseActivity activity;
	private final Timer timer;

	VideoBaseTimerTask(TztVideoBaseActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}
	@Override
	public void run() {
		if (activity.countdown>=0) {
			activity.showToast("",10);
		}else {
			// Cancels the Timer passed in, not only this task, so every task scheduled on that
			// timer stops too.
			timer.cancel();
		}
	}
}
