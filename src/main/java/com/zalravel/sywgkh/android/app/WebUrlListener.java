/*
 * Web view URL handler for Activity10061. It returns false for every hook except page loads and
 * back navigation. On a page load it closes the current web view and shows the progress bar if the
 * page being left is one of the two check pages. It then records the new URL and posts the
 * activity's refreshTask on the UI thread. Back is routed to the activity's onKeyDown.
 */
package com.zalravel.sywgkh.android.app;

import android.view.KeyEvent;
import android.view.View;

import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;

import java.util.Map;

class WebUrlListener implements TztWebViewClientUrlDealListener
{
    final Activity10061 activity;

    WebUrlListener(Activity10061 activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean OnActionCall(String url, Map param)
    {
        return false;
    }

    @Override
    public boolean OnActionPageType(int dealType, String url, Map param)
    {
        return false;
    }

    @Override
    public boolean OnActionStock(String url, String param)
    {
        return false;
    }

    @Override
    public boolean OnFinishCurrentView()
    {
        return false;
    }

    @Override
    public boolean OnLoad10061(String url)
    {
        // When leaving either check page, closes the current web view and shows the progress bar.
        if (activity.tinfoCheckUrl.equals(activity.pageUrl)
                || activity.phoneCheckUrl.equals(activity.pageUrl))
        {
            activity.webView.closeCurrWebView();
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        // pageUrl is replaced only after the comparison, so the check above tests the page being
        // left. refreshTask is posted after the update.
        activity.pageUrl = url;
        activity.runOnUiThread(activity.refreshTask);
        return true;
    }

    @Override
    public boolean OnLoadingUrl(String url, Map param)
    {
        return false;
    }

    @Override
    public boolean OnReturenBack()
    {
        // Back is simulated with a null event. The receiving onKeyDown must accept a null event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Reports the back action as handled whatever onKeyDown returns.
        return true;
    }
}
