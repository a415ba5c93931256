package com.zalravel;

import static com.zalravel.AppTestSupport.go;
import static com.zalravel.AppTestSupport.idleUntil;
import static com.zalravel.AppTestSupport.loadedUrl;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zalravel.sywgkh.R;
import com.zalravel.sywgkh.android.app.MainActivity;
import com.zalravel.tzt.android.app.TztInitActivity;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.AccountServer;

/**
 * Starts the stand-in server and the account-opening app from its launcher under Robolectric,
 * drives the main looper and prints what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDemo {

	/**
	 * Fetches the HTML of the URL the view has loaded and prints its title. The (?s) flag lets the
	 * regex span lines, and without a title the whole HTML would be printed.
	 */
	private static void page(String screen, TztWebView view, boolean links) throws Exception {
		String html = AppTestSupport.fetch(loadedUrl(view));
		System.out.println("== " + screen + ": " + loadedUrl(view) + " \"" + html.replaceAll("(?s).*<title>(.*)</title>.*", "$1") + "\"");
		for (String link : html.split("<a href=\"")) {
			if (links && link.startsWith("tzt://"))
				System.out.println("   link " + link.substring(link.indexOf('>') + 1, link.indexOf("</a>")) + " -> " + link.substring(0, link.indexOf('"')).replace("&amp;", "&"));
		}
	}

	@Test
	public void run() throws Exception {
		AccountServer server = AppTestSupport.startServer();
		TztInitActivity init = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		idleUntil(() -> !init.appRecord.requestServerConfig);
		// The splash web view is the second child of the init container.
		page("TztInitActivity (splash)", (TztWebView) ((android.view.ViewGroup) init.findViewById(R.id.tztinitview)).getChildAt(1), false);
		System.out.println("   trade server from config: " + init.appRecord.getNetContext());
		// Advances the main looper's clock by six seconds so timed posts run before the guide
		// button is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("   first launch: guide carousel shown, " + init.appRecord.launchImages.length + " images; pressing 立即体验");
		init.findViewById(R.id.tzt_starttogo).performClick();

		Intent next = shadowOf(init).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		page("MainActivity", main.webView, true);

		String card = "110101199001011234";
		String done = "http://127.0.0.1:8888/index.html?cert=1";
		// The success URL is percent-encoded so it travels as one query value.
		go(main.webView, "tzt://cert?CardId=" + card + "&fullName=x&MobileNo=13800000000&tztcerttype=0&urltrue=" + Uri.encode(done) + "&urlfalse=x");
		idleUntil(() -> done.equals(loadedUrl(main.webView)));
		System.out.println("== certificate: page now " + loadedUrl(main.webView) + ", cert_dn " + main.loadPassword(main.buildCacheKey("cert_dn", "0")));
		go(main.webView, "tzt://sign?data=agree&tztcerttype=0");
		// Only the signature's length is printed, read back from the local web server.
		System.out.println("== signature for the page: " + main.appRecord.getWebServer().getValue("tztsignature").length() + " characters at /getvalue?key=tztsignature");

		// The card state is changed on the server before and during the video step. The demo waits
		// for the video view to show and, after the change to 4, for the activity to finish.
		server.setCardState(card, 2, "");
		go(main.webView, "tzt://video?MobileNo=13800000000&CardId=" + card + "&fullName=x&urltrue=" + Uri.encode("http://127.0.0.1:8888/index.html?video=1") + "&urlfalse=x");
		Intent witness = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity video = Robolectric.buildActivity(com.zalravel.sywgkh.android.app.TztAnyChatVideoActivity.class, witness).setup().get();
		TextView status = video.findViewById(R.id.tztvideoviewwait_waitstatus_text);
		idleUntil(() -> video.findViewById(R.id.tztvideoviewshow_layout).isShown());
		System.out.println("== TztAnyChatVideoActivity: in the video room with the witness (" + status.getText() + ")");
		server.setCardState(card, 4, "");
		idleUntil(video::isFinishing);
		Intent result = shadowOf(video).getResultIntent();
		System.out.println("   witness passed: CHECKSTATUS " + result.getStringExtra("CHECKSTATUS"));
		// Delivers the video activity's result to MainActivity as a RESULT_OK reply to the witness
		// intent.
		shadowOf(main).receiveResult(witness, Activity.RESULT_OK, result);
		System.out.println("== MainActivity: " + loadedUrl(main.webView));
		AppTestSupport.stop(server);
	}
}
