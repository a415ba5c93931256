/*
 * Robolectric tests for the launch screen against AccountServer and the tztconfig preferences,
 * which record the launch count and the hosts taken from the server config. launch builds the
 * activity and runs the looper until AppRecord no longer requests the config. The tests cover
 * copying pages and their CRC map, saving the hosts, the guide on first launch, opening
 * MainActivity once either by page load or by the six-second timer, the update dialogs and a
 * config error.
 */
package com.zalravel.tzt.android.app;

import static com.zalravel.AppTestSupport.fetch;
import static com.zalravel.AppTestSupport.idleUntil;
import static com.zalravel.AppTestSupport.loadedUrl;
import static com.zalravel.AppTestSupport.pageLoaded;
import static com.zalravel.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.AppTestSupport;
import com.zalravel.sywgkh.R;
import com.zalravel.sywgkh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.viewflow.FlowIndicator;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.CRC32;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class TztInitActivityTest {

	private AccountServer server;
	private SharedPreferences settings;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("tztconfig", 0);
	}

	@After
	public void tearDown() {
		AppTestSupport.stop(server);
	}

	private TztInitActivity launch() throws InterruptedException {
		TztInitActivity activity = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		// The config request finishes off the main thread, so tests wait for requestServerConfig
		// to clear before checking results.
		idleUntil(() -> !activity.appRecord.requestServerConfig);
		return activity;
	}

	private static String startedClass(TztInitActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Each call takes the next started intent, so a null on a second call shows that nothing
		// started twice; intents without a component report their action.
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}

	private static String text(File file) {
		// Gives "" while the file is missing, so idleUntil can poll before it is written.
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	@Test
	public void firstLaunchServesPageCopiesAssetsSavesConfigAndShowsGuide() throws Exception {
		TztInitActivity activity = launch();
		assertEquals("http://127.0.0.1:8888/index.html", loadedUrl(activity.initPageView));
		assertTrue(fetch(loadedUrl(activity.initPageView)).contains("<title>手机开户</title>"));
		File crcMap = new File(activity.getFilesDir(), "CrcMap.dat");
		// Each page gets a "/name.html=crc" line ending in CRLF, four in all; the index entry must
		// equal the CRC32 of the copied file's bytes.
		idleUntil(() -> text(crcMap).split("\r\n").length == 4);
		assertTrue(text(crcMap).matches("(/\\w+\\.html=\\d+\r\n){4}"));
		CRC32 index = new CRC32();
		index.update(Files.readAllBytes(new File(activity.getFilesDir(), "index.html").toPath()));
		assertTrue(text(crcMap).contains("/index.html=" + index.getValue() + "\r\n"));
		// Both host settings and the net context are set to AccountServer's base address from the
		// config answer.
		assertEquals("http://127.0.0.1:8900/", settings.getString("tztJyHost", null));
		assertEquals("http://127.0.0.1:8900/", settings.getString("tztJHHost", null));
		assertEquals("http://127.0.0.1:8900/", activity.appRecord.getNetContext());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// On first launch the guide can be skipped; after six seconds it is shown with a
		// FlowIndicator as the layout's last child.
		assertTrue(activity.canSkip);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tztviewflow).getVisibility());
		LinearLayout container = activity.findViewById(R.id.tztinitview);
		FlowIndicator dots = (FlowIndicator) container.getChildAt(container.getChildCount() - 1);
		assertNotNull(dots);
		ViewFlow guide = activity.findViewById(R.id.tztviewflow);
		assertEquals(R.drawable.tzt_guide1, shadowOf(((ImageView) guide.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// A drag from x=300 to x=20 moves the guide to its second image without starting any
		// activity.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 100, 0));
		assertEquals(R.drawable.tzt_guide2, shadowOf(((ImageView) guide.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertNull(startedClass(activity));

		// The start button opens MainActivity once; a second press starts nothing.
		activity.findViewById(R.id.tzt_starttogo).performClick();
		assertEquals(MainActivity.class.getName(), startedClass(activity));
		activity.findViewById(R.id.tzt_starttogo).performClick();
		assertNull(startedClass(activity));
		activity.appRecord.release();
		// The launch count is saved as 1 by the time the record is released.
		assertEquals(1, settings.getInt("launchCount", 0));

		// A second launch does not offer the guide skip and does not add lines to the CRC map.
		TztInitActivity again = launch();
		assertFalse(again.canSkip);
		assertEquals(4, text(crcMap).split("\r\n").length);
	}

	@Test
	public void laterLaunchOpensMainOnceWhenThePageHasLoaded() throws Exception {
		// A saved launch count of 1 makes this a later launch, which skips the guide.
		settings.edit().putInt("launchCount", 1).commit();
		TztInitActivity activity = launch();
		assertFalse(activity.canSkip);
		pageLoaded(activity.initPageView);
		// A loaded page opens MainActivity, and the splash timer must not open it again.
		assertEquals(MainActivity.class.getName(), startedClass(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(startedClass(activity));
	}

	@Test
	public void splashTimerOpensMainWhenThePageDoesNotLoad() throws Exception {
		settings.edit().putInt("launchCount", 1).commit();
		TztInitActivity activity = launch();
		assertNull(startedClass(activity));
		// Without a page load, the six-second timer opens MainActivity by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(MainActivity.class.getName(), startedClass(activity));
	}

	@Test
	public void optionalUpdateOpensTheAddressOrGoesOn() throws Exception {
		settings.edit().putInt("launchCount", 1).commit();
		// Update mode "1" gives a dialog that can be dismissed; accepting opens the package
		// address with ACTION_VIEW and leaves the process running.
		server.setUpdate("1", "有新版本", "http://127.0.0.1:8900/app.apk");
		TztInitActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本", shadowOf(dialog).getMessage());
		assertFalse(activity.forceUpdate);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8900/app.apk", view.getDataString());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		TztInitActivity second = launch();
		// Declining on a later launch goes on to MainActivity.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MainActivity.class.getName(), startedClass(second));
	}

	@Test
	public void forcedUpdateHoldsTheAppAndCancelEndsIt() throws Exception {
		settings.edit().putInt("launchCount", 1).commit();
		// With mode "2" the update is forced: neither page load nor timer opens MainActivity, and
		// declining kills the process, so the kill record is cleared afterwards.
		server.setUpdate("2", "必须升级", "http://127.0.0.1:8900/app.apk");
		TztInitActivity activity = launch();
		assertTrue(activity.forceUpdate);
		pageLoaded(activity.initPageView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(startedClass(activity));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void configErrorChangesNothing() throws Exception {
		settings.edit().putInt("launchCount", 1).commit();
		// A config error leaves the saved hosts untouched, shows no dialog, and a page load still
		// opens MainActivity.
		server.setError(2, -1, "维护中");
		TztInitActivity activity = launch();
		assertFalse(settings.contains("tztJyHost"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pageLoaded(activity.initPageView);
		assertEquals(MainActivity.class.getName(), startedClass(activity));
	}
}
