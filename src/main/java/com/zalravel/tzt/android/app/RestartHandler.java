/*
 * Handler tied to TztRestartActivity that calls restart for every message it receives, whatever
 * its contents.
 */
package com.zalravel.tzt.android.app;

import android.os.Handler;
import android.os.Message;

class RestartHandler extends Handler {
	final TztRestartActivity activity;

	RestartHandler(TztRestartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.restart();
	}
}
