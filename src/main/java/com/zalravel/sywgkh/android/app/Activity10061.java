/*
 * Shows a web page whose address comes in the intent extra "url", in a layout holding a title bar,
 * a TztWebView and, when the layout has one, a bottom toolbar of tabs built from the
 * "toolbar10061" config table. onCreate picks the layout and reads the URLs. It then builds the
 * title bar, the web view and the toolbar in that order, so the first two land at child indexes 0
 * and 1 of the same container. The back key walks the web history before closing the activity.
 * Listener objects and a LoadUrlTask runnable are created with this activity for title bar, URL
 * and progress events.
 */
package com.zalravel.sywgkh.android.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.title.TitleBarListener;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

import java.util.Vector;

public class Activity10061 extends BaseActivity{
	
	String tinfoCheckUrl;
	String phoneCheckUrl;
	Vector tabViews;
	String pageUrl;
	/**
	 * Index of the highlighted tab. It stays 1, the second row, when no row's URL matches the
	 * page, so a one-row toolbar then highlights nothing.
	 */
	int selectedTab = 1;
	ProgressBar progressBar;
	private final int codeBase = 1000;
	/**
	 * The derived codes are 1001, 1002 and 1003.
	 */
	private final int codeNext = codeBase + 1;
	private final int codeRetry = codeBase + 2;
	private final int codeClose = codeBase + 3;

	/**
	 * Rows of the toolbar table: column 0 is the label, 2 the drawable name, 3 and 4 the normal
	 * and selected text colours, and 5 the URL compared with pageUrl.
	 */
	String [][] toolbarConfig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to the "tztmain_htsc" layout when "tztinfo10061" resolves to an id of 0 or
		// less.
		int resid = ResourceUtil.getLayoutId(this, "tztinfo10061");
		if (resid <= 0)
			resid = ResourceUtil.getLayoutId(this, "tztmain_htsc");
		setContentView(resid);
		
