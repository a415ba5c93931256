/*
 * Startup screen that shows a web page and asks a configured server for host settings and update
 * notices. Later steps depend on a shared set of flags: main starts when the web page finishes, a
 * skip or update dialog is answered, or a delayed runnable fires. mainLaunched, canSkip and
 * forceUpdate decide which of these paths may still launch it. The asset copy runs in the
 * background at the same time.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.sywgkh.android.app.MainActivity;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.ConfirmDialog;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.File;

public class TztInitActivity extends BaseActivity {

	/**
	 * Set by onInitComplete so the web-page listener does not launch main a second time.
	 */
	boolean mainLaunched;
	ViewFlow viewFlow;
	Button startButton;
	LinearLayout container;
	float scale;
	protected TztWebView initPageView;
	String updateUrl;
	/**
	 * Delay before the layout runnable runs; onCreate picks 3000 or 5000 ms.
	 */
	private int splashDelay = 3000;
	String updateSign="" ,updateMessage="";
	/**
	 * forceUpdate comes from the server reply; canSkip is true on a first launch with more than
	 * one launch image.
	 */
	boolean forceUpdate=false,canSkip=false;
	private String reservedTitle = "", reservedMessage = "", reservedUrl = "", reservedPath = "", reservedParam = "";

	File externalStorageDir;
	
	public TztInitActivity() {
		externalStorageDir = Environment.getExternalStorageDirectory();
	}

	/**
	 * The 1x1 size with weight 1 lets the web view stretch over the container's free space.
	 */
	private void loadWebView(LinearLayout linearLayout) {
		initPageView = new TztWebView(linearLayout.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				1, 1);
		layoutParams.weight = 1.0F;
		initPageView.setLayoutParams(layoutParams);
		initPageView.setWebServer(appRecord.getWebServer());
		initPageView.loadUrl(appRecord.getConfig("tztiniturlhtsc", 1));
		initPageView.setTztWebViewProgressListener(new InitWebProgressListener(this));
		linearLayout.addView(initPageView);
	}

 
	/**
	 * Finishes the activity, then kills the whole process.
	 */
	public void exitApp() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void showAlert(int confirmType, int msgType ,String url, String message) {
		// Nothing is shown for an empty or null message. A non-empty url argument becomes the
		// dialog title.
		if (message != null && message.length() != 0) {
			String alertTitle;
			if (url != null && url.length() != 0) {
				alertTitle = url;
			} else {
				alertTitle = "温馨提示";
			}
			if (AppRecord.useCustomDialog) {
				new ConfirmDialog(this, 0, alertTitle, message, 0, new YesClickListener(this), new NoClickListener(this));
			} else {
				new AlertDialog.Builder(this).setTitle(alertTitle).setMessage(updateMessage).setPositiveButton("确定", new UpdateDialogClickListener(this)).setNegativeButton("取消", new SkipDialogClickListener(this)).show();
			}
			
		}
	}

	public void startAssetCopy() {
		new AssetCopyThread(this).start();
	}


	@Override
	public void onInitComplete() {
		// Flag set before starting main, so listeners that fire later skip their own launch.
		mainLaunched = true;
		Intent intent = new Intent();
		intent.putExtra("fromintent", "TztInitActivity");
		intent.setClassName(getApplicationContext().getPackageName(),
				MainActivity.class.getName());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "tzt_initmain"));
        
        container = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztinitview"));
        // Skipping is allowed only when launchCount is zero or less and there are at least two
        // launch images.
        canSkip = appRecord.launchCount <= 0 && appRecord.launchImages != null && appRecord.launchImages.length > 1;
        
		// 3000 ms when the network type equals mode, otherwise 5000 ms.
		splashDelay = mode == getNetworkType(this) ? 3000 : 5000;
		if(ResourceUtil.getViewId(this, "tzt_starttogo")>0){
			startButton = (Button) findViewById(ResourceUtil.getViewId(
					this, "tzt_starttogo"));
			if(startButton != null) startButton.setOnClickListener(new TztInitActivityClickListener(this));
		}
		new Handler().postDelayed(new TztInitActivityLayoutRunnable(this),
				splashDelay);
		// The config request goes out only when enabled and a config server is set; its reply goes
		// to ServerConfigCallback.
		if(appRecord.requestServerConfig && appRecord.getConfigServer()!=null){
			TztNetWork.NetRequest request = new TztNetWork.NetRequest(appRecord.getConfigServer(),
					2,
					new ServerConfigCallback(this));
			request.addParam("Version",
					appRecord.version);
			addCommonParams(request);
			request.send();
		}
		loadWebView(container);
		startAssetCopy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
        // Back exits the process, and the method still returns false because handled is never set
        // on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			exitApp();
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
	}

}
