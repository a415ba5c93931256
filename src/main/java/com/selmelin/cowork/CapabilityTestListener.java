/*
 * Click handler that logs the native capture capabilities and applies one of them, cycling through
 * the list with the activity's click counter.
 */
package com.selmelin.cowork;

import android.util.Log;
import android.view.View;

import org.webrtc.videoengine.CaptureCapabilityAndroid;

class CapabilityTestListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	CapabilityTestListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the start button has created the API.
		if (activity.api != null) {
			Log.d("MainActivity", "GetCaptureCapability");
			CaptureCapabilityAndroid[] capabilities = activity.api.getCaptureCapabilities();
			for (int i = 0; i < capabilities.length; i++) {
				Log.d("MainActivity", "capabilities " + i + ":  width-" + capabilities[i].width
						+"  height-" + capabilities[i].height+"  maxFPS-" + capabilities[i].maxFPS);
					
			}
			if (capabilities.length > 0) {
				// With 3 capabilities, successive clicks pick 0, 1, 2, 0 and so on; the chosen
				// entry's maxFPS is forced to 8 before it is applied.
				int j = activity.clickCount % (capabilities.length);
				activity.clickCount++;
				capabilities[j].maxFPS = 8;
				activity.api.setCaptureCapability(capabilities[j], true);
			}
		}
	}

}
