/*
 * Waits one second, initializes the widget config and stores the configured start URL in lastUrl,
 * then posts activity.runnable to the UI thread. Any exception skips the remaining steps.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.util.WidgetConfig;

class BaseActivityInitRunnable implements Runnable {
	final BaseActivity activity;
	BaseActivityInitRunnable(BaseActivity activity) {super(); this.activity=activity;}
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			WidgetConfig.init(activity.getApplicationContext(),true);
			activity.lastUrl = activity.appRecord.getConfig("tztiniturlhtsc",1);
			activity.runOnUiThread(activity.runnable);
		}catch (Exception e) {
			
		}
	}
	
	
}
