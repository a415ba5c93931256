package com.zalravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.sywgkh.android.app.MainActivity;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

/** Starts and stops the stand-in servers and drives the main looper for the app's tests. */
public class AppTestSupport {

	public static AccountServer startServer() throws Exception {
		AccountServer server = new AccountServer(8900);
		server.start();
		return server;
	}

	/** The main screen, as the launch screen opens it. */
	public static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fromintent", "TztInitActivity")).setup().get();
	}

	/** Stops the stand-in server and the app's local server. */
	public static void stop(AccountServer server) {
		server.stop();
		// The check keeps teardown from failing when no AppRecord instance exists.
		if (AppRecord.getInstance() != null)
			AppRecord.getInstance().release();
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 400 rounds with a 25 ms sleep each give about 10 s. The sleep lets other threads, such
		// as server replies, post work between idles.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// One last idle runs what the final round posted. A timeout does not throw, so callers
		// assert afterwards.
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
		// Started comes before finished, with the same URL, in the order a real load reports them.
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
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