		// May be null when the extra is absent; buildToolbar's matching then throws inside its try
		// block, which swallows the error and keeps the default tab.
		pageUrl = this.getIntent().getStringExtra("url");
		tinfoCheckUrl = appRecord.getConfig("tztinfcheckourl", 1).trim();
		phoneCheckUrl = appRecord.getConfig("tztphonecheckourl", 1).trim();
		
		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this, "tzt_progressbar"));
		progressBar.setVisibility(View.VISIBLE);
		
		// Views are built only while titleBarView is still null. initTitleBar inserts at index 0
		// before initWebView inserts at index 1, so this order must stay.
		if(titleBarView == null){
			LinearLayout viewLayout = (LinearLayout)findViewById(ResourceUtil.getViewId(this, "tztinfoview"));
			initTitleBar(viewLayout);
			initWebView(viewLayout);
			// The toolbar is optional and is built only when the layout defines a
			// "tzt_toolbar_view" view.
			if(ResourceUtil.getViewId(this, "tzt_toolbar_view") > 0){
				LinearLayout viewBottomLayout = (LinearLayout)findViewById(ResourceUtil.getViewId(this, "tzt_toolbar_view"));
				buildToolbar(viewBottomLayout);
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	
	private void buildToolbar(LinearLayout viewLayout) {
		// Clears the container and replaces tabViews, so each call rebuilds every tab from the
		// current config.
		viewLayout.removeAllViews();
		tabViews = new Vector();
		String menu = appRecord.getConfig("toolbar10061", 3);
		toolbarConfig = AppRecord.parseTable(menu);
		if(toolbarConfig != null && toolbarConfig.length > 0){
			// the tab whose url matches the page url is shown as selected
			try{
				for(int i=0;i<toolbarConfig.length;i++){
					if(toolbarConfig[i].length > 5 && pageUrl.toLowerCase().equals(toolbarConfig[i][5].toLowerCase())){
						selectedTab = i;
						break;
					}
				}
			}catch(Exception err){
			}
			// Icons are 60 by 30 dp, and weight 1 on each tab splits the toolbar width equally
			// between rows.
			int nImageWidth = ResourceUtil.dipToPx(viewLayout.getContext(), 60);
			for(int i=0;i<toolbarConfig.length;i++){
				LinearLayout subViewLayout = new LinearLayout(viewLayout.getContext());
				LinearLayout.LayoutParams tabLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				tabLayout.gravity = Gravity.CENTER;
				tabLayout.weight = 1;
				subViewLayout.setLayoutParams(tabLayout);
				subViewLayout.setOrientation(LinearLayout.VERTICAL);
				subViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				// The tag and the image id both carry the row index i, tying each view back to its
				// toolbarConfig row.
				subViewLayout.setTag(i);

				ImageView image = new ImageView(viewLayout.getContext());
				LinearLayout.LayoutParams defLayout = new LinearLayout.LayoutParams(nImageWidth, ResourceUtil.dipToPx(viewLayout.getContext(), 30));
				image.setLayoutParams(defLayout);
				image.setPadding(0, 0, 0, 0);

				image.setImageResource(ResourceUtil.getDrawableId(getBaseContext(),
						toolbarConfig[i][2]));
				image.setId(i);
				TextView textView = new TextView(viewLayout.getContext());

				textView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				textView.setGravity(Gravity.CENTER);
				textView.setPadding(0, ResourceUtil.dipToPx(viewLayout.getContext(), 1), 0, 0);
				textView.setText(toolbarConfig[i][0]);
				textView.setTextSize(12);
				// Colour columns hold hex without the leading #, e.g. "FF0000" becomes "#FF0000".
				textView.setTextColor(Color.parseColor("#"+toolbarConfig[i][3]));
				// The selected tab uses the drawable name with "_on" appended, e.g. "tab_home" to
				// "tab_home_on", and the column 4 colour.
				if(i == selectedTab){
					image.setImageResource(ResourceUtil.getDrawableId(getBaseContext(),
							toolbarConfig[i][2]+"_on"));
					textView.setTextColor(Color.parseColor("#"+toolbarConfig[i][4]));
				}
				subViewLayout.addView(image);
				subViewLayout.addView(textView);
				subViewLayout.setOnClickListener(new TabClickListener(this,subViewLayout));
				viewLayout.addView(subViewLayout);
				tabViews.addElement(subViewLayout);
			}
		}
	}

	/**
	 * Back steps through the web history and refreshes the shown title, finishing only when no
	 * history remains; it is always consumed. Other keys return false without reaching the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				showStatus(webView.getTitle());
			} else
				this.finish();
			return true;
		}
		return false;
	}
	

	private void initWebView(LinearLayout viewLayout) {
		webView = new TztWebView(viewLayout.getContext());
		LinearLayout.LayoutParams webLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the web view take the height left by the title bar and toolbar; index 1
		// places it right below the title bar.
		webLayoutParam.weight = 1;
		webView.setTztWebViewProgressListener(progressListener);
		webView.setTztWebViewClientUrlDealListener(clientUrlListener);
		webView.setLayoutParams(webLayoutParam);
		webView.loadUrl(pageUrl);
		viewLayout.addView(webView, 1);
	}
	
	/**
	 * Field initializers run at construction, so every listener exists before onCreate attaches
	 * it, even those declared further down.
	 */
	private TztWebViewClientUrlDealListener clientUrlListener = new WebUrlListener(this);

	public TitleBarListener titleBar = new TitleBarBackListener(this);
	
	/**
	 * Height is 50 dp scaled by the screen density, e.g. 100 px at density 2.0. Style 11 and both
	 * listeners are set before the view joins the layout at index 0.
	 */
	@Override
	public void initTitleBar(LinearLayout viewLayout) {
		titleBarView = new ActivityTitleBarLayout(this, viewLayout.getContext());
		titleBarView.setStyle(11);
		titleBarView.initView();
		titleBarView.setTitleBarListener(titleBar);
		titleBarView.setMenuListener(menuListener);
		
	     DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
	     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	    		 ViewGroup.LayoutParams.FILL_PARENT, 
	    		 (int)(50 * dm.density));
		 titleBarView.setLayoutParams(layoutParams);
		 viewLayout.addView(titleBarView, 0);
	}
	private TztWebViewProgressListener progressListener = new WebProgressCloseListener(this);

	Runnable refreshTask = new LoadUrlTask(this);
}
