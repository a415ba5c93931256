/*
 * Start button handler: it creates and registers the API on first use, then starts the agent with
 * the first camera and fixed test settings unless the agent is already in service, in which case
 * it shows an alert.
 */
package com.selmelin.cowork;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.sywgkh.R;

import java.util.List;

class StartClickListener implements View.OnClickListener {

	final MainActivity activity;
	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		LinearLayout container = (LinearLayout) activity
				.findViewById(R.id.tztinitview);
		if (activity.api == null) {
			activity.api = new AxIMAndroidAPI(activity.getApplicationContext());
			activity.api.addListener(activity);
		}
		if (!activity.api.isInService()) {
			
			List cameras =  activity.api.getCameraList();
			// Without cameras the camera name keeps its earlier value, empty by default.
			if (cameras.size() > 0)
			{	
				activity.api.setCameraName(((CameraDeviceInfo)cameras.get(0)).label);
				Log.d("MainActivity", ((CameraDeviceInfo)cameras.get(0)).label);
			}
		   	activity.api.start2("192.168.0.32", 5222, "2012", "中国人", 
					"userid", "<b>中国人信息</b>", "", "", "0", container);
		} else {
			AlertDialog al = new AlertDialog.Builder(activity).setTitle("当前正在服务中...").create();
			al.show();
		}
	}

}
