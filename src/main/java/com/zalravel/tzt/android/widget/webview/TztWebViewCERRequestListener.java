package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

public interface TztWebViewCERRequestListener {

	void onRequestCER(int type, String url, Map params);
}
