/*
 * Runs TztSelfPhoto under Robolectric with a camera shadow that can refuse to open, can fail to
 * show its preview, and otherwise takes a 2000x1500 single-colour JPEG. open starts the activity
 * with the save path and camera type and hands it a surface. shoot presses the shutter, drains the
 * main looper, checks the finish and result code, and reads back only the saved image's size. The
 * shadow's failure flags are static and shared by all tests, so tearDown clears them. One last
 * test checks that TztRestartActivity relaunches TztInitActivity.
 */
package com.zalravel.tzt.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalravel.sywgkh.R;
import com.zalravel.tzt.android.common.AppRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TztSelfPhotoTest.PictureCamera.class)
public class TztSelfPhotoTest {

	/** Robolectric's camera, taking a 2000x1500 picture of one colour; it can be busy or fail to show its preview. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Static so a test can set it before the activity opens the camera; tearDown resets it for
		 * the next test.
		 */
		static boolean busy;
		static boolean noDisplay;

		/**
		 * The Camera this shadow stands for, handed back to the activity's JPEG callback.
		 */
		@RealObject
		Camera camera;

		@Implementation
		protected static Camera open(int cameraId) {
			// Throwing before ShadowCamera.open means the activity gets no Camera at all, as when
			// the device's camera is held elsewhere.
			if (busy)
				throw new RuntimeException("Fail to connect to camera service");
			return ShadowCamera.open(cameraId);
		}

		@Implementation
		protected void setPreviewDisplay(SurfaceHolder holder) {
			// setPreviewDisplay here declares no IOException, so raise is needed to throw one.
			if (noDisplay)
				PictureCamera.<RuntimeException>raise(new IOException("no surface"));
			super.setPreviewDisplay(holder);
		}

		/** Throws the camera's checked IOException through a method that cannot declare it. */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> void raise(Throwable failure) throws T {
			// The cast to T is erased, so nothing is checked at run time and the IOException
			// leaves unchanged.
			throw (T) failure;
		}

		/**
		 * The raw callback is ignored; shutter then jpeg run at once on the calling thread, so a
		 * null shutter callback would throw NullPointerException.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Sizes asserted later come from this: the front photo is 750x1000 (turned to
			// 1500x2000, then halved) and the back photo is 1000x750 (halved only).
			Bitmap picture = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFF336699);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, data);
			shutter.onShutter();
			jpeg.onPictureTaken(data.toByteArray(), camera);
		}
	}

	@Before
	public void setUp() {
		// Registers camera ids 0 and 1 with facing 0 (back) and 1 (front), both mounted at 90
		// degrees, so either cameratype can be opened.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	@After
	public void tearDown() {
		PictureCamera.busy = false;
		PictureCamera.noDisplay = false;
		// Only released when the activity created the singleton; otherwise getInstance gives null
		// and nothing is done.
		if (AppRecord.getInstance() != null)
			AppRecord.getInstance().release();
	}

	private TztSelfPhoto open(File path, int cameraType) {
		// cameratype 1 asks for the front camera and 0 for the back, as the later cameraType
		// asserts show.
		Intent intent = new Intent().putExtra("savepath", path.getPath()).putExtra("cameratype", cameraType);
		TztSelfPhoto photo = Robolectric.buildActivity(TztSelfPhoto.class, intent).setup().get();
		SurfaceHolder holder = shadowOf((SurfaceView) photo.findViewById(R.id.tztpreviewSV)).getFakeSurfaceHolder();
		// The test calls each registered callback itself, surfaceCreated before surfaceChanged,
		// with a 480x640 surface, so the activity can start its preview.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) photo.findViewById(R.id.tztpreviewSV)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 640);
		}
		return photo;
	}

	private static BitmapFactory.Options shoot(TztSelfPhoto photo, File path, int result) throws Exception {
		View shutter = photo.findViewById(R.id.tztphotoImgBtn);
		// Sends a press before the click so a touch listener on the shutter also sees it.
		shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shutter.performClick();
		// The loading image is already shown before the looper runs, so the saving itself waits on
		// work posted to the main looper.
		assertEquals(View.VISIBLE, photo.findViewById(R.id.tztonLoadingImage).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(photo.isFinishing());
		assertEquals(result, shadowOf(photo).getResultCode());
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Decodes only the bounds, so outWidth and outHeight are read without loading the picture.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path.getPath(), size);
		return size;
	}

	private static int magic(File path) throws Exception {
		FileInputStream in = new FileInputStream(path);
		// The first byte tells the format: 0xFF starts a JPEG and 0x89 starts a PNG; an empty file
		// gives -1.
		int first = in.read();
		in.close();
		return first;
	}

	@Test
	public void frontCameraPhotoIsScaledTurnedAndSavedAsJpeg() throws Exception {
		File path = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "photo/front/self.jpg");
		TztSelfPhoto photo = open(path, 1);
		assertTrue(shadowOf(photo.camera).isPreviewing());
		assertEquals(1, photo.cameraType);
		BitmapFactory.Options size = shoot(photo, path, Activity.RESULT_OK);
		assertEquals(750, size.outWidth);
		assertEquals(1000, size.outHeight);
		assertEquals(0xFF, magic(path));
	}

	@Test
	public void switchedToBackCameraPhotoIsSavedAsPng() throws Exception {
		File path = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "back.png");
		TztSelfPhoto photo = open(path, 1);
		// Switching from the front camera (1) to the back (0) must leave a running preview.
		photo.findViewById(R.id.tztswitchvideo).performClick();
		assertEquals(0, photo.cameraType);
		assertTrue(photo.previewing);
		BitmapFactory.Options size = shoot(photo, path, Activity.RESULT_OK);
		assertEquals(1000, size.outWidth);
		assertEquals(750, size.outHeight);
		assertEquals(0x89, magic(path));
	}

	@Test
	public void photoThatCannotBeWrittenIsNotReportedOk() throws Exception {
		File blocked = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "blocked");
		// blocked is a plain file, so self.jpg under it cannot be written; the activity must then
		// finish with RESULT_CANCELED and leave no file.
		blocked.createNewFile();
		File path = new File(blocked, "self.jpg");
		shoot(open(path, 0), path, Activity.RESULT_CANCELED);
		assertFalse(path.exists());
	}

	@Test
	public void cameraThatCannotOpenLeavesTheScreenUp() {
		File path = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "self.jpg");
		PictureCamera.busy = true;
		TztSelfPhoto photo = open(path, 1);
		assertNull(photo.camera);
		// With no camera, the shutter click must not finish the activity.
		photo.findViewById(R.id.tztphotoImgBtn).performClick();
		assertFalse(photo.isFinishing());

		PictureCamera.busy = false;
		// Now the camera opens but its preview cannot be shown; the switch still changes
		// cameraType to 0 while camera stays null.
		PictureCamera.noDisplay = true;
		photo.findViewById(R.id.tztswitchvideo).performClick();
		assertNull(photo.camera);
		assertEquals(0, photo.cameraType);
	}

	@Test
	public void restartStartsTheLauncherAgain() {
		TztRestartActivity restart = Robolectric.buildActivity(TztRestartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TztInitActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
		assertTrue(restart.isFinishing());
	}
}
