/*
 * Robolectric tests for the agent demo activity. Each test registers two cameras, starts the
 * activity and clicks its start, stop and capability buttons. It then checks the api field, the
 * video views in the local container, dialogs and log lines. awaitService bridges the asynchronous
 * start by polling.
 */
package com.selmelin.cowork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.zalravel.sywgkh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private LinearLayout container;

	/**
	 * Registers cameras 0 and 1, with facing equal to their id and orientation 90; the start test
	 * expects camera 0 to be named from this info.
	 */
	static void addCameras() {
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	static void awaitService(AxIMAndroidAPI api) throws InterruptedException {
		// Polls every 20 ms for at most 100 tries, about two seconds, and returns quietly on
		// timeout, so callers must assert the state themselves.
		for (int i = 0; i < 100 && !api.isInService(); i++) {
			Thread.sleep(20);
		}
	}

	@Before
	public void setUp() {
		addCameras();
		activity = Robolectric.setupActivity(MainActivity.class);
		container = activity.findViewById(R.id.tztinitview);
	}

	@Test
	public void startPutsLocalVideoInContainerAndStartsAgent() throws Exception {
		activity.findViewById(R.id.start).performClick();
		assertNotNull(activity.api);
		assertEquals("Camera 0, Facing back, Orientation 90", activity.api.cameraName);
		// The local preview is a single SurfaceView added to the container.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof SurfaceView);
		awaitService(activity.api);
		assertTrue(activity.api.isInService());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A second start while in service keeps the same api instance and shows a dialog with the
		// expected title.
		AxIMAndroidAPI first = activity.api;
		activity.findViewById(R.id.start).performClick();
		assertTrue(first == activity.api);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("当前正在服务中...", org.robolectric.Shadows.shadowOf(dialog).getTitle());
	}

	@Test
	public void stopEndsServiceAndClearsVideo() throws Exception {
		// Stop before any start leaves api null.
		activity.findViewById(R.id.stop).performClick();
		assertNull(activity.api);

		activity.findViewById(R.id.start).performClick();
		awaitService(activity.api);
		activity.api.showRemoteRenderer(null, true);
		// One local plus one remote view; stop removes both.
		assertEquals(2, container.getChildCount());
		activity.findViewById(R.id.stop).performClick();
		assertFalse(activity.api.isInService());
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void capabilityLogsAllAndTakesEachInTurn() {
		activity.findViewById(R.id.capability).performClick();
		// Capability before start does not count a click.
		assertEquals(0, activity.clickCount);

		activity.findViewById(R.id.start).performClick();
		ShadowLog.clear();
		activity.findViewById(R.id.capability).performClick();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			lines.add(item.msg);
		}
		// The exact text, including the double spaces, must match the logged capability lines.
		assertTrue(lines.contains("capabilities 0:  width-640  height-480  maxFPS-15"));
		assertTrue(lines.contains("capabilities 1:  width-320  height-240  maxFPS-30"));
		assertEquals(1, activity.clickCount);
		activity.findViewById(R.id.capability).performClick();
		activity.findViewById(R.id.capability).performClick();
		assertEquals(3, activity.clickCount);
	}

	@Test
	public void statusHandlerStopsOnlyOnEndingCodes() throws Exception {
		activity.findViewById(R.id.start).performClick();
		AxIMAndroidAPI api = activity.api;
		awaitService(api);
		AxMessageHandler handler = new AxMessageHandler(api);
		// Message code 5 is not an ending code, so the service and local view stay.
		handler.handleMessage(Message.obtain(handler, 5));
		assertTrue(api.isInService());
		assertEquals(1, container.getChildCount());
		// Each code is checked after a fresh stop and start, so it always acts on a running
		// service.
		for (int code : new int[] {3, 8, 662, 664, 669}) {
			activity.findViewById(R.id.stop).performClick();
			activity.findViewById(R.id.start).performClick();
			awaitService(api);
			handler.handleMessage(Message.obtain(handler, code));
			assertFalse("code " + code, api.isInService());
			assertEquals(0, container.getChildCount());
		}
	}
}
