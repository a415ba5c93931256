package com.zalravel.tzt.android.widget.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.widget.server.LocalWebServer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the current WebView. A page asks for native work by going to tzt://action?k=v&…; such a
 * URL is handed to the listeners, any other URL to OnLoadingUrl before it loads.
 */
public class TztWebView extends LinearLayout {

	public static final String ACTION_SCHEME = "tzt://";

	private WebView webView;
	private String currTag = "";
	/**
	 * Receives the values of a "sign" action; while it is null those values are dropped.
	 */
	private LocalWebServer webServer;
	private TztWebViewProgressListener progressListener;
	private TztWebViewClientUrlDealListener urlDealListener;
	private TztWebViewRequestListener requestListener;
	private TztWebViewAudioListener audioListener;
	private TztWebViewCERRequestListener cerRequestListener;

	public TztWebView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		createWebView();
	}

	/**
	 * Called by the constructor and by closeCurrWebView. Each new WebView gets its own client
	 * bound to this view, so its navigations come back to dealUrl.
	 */
	private void createWebView() {
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TztWebViewClient(this));
		addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Takes the part after the first '?', splits it on '&' and URL-decodes name and value as
	 * UTF-8. Pairs with no '=' or an empty name are skipped, a repeated name keeps its last value,
	 * and a pair that fails to decode is kept raw. Example: "a=1&b&=2&c=%zz" gives {a=1, c=%zz}.
	 */
	static Map<String, String> parseParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int query = url.indexOf('?');
		if (query < 0)
			return params;
		for (String pair : url.substring(query + 1).split("&")) {
			int eq = pair.indexOf('=');
			try {
				if (eq > 0)
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}

	/** Deals with a URL a page goes to; true when it is not to be loaded. */
	boolean dealUrl(String url) {
		// Action URLs are always kept from loading, even when no listener handles them.
		if (url.startsWith(ACTION_SCHEME)) {
			dealAction(url);
			return true;
		}
		// Any other URL loads unless the URL listener exists and returns true.
		return urlDealListener != null && urlDealListener.OnLoadingUrl(url, parseParams(url));
	}

	private void dealAction(String url) {
		Map<String, String> params = parseParams(url);
		String action = url.substring(ACTION_SCHEME.length());
		if (action.indexOf('?') >= 0)
			action = action.substring(0, action.indexOf('?'));
		// Stays 0 when "type" is absent or not an integer.
		int type = 0;
		try {
			if (params.containsKey("type"))
				type = Integer.parseInt(params.get("type"));
		} catch (NumberFormatException e) {
		}
		// The listener groups are checked independently. Since action names differ, each action
		// reaches at most one callback, and unknown actions are ignored.
		if (urlDealListener != null) {
			if (action.equals("load10061"))
				urlDealListener.OnLoad10061(params.get("url"));
			else if (action.equals("back"))
				urlDealListener.OnReturenBack();
			else if (action.equals("close"))
				urlDealListener.OnFinishCurrentView();
			else if (action.equals("call"))
				urlDealListener.OnActionCall(url, params);
			else if (action.equals("stock"))
				urlDealListener.OnActionStock(url, params.get("code"));
			else if (action.equals("page"))
				urlDealListener.OnActionPageType(type, url, params);
		}
		if (audioListener != null) {
			if (action.equals("photo"))
				audioListener.onPhotograph(type, url, params);
			else if (action.equals("video"))
				audioListener.onOpenVideo(type, url, params);
			else if (action.equals("weixin"))
				audioListener.onShareWeiXin(type, url, params);
			else if (action.equals("qqspace"))
				audioListener.onShareQQSpace(type, url, params);
			else if (action.equals("weibo"))
				audioListener.onShareSinaWeiBo(type, url, params);
		}
		if (cerRequestListener != null && action.equals("cert"))
			cerRequestListener.onRequestCER(type, url, params);
		// The signature of "data" under the given cert type is stored as "tztsignature" beside the
		// listener's extra values. Those values are copied first, so the listener's own map is
		// left unchanged, and a null signature is stored as "".
		if (requestListener != null && action.equals("sign")) {
			String certType = params.get("tztcerttype");
			String signature = requestListener.getSignature(params.get("data"), certType);
			Map values = new HashMap(requestListener.getSignatureAddParam(certType));
			values.put("tztsignature", signature == null ? "" : signature);
			if (webServer != null)
				webServer.putValues(values);
		}
	}

	public void loadUrl(String url) {
		if (url == null || url.length() == 0 || dealUrl(url))
			return;
		currTag = url;
		webView.loadUrl(url);
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	public String getTitle() {
		return webView.getTitle();
	}

	/** Drops the current WebView with its history and puts a new one in its place. */
	public void closeCurrWebView() {
		// The view is detached before it is destroyed, then createWebView adds the replacement. A
		// WebView taken earlier from getCurWebView is now a destroyed view.
		removeView(webView);
		webView.destroy();
		currTag = "";
		createWebView();
	}

	public WebView getCurWebView() {
		return webView;
	}

	public String getCurrWebTag() {
		return currTag;
	}

	public void setWebServer(LocalWebServer webServer) {
		this.webServer = webServer;
	}

	public TztWebViewProgressListener getTztWebViewProgressListener() {
		return progressListener;
	}

	public void setTztWebViewProgressListener(TztWebViewProgressListener listener) {
		this.progressListener = listener;
	}

	public void setTztWebViewClientUrlDealListener(TztWebViewClientUrlDealListener listener) {
		this.urlDealListener = listener;
	}

	public void setTztWebViewRequestListener(TztWebViewRequestListener listener) {
		this.requestListener = listener;
	}

	public void setTztWebViewAudioListener(TztWebViewAudioListener listener) {
		this.audioListener = listener;
	}

	public void setTztWebViewCERRequestListener(TztWebViewCERRequestListener listener) {
		this.cerRequestListener = listener;
	}
}
