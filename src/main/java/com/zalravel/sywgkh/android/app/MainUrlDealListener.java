/*
 * Receives URL events from MainActivity's web view client. OnLoad10061 opens Activity10061 with
 * the URL in the "url" extra, a back request shows the exit dialog, and each page load reports the
 * network type. The other hooks return false.
 */
package com.zalravel.sywgkh.android.app;

import android.content.Intent;

import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;

import java.util.Map;

//每次页面刷新的时候，url都会进入这里判断
class MainUrlDealListener implements TztWebViewClientUrlDealListener {
	final MainActivity activity;

	MainUrlDealListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean OnActionCall(String url, Map params) {
		return false;
	}

	@Override
	public boolean OnActionPageType(int pageType, String url, Map params) {
		return false;
	}

	@Override
	public boolean OnActionStock(String url, String stockCode) {
		return false;
	}

	@Override
	public boolean OnFinishCurrentView() {
		return false;
	}

	@Override
	public boolean OnLoad10061(String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.setClassName(this.activity.getPackageName(), Activity10061.class.getName());
		this.activity.startActivity(intent);
		return true;
	}

	/**
	 * Any exception from reportNetworkType is printed and swallowed, so it never leaves this
	 * callback, and the method still returns false.
	 */
	@Override
	public boolean OnLoadingUrl(String url, Map params) {
		try {
			this.activity.reportNetworkType();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean OnReturenBack() {
		this.activity.showExitDialog();
		return true;
	}
}
