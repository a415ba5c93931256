/*
 * Base activity with helpers that other screens share: network type checks, camera, gallery and
 * file image loading with downsampling, compressing bitmaps into app files, and dialog, toast and
 * status messages. The status, toast, message and coded-alert helpers wrap their arguments in a
 * BaseActivityItemInfo, keep it in pendingMessage, and post it to the handler created in the
 * constructor, with a type code as the message's what. onCreate removes the window title, sets up
 * the shared AppRecord and starts its HTTP server when none exists. Subclasses then call
 * setContentView and initTitleBar. A static flag lets startBackgroundTask start its init thread at
 * most once across all instances.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.ConfirmDialog;
import com.zalravel.tzt.android.widget.title.TitleBarListener;
import com.zalravel.tzt.android.widget.title.TitleBarMenuListener;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

/**
 * 基类Activity
 */
public class BaseActivity extends Activity {
	
	public static int mode = 3;
	
	private static String versionCode = "[20140609]001";
	
	private static String cacheDir = "";
	
	private static String emptyString = "";
	
	/**
	 * Instance constants; threeValue is the request code that startImageCapture compares against.
	 */
	public final int noValue = -1;
	
	public final int zeroValue = 0;
	
	public final int oneValue = 1;
	
	public final int twoValue = 2;
	
	public final int threeValue = 3;
	
	/**
	 * Inserted into every key built by buildCacheKey; while it is empty, keys hold only the prefix
	 * and the key.
	 */
	public String userId = "";
	
	/**
	 * Static, so all instances share it; the first startBackgroundTask(true) clears it.
	 */
	protected static boolean firstCheck = true;
		
	public long lastTime = 0;
	
	/**
	 * The handler is created here, so the posting helpers can use it as soon as the object exists.
	 */
	public BaseActivity() {
		handler = new BaseActivityHandler(this);
	}
	
	public AppRecord appRecord;
		
	public String lastUrl;
	
	public Vibrator vibrator;
	
	/**
	 * Stays null until startLocation creates a client.
	 */
	public com.baidu.location.LocationClient locationClient = null;
	
	public BaseActivityLocationListener locationListener = new BaseActivityLocationListener(this);
	
	public BaseActivityCallback callback = null;
	
	public Runnable runnable = new BaseActivityReloadRunnable(this);
	
	/**
	 * Returns 3 when the Wi-Fi setting is on and Wi-Fi is connected; otherwise 2 when airplane
	 * mode is on; otherwise 1 when a default proxy host and port are set, and 2 when they are not.
	 * Every path overwrites the initial -1, so -1 is never returned.
	 */
	public static int getNetworkType(Context context) {
	    int netType = -1;
	    boolean enabled = false;
	    ContentResolver cr = context.getContentResolver(); 

	    // check if wi-fi is connected
	    if (Settings.System.getInt(cr, Settings.System.WIFI_ON, 0) == 1 && isWifiConnected(context)) {
	        netType = 3;
	        enabled = true;
	    }
	    
	    // check if airplane mode is on
	    if (!enabled && Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
	        netType = 2;
	        enabled = true;
	    }

	    // check if Proxy is available
	    if (!enabled) {
	        // Runs only when neither the Wi-Fi case nor the airplane case matched.
	        if (Proxy.getDefaultHost() == null || Proxy.getDefaultPort() == -1) {
	            netType = 2;
	        } else {
	            netType = 1;
	        }
	    }
	    
	    return netType;
	}
	
	/**
	 * Halves the larger dimension until it is at most AppRecord.maxImageSize, doubling the sample
	 * size on each step. For example, 4000 px with a limit of 1000 goes 4000→2000→1000 and gives
	 * 4. It needs outWidth and outHeight from a bounds-only decode.
	 */
	private int calculateSampleSize(BitmapFactory.Options options)
    {
    	int image_size = Math.max(options.outWidth, options.outHeight);
		int sample_size = 1;
		while (image_size > AppRecord.maxImageSize) {
			sample_size *= 2;
			image_size /= 2;
		}
		return sample_size;
    }
	
	protected static NetworkInfo.State getNetworkState(Context context, int connectionType) {
        ConnectivityManager connMgr =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(connectionType);

        // Null when the manager has no info for that connection type.
        return (networkInfo == null) ? null : networkInfo.getState();
    }
	
