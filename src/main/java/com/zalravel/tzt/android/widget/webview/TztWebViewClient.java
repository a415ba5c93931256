/*
 * Connects a WebView to its TztWebView: links the page follows go to dealUrl, and a true result
 * stops the WebView loading them. Page start and finish go to the progress listener. That listener
 * is read from the owner at each event, so it can be set after creation.
 */
package com.zalravel.tzt.android.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports page loads to the progress listener and hands page navigations to the TztWebView.
 */
class TztWebViewClient extends WebViewClient {

	final TztWebView owner;

	TztWebViewClient(TztWebView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return owner.dealUrl(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (owner.getTztWebViewProgressListener() != null)
			owner.getTztWebViewProgressListener().StartPageProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (owner.getTztWebViewProgressListener() != null)
			owner.getTztWebViewProgressListener().StopPageProgress();
	}
}
