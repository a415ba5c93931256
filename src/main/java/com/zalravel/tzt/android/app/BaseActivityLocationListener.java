package com.zalravel.tzt.android.app;

import android.util.Log;

import com.baidu.location.a_2;
import com.baidu.location.c;
import com.zalravel.tzt.android.common.AppRecord;

public class BaseActivityLocationListener implements c {
	final BaseActivity activity;
	public BaseActivityLocationListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void a(a_2 location) {
		if (location!=null) {
			// Stores location.b() as gpsX and location.a() as gpsY, both as strings in static
			// AppRecord fields.
			AppRecord.gpsX = (new StringBuilder(String.valueOf(location.b()))).toString();
			AppRecord.gpsY = (new StringBuilder(String.valueOf(location.a()))).toString();
			Log.e("GPS", (new StringBuilder("m_nGPSX=")).append(AppRecord.gpsX).append(";").append("m_nGPSY=").append(AppRecord.gpsY).toString());
			// After the first non-null fix, unregisters the listener and calls d(), so the
			// location is recorded only once.
			activity.locationClient.c(activity.locationListener);
			activity.locationClient.d();
		}
	}

	@Override
	public void b(a_2 location) {
	}
}
