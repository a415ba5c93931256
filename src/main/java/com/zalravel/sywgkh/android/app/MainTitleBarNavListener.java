/*
 * Menu handler for MainActivity's title bar in which only the right item acts, stepping the web
 * view back when it exists and has history.
 */
package com.zalravel.sywgkh.android.app;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarMenuListener;

class MainTitleBarNavListener implements TitleBarMenuListener {
	final MainActivity activity;

	MainTitleBarNavListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onMenuLeftClick(View view, int buttonId) {
	}

	public void onMenuCenterClick(View view, int buttonId) {
	}

	public void onMenuRightClick(View view, int buttonId) {
		if(this.activity.webView != null && this.activity.webView.canGoBack()) {
			this.activity.webView.goBack();
		}

	}
}
