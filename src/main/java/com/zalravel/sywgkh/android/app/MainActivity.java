/*
 * Hosts the app's main web page, loaded from the "tztiniturlhtsc" config entry. Around it, the
 * activity handles certificate signing, password storage, image capture and gallery results,
 * Weixin sharing, network type reporting and a back-key exit flow. onCreate sets up
 * InfosecAndroidSecurity and counts saved key store passwords into keyStoreIndex, then builds the
 * title bar and web view with listener objects created from this activity. keyStoreIndex is shared
 * state: buildCacheKey appends it to every cache key, so password lookups in loadPassword and
 * signData depend on that count being done first. Images flow from onIntResult, which starts
 * capture or the gallery, to onActivityResult, which saves the picture to imageSavePath and
 * reloads lastUrl.
 */
package com.zalravel.sywgkh.android.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.infosec.mobile.android.InfosecAndroidSecurity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.server.LocalWebServer;
import com.zalravel.tzt.android.widget.title.TitleBarListener;
import com.zalravel.tzt.android.widget.title.TitleBarMenuListener;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	LinearLayout contentLayout;
	ProgressBar progressBar;
	/**
	 * Fixed when the activity object is created, as the millisecond clock in decimal text.
	 */
	String sessionId = System.currentTimeMillis() + "";
	String extraInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,"tztmain_htsc"));
		security = new InfosecAndroidSecurity(this);
		// count the key stores whose password is already saved
		while (true) {
			// Each pass checks the slots for the current keyStoreIndex, since buildCacheKey
			// appends it. For example, a type "0" password at index 0 and a type "1" password at
			// index 1 leave keyStoreIndex at 2. The loop stops at the first index with neither
			// type set.
			String storePassw = loadPassword(buildCacheKey(KEY_PARAM_KEYSTORE_PWD_ALIAS, "0"));
			if (storePassw != null && storePassw.length() > 0)
				keyStoreIndex++;
			else{
				storePassw = loadPassword(buildCacheKey(KEY_PARAM_KEYSTORE_PWD_ALIAS, "1"));
				if (storePassw != null && storePassw.length() > 0)
					keyStoreIndex++;
				else
					break;
			}
		}

		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this, "tzt_progressbar"));
		contentLayout = (LinearLayout)findViewById(ResourceUtil.getViewId(this, "tztmainview"));
		
		initTitleBar(contentLayout);
		initWebView(contentLayout);
		
		startLocation();
		// The background task starts only when the "fromintent" extra is missing or empty.
		String sIntentUrl = this.getIntent().getStringExtra("fromintent");
		if(sIntentUrl == null || sIntentUrl.length() <= 0)
			this.startBackgroundTask(true);
	}
	
	/**
	 * Wires all five web view listeners and the app record's web server before loading the config
	 * start URL. The view is then appended below the title bar, and weight 1 gives it the
	 * remaining height.
	 */
	private void initWebView(LinearLayout viewLayout) {
		webView = new TztWebView(viewLayout.getContext());
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		linearParams.weight = 1;
		webView.setLayoutParams(linearParams);
		webView.setTztWebViewClientUrlDealListener(clientUrlListener);
		webView.setTztWebViewProgressListener(progressListener);
		webView.setTztWebViewRequestListener(requestListener);
		webView.setTztWebViewAudioListener(audioListener);
		webView.setTztWebViewCERRequestListener(certRequestListener);
		webView.setWebServer(appRecord.getWebServer());
		
		String url = appRecord.getConfig("tztiniturlhtsc", 1);
		webView.loadUrl(url);
		viewLayout.addView(webView);
	}
	
	String imageSavePath;
	String p10;
	private String pendingImagePath;
	/**
	 * Only RESULT_OK results are handled. Codes 100 and 101 take the picture, in order, from the
	 * pending camera file, the "data" extra (only with external storage mounted) or the intent's
	 * data path. Code 103 decodes a gallery Uri. In both cases the bitmap is saved to
	 * imageSavePath, recycled, and lastUrl is reloaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (RESULT_OK == resultCode) {
			Bitmap bitmap = null;
			if (requestCode == 100 || requestCode == 101) {
				if(pendingImagePath != null && pendingImagePath.length() > 0)
					bitmap = castToBitmap(pendingImagePath, requestCode);
				else if (intent != null) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Object target = extras.get("data");
						if (target != null
								&& Environment.getExternalStorageState()
										.equals(Environment.MEDIA_MOUNTED)) {
							bitmap = (Bitmap) target;
						}
					} else if (intent.getData() != null) {
						String filePath = intent.getData().getPath();
						if (filePath != null) {
							bitmap = castToBitmap(filePath, requestCode);
						}
					}
				}
				if(bitmap != null){
					try {
						saveCompressedBitmap(bitmap, imageSavePath);
						bitmap.recycle();
						webView.loadUrl(lastUrl);
					} catch (IOException e) {
						Log.e("saveFile", e.getMessage());
						Toast.makeText(this, "保存图片失败", Toast.LENGTH_LONG).show();
					}
				}
			} else {
				switch (requestCode) {
				// A true "onCancelActivity" extra releases the app record, finishes and kills the
				// process. Otherwise a non-empty "url" that differs from the current web tag
				// becomes lastUrl, and runnable is posted to the UI thread.
				case 102:
					if (intent == null)
						break;
					Bundle extras = intent.getExtras();
					if (extras == null)
						break;
					if (extras.getBoolean("onCancelActivity")) {
						appRecord.release();
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					}
						
					String url = extras.getString("url");
					if ((url != null) && (url.length() > 0) && (!url.equals(webView.getCurrWebTag()))) {
						this.lastUrl = url;
						this.runOnUiThread(this.runnable);
					}
	                break;
				case 103:
					Uri uri = intent.getData();
					Log.e("uri", uri.toString());
					try {
						bitmap = decodeBitmapFromUri(uri, requestCode);
						if(bitmap != null){
							try {
								saveCompressedBitmap(bitmap, imageSavePath);
								bitmap.recycle();
								webView.loadUrl(lastUrl);
							} catch (IOException e) {
								Log.e("saveFile", e.getMessage());
								Toast.makeText(this, "保存图片失败", Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
						Log.e("Exception", e.getMessage(), e);
					}
				}
			}
		}
	}
	
	/**
	 * Built once and cached: later serial numbers are ignored while certDn is non-empty. For
	 * example, serial "123" gives "CN=C@1@123,OU=Customers01,O=CSDCCA,C=CN".
	 */
	protected String buildCertDn(String sSerialNo) {
		if (certDn == null || certDn.length() <= 0)
			certDn = "CN=C@1@" + sSerialNo + ",OU=Customers01,O=CSDCCA,C=CN";
		return certDn;
	}


	private String certDn = "";
	/**
	 * Count of saved key store passwords found in onCreate. buildCacheKey appends it, so it must
	 * be set before any password lookup.
	 */
	private int keyStoreIndex = 0;

	InfosecAndroidSecurity security;

	/**
	 * Appends "_" and keyStoreIndex to the superclass key, e.g. a base key K at index 2 becomes
	 * "K_2", so each index gets its own password slot.
	 */
	@Override
	public String buildCacheKey(String aliasName, String type) {
		String s = super.buildCacheKey(aliasName, type);
		return s + "_" + keyStoreIndex;
	}

	/**
	 * Alias that buildCacheKey combines with a type and keyStoreIndex to form each password key.
	 */
	private final String KEY_PARAM_KEYSTORE_PWD_ALIAS = "KeyStorePwd";
	private final String defaultPassword = "YOUR_KEYSTORE_PASSWORD";

	private TztWebViewClientUrlDealListener clientUrlListener = new MainUrlDealListener(this);
	
	private TztWebViewProgressListener progressListener = new MainProgressListener(this);
	
	private TztWebViewRequestListener requestListener = new CertRequestListener(this);
	
	private TztWebViewAudioListener audioListener = new MediaActionListener(this);
	
	public TztWebViewCERRequestListener certRequestListener = new CerRequestListener(this);
	
	private TitleBarListener mainTitleListener = new MainTitleBarListener(this);
	
	private TitleBarMenuListener mainMenuListener = new MainTitleBarNavListener(this);

	Runnable refreshTask = new MainRefreshTask(this);

	@Override
	public void initTitleBar(LinearLayout viewLayout) {
		titleBarView = new MainTitleBarLayout(this, viewLayout.getContext());
		titleBarView.setStyle(11);
		titleBarView.initView();
		titleBarView.setTitleBarListener(mainTitleListener);
		titleBarView.setMenuListener(mainMenuListener);
		
	     DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
	     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	    		 ViewGroup.LayoutParams.FILL_PARENT, 
	    		 (int)(50 * dm.density));
		 titleBarView.setLayoutParams(layoutParams);
		 viewLayout.addView(titleBarView, 0);
	}

	/**
	 * Looks up the password saved under sUserCode's cache key and makes a detached signature over
	 * the UTF-8 bytes of sData. The trimmed signature is returned only when getLastErrnum equals
	 * "00000000"; any other value, or any exception, yields null.
	 */
	public String signData(String sData, String sUserCode) {
		if (sData == "" || sData == null) {
			return null;
		}
		String s = null;
		String pwd = loadPassword(buildCacheKey(KEY_PARAM_KEYSTORE_PWD_ALIAS, sUserCode));
		try {
			s = security.DetachedSign(sData.getBytes("utf-8"), pwd);
			if (security.getLastErrnum.equals("00000000")) {
				return s.trim();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Passwords live in a private preferences file named after the package plus ".pwd". A missing
	 * alias yields an empty string, which the onCreate loop treats as no password.
	 */
	public String loadPassword(String sAlias) {
		SharedPreferences preferences = getSharedPreferences(
				this.getPackageName() + ".pwd", MODE_PRIVATE);
		return preferences.getString(sAlias, "");
	}

	public void savePassword(String sAlias, String sPwd) {
		SharedPreferences preferences = getSharedPreferences(
				this.getPackageName() + ".pwd", MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before this method returns.
		preferences.edit().putString(sAlias, sPwd).commit();
	}
	
	/**
	 * Reads "title", "message" and "url" from paramMap, using "#" when url is empty, and sends a
	 * web page message with a 100 by 100 thumbnail scaled from the "tzt_wx" drawable. The same
	 * thumbnail is also written as a PNG to external storage. Returns sendReq's result, or false
	 * on any exception.
	 */
	public boolean shareToWeixin(int navTag, String descString,
			Map paramMap) {
		String sWxAppid = "YOUR_WX_APP_ID";
		IWXAPI webapi = WXAPIFactory.createWXAPI(this.getApplicationContext(),
				sWxAppid, true);
		webapi.registerApp(sWxAppid);
		String titleString = (String) paramMap.get("title");
		String messageString = (String) paramMap.get("message");
		String urlString = (String) paramMap.get("url");
		
		if(urlString == null || urlString.length() <=0)
			urlString = "#";
		try {
			String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tzt_wx_" + System.currentTimeMillis() + ".png";
			Bitmap icon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil.getDrawableId(this.getApplication(), "tzt_wx"));
			Bitmap bitmap = Bitmap.createScaledBitmap(icon, 100, 100, true);
			saveBitmap(bitmap, fileName);
            
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = urlString;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = messageString;
			msg.description = titleString;
			msg.thumbData = Util.bmpToByteArray(bitmap, true);
            bitmap.recycle();
            
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "img" followed by the current millisecond time.
			req.transaction = "img"+String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = 1;
			return webapi.sendReq(req);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Chooses JPEG when the name ends in "jpg" or "jpeg" in any letter case and PNG otherwise,
	 * both at quality 100. Try-with-resources closes both streams, and IO errors are only printed.
	 */
	public void saveBitmap(Bitmap bitmap, String sFileName) {
		try (FileOutputStream fos = new FileOutputStream(sFileName);
				BufferedOutputStream bos = new BufferedOutputStream(fos)) {
			if (sFileName.toLowerCase().endsWith("jpg") || sFileName.toLowerCase().endsWith("jpeg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For request codes 1 and 3, result 0 starts camera capture and keeps the returned path in
	 * pendingImagePath for onActivityResult, and result 1 opens the gallery. Other codes and
	 * results are ignored.
	 */
	@Override
	public void onIntResult(int requestCode, int result) {
		if(requestCode == 1 || requestCode == 3){
			if(result == 0){
				pendingImagePath = startImageCapture(requestCode, pendingImagePath);
			}else if(result == 1){
				pickImageFromGallery();
			}
		}
	}
	
	int lastIndex = -1;

	/**
	 * Returns a path in the "zztztkh" folder on external storage, named by a timestamp to the
	 * second plus ".jpeg", so two calls within one second return the same path. The folder is
	 * deleted if present, which File.delete does only when it is empty, then created if missing.
	 */
	@Override
	public String createImageFile() {
		String picDir = Environment.getExternalStorageDirectory()+"/zztztkh";
		File dir = new File(picDir);
		if(dir.exists()) dir.delete();
		if (!dir.exists()) {
			dir.mkdir();
		}

		Date date = new Date();
		SimpleDateFormat imageFileFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String name = imageFileFormat.format(date);
		name = dir + "/" +name+".jpeg";
		return name;
	}
	
	@Override
	public void showExitDialog() {
		try{
			String sCurUrl = webView.getCurWebView().getUrl().toLowerCase();
			// pages outside the local server go back in history first
			if (!sCurUrl.startsWith(LocalWebServer.getBaseUrl()) && webView.canGoBack()){
				webView.goBack();
				showStatus(webView.getTitle());
				return;
			}
		}catch(Exception err){
			
		}
		String url = appRecord.getConfig("tztiniturlhtsc", 1);
		if(url.startsWith("http://127.0.0.1:8888"))
			url = LocalWebServer.getBaseUrl()+url.substring("http://127.0.0.1:8888".length(), url.length());
		
		if(url.equals(webView.getCurWebView().getUrl())
				){
			super.showExitDialog();
			return;
		}

		new AlertDialog.Builder(this).setTitle("温馨提示")
		.setMessage("确定要返回到开户首页吗?")
		.setPositiveButton("确定", new ReloadDialogListener(this, url))
		.setNegativeButton("取消", new NoOpDialogListener(this))
		.show();
	}
	/**
	 * Wi-Fi takes precedence over a connected mobile network, giving "wifi", "3g" or "unknown".
	 * The value is stored in the web server only when its SURFMETHOD JSON lacks the key or holds
	 * an empty value, so an existing value is kept. Stored data that is not JSON throws
	 * JSONException.
	 */
	public void reportNetworkType() throws JSONException{
		boolean wifi=isWifiConnected(this);
		boolean internet=getNetworkState(this, ConnectivityManager.TYPE_MOBILE)==NetworkInfo.State.CONNECTED;
		String sSurfMethod = "unknown";
		if(wifi){
			sSurfMethod = "wifi";
		}else if(internet){
			sSurfMethod = "3g";
		}
		
		if(appRecord.getWebServer() != null){
			String sSurfMethodLocal = appRecord.getWebServer().getValue("SURFMETHOD");
			JSONObject json = new JSONObject(sSurfMethodLocal);
			if(!json.has("SURFMETHOD") || json.get("SURFMETHOD").toString() == null || json.get("SURFMETHOD").toString().length() <= 0){
				HashMap values = new HashMap();
				values.put("SURFMETHOD", sSurfMethod);
				appRecord.getWebServer().putValues(values);
			}
		}
	}

	/**
	 * A back key press-down goes to showExitDialog and returns false. All other keys, and back key
	 * releases, go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
