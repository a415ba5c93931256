package com.zalravel.tzt.android.app;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalravel.tzt.android.common.AppRecord;

public class BaseActivityLocationListener implements BDLocationListener {
	final BaseActivity activity;
	public BaseActivityLocationListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location!=null) {
			// Stores the longitude as gpsX and the latitude as gpsY, both as strings in static
			// AppRecord fields.
			AppRecord.gpsX = String.valueOf(location.getLongitude());
			AppRecord.gpsY = String.valueOf(location.getLatitude());
			Log.e("GPS", "m_nGPSX=" + AppRecord.gpsX + ";" + "m_nGPSY=" + AppRecord.gpsY);
			// After the first non-null fix, unregisters the listener and stops the client, so the
			// location is recorded only once.
			activity.locationClient.unRegisterLocationListener(activity.locationListener);
			activity.locationClient.stop();
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
