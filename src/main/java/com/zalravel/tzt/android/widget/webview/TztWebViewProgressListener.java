/*
 * Start and stop signals for a loading indicator; TztWebViewClient calls the page pair.
 */
package com.zalravel.tzt.android.widget.webview;

public interface TztWebViewProgressListener {

	void StartPageProgress();

	void StartProgress();

	void StopPageProgress();

	void StopProgress();
}
