/*
 * Full-screen camera activity that takes one photo, saves it to the "savepath" extra, and returns
 * RESULT_OK or RESULT_CANCELED. Surface callbacks drive the camera's life: surfaceCreated opens
 * it, surfaceChanged starts the preview, and surfaceDestroyed releases it. camera, previewing and
 * pictureTaken are shared with the capture callbacks. A capture goes through onObjectResult, which
 * hands the JPEG to JpegPictureCallback; that callback sets pictureTaken, saves, and closes the
 * activity.
 */
package com.zalravel.tzt.android.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.util.res.ResourceUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class TztSelfPhoto extends BaseActivity implements SurfaceHolder.Callback
 
{
	/**
	 * Full output path from the launching intent; its extension chooses JPEG or PNG in savePhoto.
	 */
	String savePath; 
	/**
	 * True while a preview runs, so startPreview stops the old one first.
	 */
	boolean previewing = false;
	private SurfaceView previewView = null;
	private SurfaceHolder previewHolder = null;
	/**拍照按钮*/
	private ImageButton shutterButton = null; 
	/**照相机*/
	Camera camera = null;
	/**位图对象*/
	Bitmap capturedBitmap = null;
	private Camera.AutoFocusCallback autoFocusCallback = null;
	/**摄像头类型：0 后置，1 前置*/
	int cameraType = 0;
	LinearLayout loadingView;
	/**
	 * Set once a JPEG arrives; it blocks any later preview start and any second handling of a
	 * picture.
	 */
	boolean pictureTaken = false;
	TimerTask timerTask;
	/**
	 * Daemon timer that runs SelfPhotoTimerTask; onBackPressed and onDestroy cancel it and set it
	 * to null.
	 */
	Timer timer = new Timer(true);
	private ImageView switchButton ;
	
	/**
	 * Returns the same bitmap for 0 degrees or null. Otherwise it returns a rotated copy and
	 * recycles the input, or the unchanged input when memory runs out.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) { 
		if (degrees == 0 || null == bitmap) { 
			return bitmap; 
		} 
		  
		Matrix m = new Matrix(); 
		// Rotates about the centre; createBitmap with the matrix then produces the turned result.
		m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2); 
		try { 
			Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true); 
			if (bitmap != bmp) { 
				bitmap.recycle(); 
				bitmap = bmp; 
			} 
		} catch (OutOfMemoryError ex) { 
		} 
		return bitmap; 
	} 
	
	 /**
	  * Turns the preview to match the screen rotation and the camera's mounting angle. For
	  * example, a front camera at 270 on an unrotated screen gives (360 - 270) % 360 = 90, and a
	  * back camera at 90 on a screen at 90 gives 0. The front formula also undoes the front
	  * camera's mirroring.
	  */
	 private void setCameraDisplayOrientation( int cameraId) {
	     
		 int result;
		 int degrees = 0;
	     
		 // With one camera or none, index 0 is used whatever was passed.
		 if (Camera.getNumberOfCameras()<= 1) {
			cameraId=0;
		 }
	         
		 int rotation = getWindowManager().getDefaultDisplay().getRotation();
		 switch (rotation) {
		 case Surface.ROTATION_0: degrees = 0; break;
		 case Surface.ROTATION_90: degrees = 90; break;
		 case Surface.ROTATION_180: degrees = 180; break;
		 case Surface.ROTATION_270: degrees = 270; break;
		 }
	         
		 Camera.CameraInfo info = new Camera.CameraInfo();
		 Camera.getCameraInfo(cameraId, info);
	         
		 if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			 result = (360 - (degrees + info.orientation) % 360) % 360;
		 }else{
			 result = (info.orientation - degrees + 360) % 360;
		 }
	         
		 camera.setDisplayOrientation(result);

	 }
	

	/**
	 * Returns the first front-facing camera index, or -1 when there is none.
	 */
	private int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return camIdx;
            }
        }
        return -1;
    }
	
	/**
	 * Prefers a back-facing camera, falls back to index 0 when cameras exist but none faces back,
	 * and returns -1 only when there are no cameras.
	 */
	private int findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return camIdx;
            }
        }
        if (cameraCount <= 0) {
            return -1;
        } else {
            return 0;
        }
    }

	/**
	 * Starts the capture; the JPEG ends up in JpegPictureCallback, and no raw callback is passed.
	 */
	@Override
	public void onObjectResult(int requestCode, BaseActivityItemInfo info) {
		camera.takePicture(shutterCallback, null, jpegCallback); 
	}

	/**
	 * Cuts savePath after its last '/' to get the parent folder. Example: "/a/b/c.jpg" gives
	 * "/a/b/". Returns false when the photo could not be written.
	 */
	public boolean savePhoto(Bitmap bitmap) {
		int n = 0;
		while (true) {
            int m = savePath.indexOf("/", n);
            if(m < 0)
                break;
            n = m + 1;
        }
		String dirPath = savePath.substring(0, n);
		// 如果文件夹不存在，则建立新文件夹
		File dir = new File(dirPath);
		if (!dir.exists()) 
		{
			dir.mkdirs();
		}
		try (FileOutputStream fileOutputStream = new FileOutputStream(savePath);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
			// The extension check ignores case, so ".JPG" also saves as JPEG; any other name is
			// saved as PNG, both at quality 100.
			if( savePath.toLowerCase().endsWith("jpg") || savePath.toLowerCase().endsWith("jpeg") ) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
			}
			bufferedOutputStream.flush();
			Log.i("SelfPhoto", "saveJpeg：存储完毕！");
			return true;
			} catch(IOException e) {
				Log.i("SelfPhoto", "saveJpeg:存储失败！");
				e.printStackTrace();
				return false;
			}
	}

	/**
	 * Skipped while no camera is open, for example after a failed open or once the surface is
	 * destroyed.
	 */
	public void autoFocus() {
		if (camera != null) camera.autoFocus(autoFocusCallback);
	}

	/**
	 * Ignores the text and duration and posts message -1 to the activity's handler.
	 */
	@Override
	public void showToast(String message, int duration) {
		handler.sendMessage(Message.obtain(handler, -1));
	}
	/**
	 * Created with the activity instance, so they exist before onCreate and every capture.
	 */
	Camera.ShutterCallback shutterCallback = new ShutterSoundCallback(this);
	Camera.PictureCallback rawCallback = new RawPictureCallback(this);
	Camera.PictureCallback jpegCallback = new JpegPictureCallback(this);

	/**
	 * A preview starts only with an open camera and before any photo arrives, and it asks for JPEG
	 * output and an autofocus each time.
	 */
	public void startPreview() {
		if (previewing) {
			camera.stopPreview();
		}
		if (camera != null && pictureTaken == false) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);
			// Fixed 90 degrees first, then replaced by the value computed from the display
			// rotation.
			camera.setDisplayOrientation(90);
			setCameraDisplayOrientation(cameraType);
			camera.setParameters(parameters);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
			previewing = true;
			pictureTaken = false;
		}
	}
	/**
	 * Toggles between back (0) and front (1), closes the current camera as if the surface were
	 * gone, reopens it and restarts the preview.
	 */
	public void switchCamera() { 
		cameraType = (cameraType + 1) % 2;
		surfaceDestroyed(null);
		openCamera();
		startPreview();
	}

	public void openCamera() {
		int cameraIndex = -1;
		// The front camera falls back to the back one; when no camera exists at all, camera stays
		// null.
		if( cameraType == 1 )
		{
			cameraIndex = findFrontCamera();
			if( cameraIndex == -1 )
			{
				cameraIndex = findBackCamera();
			}
		}
		else
		{
			cameraIndex = findBackCamera();
		}
		if( cameraIndex != -1 )
		{
			//尝试打开摄像头
			try {
				camera = Camera.open(cameraIndex);
				camera.setPreviewDisplay(previewHolder);//摄像头画面显示在Surface上
				Log.i("SelfPhoto", "SurfaceHolder.Callback: surfaceCreated!");
			} catch (IOException | RuntimeException e) { 
				// An open or preview-display failure releases any half-opened camera, so later
				// calls see null.
				if (camera != null) {
					camera.release();
					camera = null;
				}
				e.printStackTrace();
				Log.e("CammeraIndex", String.valueOf(cameraIndex));
			}
			
			
			// Skipped when open failed and camera is null.
			if (camera != null) setCameraDisplayOrientation(cameraIndex);
			
		} 		
		 
	}
	/**
	 * Cancels the repeating timer before leaving, so the task does not keep firing after the
	 * activity closes.
	 */
	@Override
	public void onBackPressed() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timerTask = null;
		super.onBackPressed();
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(ResourceUtil.getLayoutId(this, "tztselfphoto"));
		Intent intent = getIntent();
		// A missing "cameratype" extra keeps the default 0, the back camera.
		savePath = intent.getStringExtra("savepath");
		cameraType = getIntent().getIntExtra("cameratype", cameraType );
		
		previewView = (SurfaceView) findViewById(ResourceUtil
				.getViewId(this, "tztpreviewSV"));
		if( cameraType == 1 )
		{
			previewView.setBackgroundResource(0);
		}
		previewView.setOnClickListener(new PreviewClickListener(this));
		previewHolder = previewView.getHolder();
		previewHolder.setFormat(PixelFormat.TRANSLUCENT);
		previewHolder.addCallback(this);
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		autoFocusCallback = new AutoFocusListener(this);
		timerTask = new SelfPhotoTimerTask(this);
		// Runs the task at once and then every 5 seconds until the timer is cancelled.
		timer.schedule(timerTask, 0, 5 * 1000);
		shutterButton =  (ImageButton) findViewById(ResourceUtil
				.getViewId(this, "tztphotoImgBtn"));
		loadingView = (LinearLayout) findViewById(ResourceUtil
				.getViewId(this, "tztonLoadingImage"));
		//切换摄像头
		switchButton = (ImageView) findViewById(ResourceUtil.getViewId(
							this, "tztswitchvideo"));
		switchButton.setOnClickListener(new SelfPhotoClickListener(this));
		shutterButton.setOnClickListener(new SelfPhotoButtonClickListener(this));

		shutterButton.setOnTouchListener(new ShutterButtonTouchListener(this));
		 

	}

	@Override
	public void onDestroy() {
		// Releases the camera if the surface callbacks have not already done so.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timerTask = null;
		if (camera != null)
			camera.release();
		super.onDestroy();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("SelfPhoto", "SurfaceHolder.Callback:surfaceChanged!");
		startPreview();
	}

	/**
	 * Opening here means the preview display can be attached to the holder that now exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("SelfPhoto","SurfaceHolder.Callback："+ "Surface Destroyed");//打印
		if (camera != null) {
			 //如果camera不为null，则释放摄像头
			try { //关闭并且释放掉摄像头
				// Stops the preview and releases the camera; any exception is ignored, so camera
				// is always set to null afterwards.
				camera.stopPreview();
				previewing = false;
				camera.release();
				camera.setPreviewCallback(null);
			} catch (Exception e) {};
			camera = null;
			capturedBitmap = null;
			System.gc();
		}
	}
 }
