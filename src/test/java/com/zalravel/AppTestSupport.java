package com.zalravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

/** Starts and stops the stand-in servers and drives the main looper for the app's tests. */
public class AppTestSupport {

	public static AccountServer startServer() throws Exception {
		AccountServer server = new AccountServer(8900);
		server.start();
		return server;
	}

	/** Stops the stand-in server and the app's local server. */
	public static void stop(AccountServer server) {
		server.stop();
		if (AppRecord.getInstance() != null)
			AppRecord.getInstance().release();
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A page goes to url, as a click on a link in it would. */
	public static void go(TztWebView view, String url) {
		WebView page = view.getCurWebView();
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
	}

	/** The current page has loaded, as the web view would tell. */
	public static void pageLoaded(TztWebView view) {
		WebView page = view.getCurWebView();
		WebViewClient client = shadowOf(page).getWebViewClient();
		client.onPageStarted(page, loadedUrl(view), null);
		client.onPageFinished(page, loadedUrl(view));
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String loadedUrl(TztWebView view) {
		return shadowOf(view.getCurWebView()).getLastLoadedUrl();
	}

	public static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) >= 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
