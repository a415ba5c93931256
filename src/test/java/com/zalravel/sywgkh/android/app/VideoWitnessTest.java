package com.zalravel.sywgkh.android.app;

import static com.zalravel.AppTestSupport.fetch;
import static com.zalravel.AppTestSupport.go;
import static com.zalravel.AppTestSupport.idleUntil;
import static com.zalravel.AppTestSupport.loadedUrl;
import static com.zalravel.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalravel.AppTestSupport;
import com.zalravel.sywgkh.R;
import com.zalravel.tzt.android.app.TztInitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class VideoWitnessTest {

	static final String CARD = "110101199001011234";
	/**
	 * Sent as urltrue and urlfalse; the result carries one or the other as its url extra.
	 */
	static final String PASSED = "http://127.0.0.1:8888/index.html?video=1";
	static final String FAILED = "http://127.0.0.1:8888/index.html?video=0";

	private AccountServer server;
	private MainActivity main;
	private Intent request;
	private TztAnyChatVideoActivity video;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		main = AppTestSupport.startMain();
	}

	@After
	public void tearDown() {
		// Only tests that reached open have a video activity to release.
		if (video != null)
			video.releaseVideo();
		AppTestSupport.stop(server);
	}

	private TztAnyChatVideoActivity open() {
		go(main.webView, "tzt://video?MobileNo=13800000000&CardId=" + CARD + "&fullName=" + Uri.encode("张三")
				+ "&urltrue=" + Uri.encode(PASSED) + "&urlfalse=" + Uri.encode(FAILED));
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		video = Robolectric.buildActivity(TztAnyChatVideoActivity.class, request).setup().get();
		return video;
	}

	private String waitText() {
		return ((TextView) video.findViewById(R.id.tztvideoviewwait_waitstatus_text)).getText().toString();
	}

	private Intent result() throws InterruptedException {
		// Waits up to ten seconds for the activity to finish, then requires RESULT_OK before
		// handing back its result intent.
		idleUntil(video::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		return shadowOf(video).getResultIntent();
	}

	@Test
	public void passedWitnessReturnsSuccessAndThePageGoesOn() throws Exception {
		// With card state 2 set before opening, the video becomes active; moving to 4 ends it with
		// CHECKSTATUS 1 and the pass address.
		server.setCardState(CARD, 2, "");
		open();
		idleUntil(() -> video.videoActive);
		assertEquals(View.GONE, video.findViewById(R.id.tztvideoviewwait_layout).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.tztvideoviewshow_layout).getVisibility());
		assertTrue(video.anyChatSdk.IsOpenLocalVideo());
		server.setCardState(CARD, 4, "");
		Intent result = result();
		assertEquals("1", result.getStringExtra("CHECKSTATUS"));
		assertEquals(PASSED, result.getStringExtra("url"));
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals(PASSED, loadedUrl(main.webView));
	}

	@Test
	public void failedWitnessReturnsFailure() throws Exception {
		// State 3 ends the activity right away with CHECKSTATUS 0 and the fail address.
		server.setCardState(CARD, 3, "");
		open();
		Intent result = result();
		assertEquals("0", result.getStringExtra("CHECKSTATUS"));
		assertEquals(FAILED, result.getStringExtra("url"));
	}

	@Test
	public void queueShowsItsLengthAndTheBookingLink() throws Exception {
		// The launch screen writes yuyue.html into the files directory; the test waits for it to
		// be non-empty so the booking link has a page to open.
		Robolectric.buildActivity(TztInitActivity.class).setup();
		idleUntil(() -> new File(main.getFilesDir(), "yuyue.html").length() > 0);
		server.setQueue(3);
		open();
		idleUntil(() -> waitText().startsWith("您前面还有"));
		// The wait text shows the queue length from the server, 3 here.
		assertEquals("您前面还有3人排队,排队人数过多时,您可以预约开户", waitText());
		Spanned text = (Spanned) ((TextView) video.findViewById(R.id.tztvideoviewwait_waitstatus_text)).getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// The clickable span starts four characters before the end, covering only the booking
		// words; clicking it ends the activity with the booking page as its url.
		assertEquals(text.length() - 4, text.getSpanStart(links[0]));
		links[0].onClick(null);
		Intent result = result();
		assertEquals("http://127.0.0.1:8888/yuyue.html", result.getStringExtra("url"));
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		assertTrue(fetch(loadedUrl(main.webView)).contains("<title>预约开户</title>"));
	}

	@Test
	public void witnessLeavingEndsTheVideoAndWaits() throws Exception {
		server.setCardState(CARD, 2, "");
		open();
		idleUntil(() -> video.videoActive);
		// State 5 carries a message that replaces the wait text while the video stops and the wait
		// layout returns, without ending the activity.
		server.setCardState(CARD, 5, "见证人已离开");
		idleUntil(() -> waitText().equals("见证人已离开"));
		assertEquals("见证人已离开", waitText());
		assertFalse(video.videoActive);
		assertEquals(View.VISIBLE, video.findViewById(R.id.tztvideoviewwait_layout).getVisibility());
		assertFalse(video.isFinishing());
	}

	@Test
	public void returnAsksBeforeGoingHome() throws Exception {
		open();
		video.findViewById(R.id.tztvideoview_top_returnback).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要返回到开户首页吗?", shadowOf(dialog).getMessage());
		// The negative button leaves the activity open; the positive one on the same dialog ends
		// it with the home page as its url.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(video.isFinishing());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://127.0.0.1:8888/index.html", result().getStringExtra("url"));
	}

	@Test
	public void restartChecksAgainAndCountsDown() throws Exception {
		open();
		video.findViewById(R.id.tztvideoviewwait_closewait_btn).performClick();
		TextView restart = video.findViewById(R.id.tztvideoviewwait_closewait_btn);
		// Closing the wait turns the button into a restart button with a countdown from 5 in
		// brackets; it stays unclickable until the countdown ends and the number is dropped.
		idleUntil(() -> restart.getText().toString().startsWith("重新见证("));
		assertEquals("重新见证(5)", restart.getText().toString());
		assertFalse(restart.isClickable());
		idleUntil(restart::isClickable);
		assertEquals("重新见证", restart.getText().toString());
	}
}