	/**
	 * Writes the bitmap as a quality-100 JPEG into a fixed image directory, named by the current
	 * millisecond time. Returns the full path, or an empty string when the bitmap is null or the
	 * write throws.
	 */
	public static String saveBitmapToSdcard(Bitmap bitmap, String path, String name) {
	    String filename = System.currentTimeMillis() + ".jpg"; 
	    String result = "";
	    if (bitmap != null) {
	    	File dirs = new File("/sdcard/AAtzt/img/");
	    	if (!dirs.exists())dirs.mkdirs();
	    	
	    	
	        result = "/sdcard/AAtzt/img/" + filename;
	    
	        File file = new File(result);
	        
	        try (OutputStream outStream = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
	        } catch (IOException e) {
	            result = "";
	        }
	    }
	    return result;
	}

	public static boolean isWifiConnected(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}
	
	public static boolean isEmpty(String strValue) {
		// A string of only whitespace counts as empty.
		return (strValue == null || strValue.trim().length() == 0);
	}
	
	public static long getFileSize(String filePath) {
		// Stays -1 for an empty path, a missing file or a directory.
		long size = -1;
		if(!isEmpty(filePath)) {
			File file = new File(filePath);
			if(file.exists() && file.isFile()) size = file.length();
		}
		return size;
	}
	
	public static String getVersion() {
		return versionCode;
	}
	
	public long getCrc32(byte[] data) {
		// The checksum covers the whole array; the unsigned 32-bit value is returned in a long.
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}
	
	//从URI中读取图片
	public Bitmap decodeBitmapFromUri(Uri uri, int iw) {
		// Decodes twice: a bounds-only pass, then a full decode that downsamples only when the
		// file is larger than AppRecord.maxImageKb. Returns null when the bounds are unreadable,
		// or on OutOfMemoryError or IOException. If getPathFromUri gives null, getFileSize returns
		// -1, so no downsampling happens.
		Bitmap bm = null;
		try {
			
	        BitmapFactory.Options opts = new BitmapFactory.Options();
	        // With this flag set, decodeStream returns no pixels and only fills outWidth and
	        // outHeight.
	        opts.inJustDecodeBounds = true;
	        
	        ContentResolver cr = getContentResolver();
	        InputStream inStream = cr.openInputStream(uri);
	        BitmapFactory.decodeStream(inStream, null, opts);
	        inStream.close();
	        
	        // A width or height of -1 means the stream could not be decoded as an image.
	        if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
	            return null;
	        }
	        
	        
	        String path = getPathFromUri(uri);
	        long size = BaseActivity.getFileSize(path);
	      
	        //文件大小超过限制时按比例缩小
	        Log.i("1", "castToSelectBitmap——path =======" + path + "文件大小=====" + (size/1024) + "kb");
			// Integer kilobytes; for example, 2,500,000 bytes counts as 2441 KB.
			if (size/1024 > AppRecord.maxImageKb) {
				opts.inSampleSize = calculateSampleSize(opts);
			}
			
	        opts.inJustDecodeBounds = false;
	        opts.inDither = false;
	        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory but drops alpha.
	        opts.inPreferredConfig = Bitmap.Config.RGB_565;
	        // The stream is reopened because the bounds pass read and closed the first one.
	        inStream = cr.openInputStream(uri);
	        bm =  BitmapFactory.decodeStream(inStream, null, opts);
	        inStream.close();
	        
		} catch (OutOfMemoryError e) {
			System.out.println(Log.getStackTraceString(e));
		} catch (IOException e) {
			System.out.println(Log.getStackTraceString(e));
		}
		
