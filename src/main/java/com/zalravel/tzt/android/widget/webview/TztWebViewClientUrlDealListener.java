package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

/**
 * Only OnLoadingUrl's return value is used, and true stops the load. The returns of the action
 * callbacks are ignored.
 */
public interface TztWebViewClientUrlDealListener {

	boolean OnActionCall(String url, Map param);

	boolean OnActionPageType(int dealType, String url, Map param);

	boolean OnActionStock(String url, String param);

	boolean OnFinishCurrentView();

	boolean OnLoad10061(String url);

	boolean OnLoadingUrl(String url, Map param);

	boolean OnReturenBack();
}
