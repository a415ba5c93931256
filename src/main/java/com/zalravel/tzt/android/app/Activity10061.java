/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a custom
 * title bar at index 0 of a container layout and a weighted web view at index 1. onCreate reads
 * the address and then does one of two things. If the container's tag is "dealwithselfclass", it
 * passes the address on to another activity class and finishes. Otherwise it builds the title bar
 * and then the web view, in that order. The back key steps back through the web view's history,
 * updating the title bar text, and finishes the activity once no history is left.
 */
package com.zalravel.tzt.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.title.TitleBarListener;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

public class Activity10061 extends BaseActivity{

	/**
	 * Set from the intent in onCreate before createWebView loads it; it is null when the launching
	 * intent has no "url" extra.
	 */
	private String pageUrl;
	
	//标题栏按钮监听接口
	public TitleBarListener titleBar = new Activity10061TitleBarListener(this);
	
	private TztWebViewProgressListener progressListener = new Activity10061ProgressListener(this);
	
	@Override
	//初始化标题栏的方法
	public void initTitleBar(LinearLayout view) {
		titleBarView = new Activity10061TitleBarLayoutView(this, view.getContext());
		titleBarView.setStyle(11);
		titleBarView.initView();
		titleBarView.setTitleBarListener(titleBar);
		titleBarView.setMenuListener(menuListener);
		
		// The bar is 50 dp tall, converted to pixels with the screen density; for example, a
		// density of 2.0 gives 100 px.
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(50.0f * scale));
		titleBarView.setLayoutParams(lp);
		
		// Index 0 puts the title bar above anything already in the container, so the web view
		// added at index 1 lands directly below it.
		view.addView(titleBarView, 0);
		
	}
	
	private void createWebView(LinearLayout view) {
		webView = new TztWebView(view.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 with WRAP_CONTENT makes the web view fill the vertical space left after the
		// title bar.
		lp.weight = 1.0f;
		webView.setTztWebViewProgressListener(progressListener);
		webView.setLayoutParams(lp);
		webView.loadUrl(pageUrl);
		// Adding at index 1 depends on initTitleBar having already added a child at index 0, so
		// initTitleBar must run first.
		view.addView(webView, 1);
	}


	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(ResourceUtil.getLayoutId(this, "tztinfo10061"));
        
        Intent intent = getIntent(); 
        pageUrl = intent.getStringExtra("url");
        intent.getBooleanExtra("showwithcommclass", false);
        				
        // Views are built only when no title bar exists yet and the layout resource has a view
        // named "tztinfoview"; an id of 0 or less is treated as not found.
        if (titleBarView == null && ResourceUtil.getViewId(this, "tztinfoview") > 0) {
        	LinearLayout view = (LinearLayout)findViewById(ResourceUtil.getViewId(this, "tztinfoview"));
        	// The tag selects redirection: the same address is sent to a different activity class
        	// and this one finishes, so its own title bar and web view are never built.
        	if (view.getTag() != null && "dealwithselfclass".equals(view.getTag().toString())) {
        		Intent intentinfo = new Intent();
        		intentinfo.putExtra("url", pageUrl);
        		intentinfo.setClassName(getPackageName(), "com.zalravel.sywgkh.android.app.Activity10061");
	            startActivity(intentinfo);
	            finish();
        	}else {
        		initTitleBar(view);
        		createWebView(view);
        		// The shared toolbar is hidden only when the layout actually defines it.
        		if (ResourceUtil.getViewId(this, "tzt_toolbar_view") > 0) {
                	findViewById(ResourceUtil.getViewId(this, "tzt_toolbar_view")).setVisibility(View.GONE);
                }
        	}
          
        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
             
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed in both branches by returning true; every other key returns
                // false without reaching the superclass handler.
                if (webView.canGoBack()) {
                	//每次返回上一页都把webview的title显示在标题栏上
                	webView.goBack();
                	// The title goes through BaseActivity.showStatus, which posts it to the
                	// handler instead of setting the title bar directly.
                	showStatus(webView.getTitle());
                } else {
                	finish();
                }
                return true;

        }

        return false;
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