		return bm;
	}
	
	//调用系统拍照
	public String startImageCapture(int requestCode,String fileName) {
		// The output file is set only when external storage is mounted; otherwise the method
		// returns an empty string and the camera gets no EXTRA_OUTPUT. The result comes back with
		// request code 101 when requestCode equals threeValue (3), and 100 otherwise, so the
		// caller's onActivityResult must match these codes.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 String strPath = "";
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			//获取外部存储路径
			strPath = createImageFile();
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(strPath)));
			intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		}
		
		//开始调用时，释放内存空间
		System.gc();
		    
	   if (requestCode == threeValue) {
		   startActivityForResult(intent, 101);
	   } else {
		   startActivityForResult(intent, 100);
	   }
	    return strPath;
	}
	
	//从URI查询文件路径
	public String getPathFromUri(Uri uri){
		 // The managedQuery cursor is tied to the activity's lifecycle. Returns null when there is
		 // no row or no DATA column.
		 Cursor cursor =  managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		 if (cursor == null || !cursor.moveToFirst()) return null;
		 int cindex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		 return cindex < 0 ? null : cursor.getString(cindex);
	}
	
	public void showExitDialog() {		
	   // AppRecord.useCustomDialog picks between the app's ConfirmDialog and a platform
	   // AlertDialog; the listeners handle exit and cancel.
	   if (AppRecord.useCustomDialog) {
		   new ConfirmDialog(this, 0, "温馨提示", "确定退出手机开户吗?", 0, new BaseActivityExitYesListener(this), new BaseActivityCancelListener(this));
	   } else {
		   
	   new AlertDialog.Builder(this)
		       .setTitle("温馨提示")
		       .setMessage("确定退出手机开户吗?")
		       .setPositiveButton("确定", new BaseActivityExitDialogClickListener(this))
		       .setNegativeButton("取消", new BaseActivityNoopDialogListener(this))
		       .show();
	   }
	}
	
	protected static final int SHOWMESSAGE = 3;
	
	protected PopupWindow photoPopup;
	
	public void showAlertWithCode(int nCode, int iParam, String sParam1, String sParam2) {
		//p1 标题，p2 内容
		pendingMessage = new BaseActivityItemInfo(this, nCode,iParam,sParam1, sParam2);
		handler.sendMessage(Message.obtain(handler, nCode, pendingMessage));
	}
	
	public void onObjectResult(int type, BaseActivityItemInfo info) {
		
	}
	
	public Handler handler;
	
	public TztWebView webView;
    
	/**
	 * Adds the two config values and the station value to a non-null request. It needs appRecord,
	 * which onCreate assigns.
	 */
	public void addCommonParams(TztNetWork.NetRequest request) {
		if (request != null) {
			request.addParam("CFrom", appRecord.getConfig("tztcfrom", 0));
			request.addParam("TFrom", appRecord.getConfig("tzttfrom", 0));
			request.addParam("op_station", AppRecord.stationInfo.getOpStation());
		}
	}
	
	protected TztTitleBarLayoutView titleBarView;//标题栏
    
	public void onInitComplete() {}					
	
	// 显示提示文本在对话框中
	public void showErrorDialog(int nCode, int nParam, String title, String message) {
		// A null or empty message shows nothing; a missing title falls back to the default.
		if (message == null || message.length() == 0) return;
		String utilTitle = "提示信息";
		if (title != null && title.length() != 0) {
			utilTitle = title;
		}
		
		if (AppRecord.useCustomDialog) {
			new ConfirmDialog(this, 0, utilTitle, message, 1, null, new BaseActivityDismissListener(this));
		} else {
			new AlertDialog.Builder(this)
			.setTitle(utilTitle)
			.setMessage(message)
			.setNegativeButton("确定", new BaseActivityNoopDialogListener(this))
			.show();
		}
		
	}
	
	//显示提示文本在标题栏中
	public void showStatus(String s) {
		// Posted with STATUS (0) as the what, so the handler updates the title bar text.
		pendingMessage = new BaseActivityItemInfo(this, STATUS, 0, s, "");
		handler.sendMessage(Message.obtain(handler, STATUS, pendingMessage));
	}
	
	//只在第一次请求时启动后台线程
	public void startBackgroundTask(boolean flag) {
		// Both the caller's flag and the static firstCheck must be true; clearing firstCheck here
		// stops later activities from starting another thread.
		if (firstCheck && flag) {
			firstCheck = false;
			new Thread(new BaseActivityInitRunnable(this)).start();
		}
	}
	
	//显示提示消息在对话框中，无标题时使用默认标题
	public void showAlert(int nCode, int nParam, String title, String message) {
		// Same title and message rules as showErrorDialog, but with both confirm and cancel
		// buttons.
		if (message == null || message.length() == 0) return;
		String utilTitle = "提示信息";
		if (title != null && title.length() != 0) {
			utilTitle = title;
		}
		
		if (AppRecord.useCustomDialog) {
			  new ConfirmDialog(this, 0, utilTitle, message, 0, new BaseActivityNoopYesListener(this), new BaseActivityNoListener(this));		   		   
		} else {
			new AlertDialog.Builder(this)
			.setTitle(utilTitle)
			.setMessage(message)
			.setPositiveButton("确定", new BaseActivityNoopDialogListener(this))
			.setNegativeButton("取消", new BaseActivityOtherNoopDialogListener(this))
			.show();
		}
	}

	/**
	 * 保存bitmap到指定文件
	 * @throws IOException
	 */
	public void saveCompressedBitmap(Bitmap bitmap, String param) throws IOException {
		// Null input is reported through showMessage and returns without throwing.
		if(param == null || bitmap == null) {
			showMessage("保存图片失败", 0);
			return;
		}
		
		String srcPath = this.getApplicationContext().getFilesDir().getPath();//获得包名文件编目
		
		// Each leading folder segment moves from param onto srcPath, leaving only the file name in
		// param. For example, "/a/b/pic.jpg.d" gives srcPath ".../files/a/b/" and param
		// "pic.jpg.d".
		if(param.indexOf("/") >= 0){         	
		    if (!srcPath.endsWith("/")) srcPath = srcPath + "/";
		        
		    if (param.startsWith("/")) {
		    	param = param.substring(1, param.length());
		    }
		     
		   //路径中含有多级文件夹时，把文件夹部分拼到srcPath上
		   while(param.indexOf("/") >= 0) {
		    	srcPath += param.substring(0, param.indexOf("/") + 1);
			    param = param.substring(param.indexOf("/") + 1, param.length());
		   }    
		}
	 
		 File d = new File(srcPath);
		 if (!d.exists()) {
		     d.mkdirs(); 
		 }
		 
		 Bitmap.CompressFormat picFormat = Bitmap.CompressFormat.PNG;
		 // Only names ending in "jpg.d" or "jpeg.d", in any case, use JPEG; every other name uses
		 // PNG.
		 if (param.toLowerCase().endsWith("jpg.d") || param.toLowerCase().endsWith("jpeg.d")) {
			 picFormat = Bitmap.CompressFormat.JPEG;
		 }
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 bitmap.compress(picFormat, 100, baos);
		 
		 int ii = 0;
		 Log.i("1", " --------baos.toByteArray().length = " + baos.toByteArray().length);
		 int options = 100;	
		 // While the output is over 100 KB, it recompresses with quality lowered by 10 each time,
		 // stopping once quality reaches 10. That is at most 9 passes: 90, 80 and so on down to
		 // 10.
		 while(baos.toByteArray().length/1024>100 && options > 10) { //100kb
		        Log.e("MyCamera", "1options=" + options + ";baos.toByteArray().length=" + baos.toByteArray().length); 
		        baos.reset(); //清空baos
		        options -= 10;
		        bitmap.compress(picFormat, options, baos);
			 	ii++;
		 }
		 
		Log.i("1", "压缩了" + ii + "次");
		 Log.e("MyCamera", "2options=" + options + ";baos.toByteArray().length=" + baos.toByteArray().length); 
		 ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中     
		 
		// The compressed bytes are decoded back into a bitmap, and that bitmap is written again at
		// the final quality.
		Bitmap image =  BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		baos.close();
		isBm.close();
	
		File fPath = new File(srcPath + param);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fPath))) {
			Log.e("MyCamera", "new BufferedOutputStream");
			image.compress(picFormat , options, bos);//把位图的压缩信息写入到输出流中
			Log.e("MyCamera", "bitmap.recycle()");
			// Only the decoded copy is recycled; the caller's bitmap is left as it was.
			image.recycle();
			
			bos.flush();//待存储完成后关闭流   
		}
	} 
	
	//显示提示信息在Toast中
	public void showToast(String message, int nParam) {
		// Posted with TOAST (-1) as the what; the text goes in the second string.
		pendingMessage = new BaseActivityItemInfo(this, TOAST, nParam, "", message);
		handler.sendMessage(Message.obtain(handler, TOAST, pendingMessage));
	}
	
	//显示提示信息在MessageBox中(通知)
	public void showMessage(String message, int nParam) {
		// Empty messages are dropped without posting anything.
		if (message != null && message.length() > 0) {
			pendingMessage = new BaseActivityItemInfo(this, SHOWMESSAGE, nParam, "", message);
			handler.sendMessage(Message.obtain(handler, SHOWMESSAGE, pendingMessage));
		}
	}
	
	//从文件中读取图片，文件过大时按比例缩小
	public Bitmap castToBitmap(String path, int width) {
		// Same two-pass decode as decodeBitmapFromUri, but it reads a file path, uses ARGB_8888 (4
		// bytes per pixel) and catches only OutOfMemoryError.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Log.e("MyCamera", "castToBitmap");
		BitmapFactory.decodeFile(path, opts);
		Log.e("MyCamera", "BitmapFactory.decodeFile");
		Bitmap bm;
		if (!opts.mCancel && opts.outWidth != -1 && opts.outHeight != -1) {
			long size = getFileSize(path);
			Log.i("1", "castToBitmap——path =======" + path + "文件大小=====" + (size/1024) + "kb");
			if (size/1024 > AppRecord.maxImageKb) {
				opts.inSampleSize = calculateSampleSize(opts);
			}
			opts.inJustDecodeBounds = false;
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			try {
				Log.e("MyCamera", "before decodeFile");
				bm = BitmapFactory.decodeFile(path, opts);
				Log.e("MyCamera", "after decodeFile");
			} catch (OutOfMemoryError e) {
				System.out.println(Log.getStackTraceString(e));
				bm = null;
			}
		} else {
			bm = null;
		}
		return bm;
	}
	
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
		// requestWindowFeature must come before any setContentView call, which subclasses make
		// after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        AppRecord.init(getApplicationContext());
        // Uses a new AppRecord when init left no shared instance.
        if (AppRecord.getInstance() == null) {
        	appRecord = new AppRecord();
        } else {
        	appRecord = AppRecord.getInstance();
        }
        
        Log.i("Ajax", "(record.getWebServer()==null)="+(appRecord.getWebServer()==null));
        // The HTTP server is started only when the record does not have one yet.
        if(appRecord.getWebServer() == null){
        	appRecord.initHttpServer();
        }
    }
    
    public String buildCacheKey(String prefix, String key) {
    	// For example, prefix "img_", userId "42" and a null key give "img_42_0".
    	return prefix + userId + "_" + (key == null || key.length() <= 0 ? "0" : key);
    }
	
	public String createImageFile(){
		// The folder is recreated, and the file name is the time to the second in
		// yyyy-MM-dd_HH-mm-ss form, so two calls within the same second return the same path.
		String picDir = Environment.getExternalStorageDirectory() + "/zztztkh";
		File dir = new File(picDir);
		
		// File.delete removes only an empty directory; mkdir then recreates it if it is gone.
		if(dir.exists()) dir.delete();
			if (!dir.exists()){
			       dir.mkdir();
			}
	    //设置图片的名字
		Date date = new Date();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		return picDir + "/" + format.format(date) +".jpeg";
	}
		
    public void pickImageFromGallery(){
    	
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);		
		// The chosen image comes back with request code 103.
		startActivityForResult(intent, 103);
    }
    
    public void showPhotoPopup(View holderView, int inCode) {
    	
		// Padding is 20 dp, icons are 100 dp and each column is half the screen width; at density
		// 3 that is 60 px padding and 300 px icons. The gallery icon gets the positive listener
		// and the camera icon gets the negative one, both with inCode.
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
    	int celleSize = (int)(20.0f * dm.density);
    	int imageSize = (int)(100.0f * dm.density);
    	LinearLayout vLayout = new LinearLayout(getApplicationContext());
    	ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	ViewGroup.LayoutParams lParamsIcon = new ViewGroup.LayoutParams(dm.widthPixels/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		vLayout.setLayoutParams(lParams);
		vLayout.setBackgroundResource(ResourceUtil.getDrawableId(this, "tzt_selpiccamera_popbug"));
		vLayout.setPadding(celleSize, celleSize, celleSize, celleSize);
		vLayout.setOrientation(LinearLayout.HORIZONTAL);
		vLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout lLayout = new LinearLayout(getApplicationContext());
		lLayout.setOrientation(LinearLayout.VERTICAL);
		lLayout.setLayoutParams(lParamsIcon);
		lLayout.setGravity(Gravity.CENTER);
		ImageView iv = new ImageView(this);
		ViewGroup.LayoutParams lParamsImage = new ViewGroup.LayoutParams(imageSize, imageSize);
		iv.setLayoutParams(lParamsImage);
		iv.setImageResource(ResourceUtil.getDrawableId(this, "tzt_onphotograph_selpic"));
		iv.setOnClickListener(new BaseActivityDialogPositiveClickListener(this, inCode));
		lLayout.addView(iv);
		TextView tv = new TextView(this);
		ViewGroup.LayoutParams lParamTxt = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lParamTxt);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText("相册");
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(18);
		lLayout.addView(tv);
		vLayout.addView(lLayout);
		LinearLayout lLayoutS = new LinearLayout(getApplicationContext());
		lLayoutS.setOrientation(LinearLayout.VERTICAL);
		lLayoutS.setLayoutParams(lParamsIcon);
		lLayoutS.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView ivs = new ImageView(this);
		ViewGroup.LayoutParams lParamsImages = new ViewGroup.LayoutParams(imageSize, imageSize);
		ivs.setLayoutParams(lParamsImages);
		ivs.setImageResource(ResourceUtil.getDrawableId(this, "tzt_onphotograph_camera"));
		ivs.setOnClickListener(new BaseActivityDialogNegativeClickListener(this, inCode));
		lLayoutS.addView(ivs);
		TextView tvs = new TextView(this);
		ViewGroup.LayoutParams lParamTxtS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvs.setLayoutParams(lParamTxtS);
		tvs.setGravity(Gravity.CENTER_HORIZONTAL);
		tvs.setText("拍照");
		tvs.setTextColor(Color.WHITE);
		tvs.setTextSize(18);
		lLayoutS.addView(tvs);
		vLayout.addView(lLayoutS);
		
		// The popup is focusable, and the background drawable is set so that touches outside it
		// and the back key can dismiss it.
		photoPopup = new PopupWindow(vLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.showAtLocation(holderView, Gravity.BOTTOM, 0, 0);
	}
	
    /**
     * These what codes sit with SHOWMESSAGE (3) so the handler can tell the message kinds apart.
     */
    private static final int STATUS = 0;
    private static final int TOAST = -1;
    
    /**
     * Holds the item most recently posted; each posting helper replaces it.
     */
    protected BaseActivityItemInfo pendingMessage;
    
    public void onIntResult(int type, int info) {}
    
    public TitleBarListener titleListener = new BaseActivityTitleListener(this);
    public TitleBarMenuListener menuListener = new BaseActivityMenuListener(this); 
    
    //初始化标题栏的方法
    public void initTitleBar(LinearLayout view) {
    	// Unlike the subclass version, this appends the bar at the end of the container and sets
    	// its text to the app name.
    	titleBarView = new BaseActivityTitleBarLayoutView(this, view.getContext());
		titleBarView.setStyle(11);
		titleBarView.initView();
		titleBarView.setTitleBarListener(titleListener);
		titleBarView.setMenuListener(menuListener);
		
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(50.0f * scale));
		
		titleBarView.setLayoutParams(lp);
				
		String apName = ResourceUtil.getString(view.getContext(), "tztapp_name");//应用程序名称
		showStatus(apName);
		view.addView(titleBarView);
    }
    
    public String getQueryParam(String url, String paramName) {
  	  String result = "";
  	  
  	  // Matches "?name=" when present, otherwise "&name=", and takes the value up to the next "&"
  	  // with no decoding. For example, "p?a=1&b=2" with "b" gives "2". An absent name gives an
  	  // empty string; url must not be null.
  	  String key = (url.indexOf("?" + paramName + "=") >= 0 ? "?" : "&") + paramName + "=";
  	  if (url.indexOf(key) >= 0) {
  		  url = url.substring((url.indexOf(key) + key.length()), url.length());
  		  int endIndex = url.indexOf("&");
  		  result = url.substring(0, (endIndex < 0 ? url.length() : endIndex));
  	  }
  	  
  	  return result;
    }
    
    //启动百度定位
    public void startLocation() {
    	// A new client is built only when none exists or the current one is stopped; it reports
    	// every 3000 ms with the listener field.
    	if (locationClient == null || !locationClient.isStarted()) {
    		locationClient = new com.baidu.location.LocationClient(this);
    		locationClient.registerLocationListener(locationListener);
    		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
    		option.setOpenGps(true);
    		option.setCoorType("bd09ll");
    		option.setServiceName("com.baidu.location.service_v2.9");
    		option.setPoiExtraInfo(true);
    		option.setAddrType("all");
    		option.setScanSpan(3000);
    		option.setPriority(1);
    		option.setPoiNumber(10);
    		option.disableCache(true);
    		locationClient.setLocOption(option);
    		locationClient.start();
    	}
    }

}
