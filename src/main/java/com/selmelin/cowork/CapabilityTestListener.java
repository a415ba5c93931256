package com.selmelin.cowork;

import android.util.Log;
import android.view.View;

import org.webrtc.videoengine.a_2;

class CapabilityTestListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	CapabilityTestListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.api != null) {
			Log.d("MainActivity", "GetCaptureCapability");
			a_2[] capabilities = activity.api.getCaptureCapabilities();
			for (int i = 0; i < capabilities.length; i++) {
				Log.d("MainActivity", "capabilities " + i + ":  width-" + capabilities[i].a
						+"  height-" + capabilities[i].b+"  maxFPS-" + capabilities[i].c);
					
			}
			if (capabilities.length > 0) {
				int j = activity.clickCount % (capabilities.length);
				activity.clickCount++;
				capabilities[j].c = 8;
				activity.api.setCaptureCapability(capabilities[j], true);
			}
		}
	}

}
