/*
 * Title bar handler for MainActivity. The left button shows the exit dialog. The right button goes
 * back one page only when history exists, then shows the web view's title.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarListener;

class MainTitleBarListener implements TitleBarListener {
	final MainActivity activity;

	MainTitleBarListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onLeftClick(View view, int buttonId) {
		this.activity.showExitDialog();
	}

	public void onCenterClick(View view, int buttonId) {
	}

	public void onRightClick(View view, int buttonId) {
		if(this.activity.webView.canGoBack()) {
			this.activity.webView.goBack();
			this.activity.showStatus(this.activity.webView.getTitle());
		}

	}
}
