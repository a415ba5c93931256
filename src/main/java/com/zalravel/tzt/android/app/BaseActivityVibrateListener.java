/*
 * Vibrates the activity's vibrator for 1000 ms on each notification; the activity field must be
 * assigned first.
 */
package com.zalravel.tzt.android.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class BaseActivityVibrateListener extends BDNotifyListener {
	BaseActivity activity;

	@Override
	public void onNotify(BDLocation location, float distance) {

		activity.vibrator.vibrate(1000);
	}


}
