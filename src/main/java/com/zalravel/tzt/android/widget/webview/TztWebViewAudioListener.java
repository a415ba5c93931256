package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

/**
 * Called for the photo, video and share actions with the URL's type (0 when missing) and decoded
 * params. dealAction ignores the return value.
 */
public interface TztWebViewAudioListener {

	boolean onOpenVideo(int type, String url, Map params);

	boolean onPhotograph(int type, String url, Map params);

	boolean onShareQQSpace(int type, String url, Map params);

	boolean onShareSinaWeiBo(int type, String url, Map params);

	boolean onShareWeiXin(int type, String url, Map params);
}
