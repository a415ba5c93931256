/*
 * Watches the startup web page in TztInitActivity and, when that page finishes loading, moves on
 * to the main screen if nothing else should hold the user there; the other progress events are
 * ignored.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

class InitWebProgressListener implements TztWebViewProgressListener {
	final TztInitActivity activity;

	InitWebProgressListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void StartPageProgress() {
	}

	@Override
	public void StartProgress() {
	}

	@Override
	public void StopPageProgress() {
		// Skips the launch when the user can page through launch images, when main was already
		// started, or when a forced update is pending.
		if (!activity.canSkip &&!activity.mainLaunched &&!activity.forceUpdate) {
			activity.onInitComplete();
		}
	}

	@Override
	public void StopProgress() {
	}
}
