package com.zalravel.sywgkh.android.app;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarMenuListener;

class MainTitleBarNavListener implements TitleBarMenuListener {
	final MainActivity activity;

	MainTitleBarNavListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onLeftClick(View view, int buttonId) {
	}

	public void onTitleClick(View view, int buttonId) {
	}

	public void onRightClick(View view, int buttonId) {
		if(this.activity.webView != null && this.activity.webView.canGoBack()) {
			this.activity.webView.goBack();
		}

	}
}
