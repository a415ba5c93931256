package com.zalravel.tzt.android.app;

import com.baidu.location.a_2;
import com.baidu.location.d;

public class BaseActivityVibrateListener extends d {
	BaseActivity activity;

	@Override
	public void a(a_2 location, float f) {

		// activity is never set in this class, so it must be assigned before this runs. Vibrates
		// for 1000 ms.
		activity.vibrator.vibrate(1000);
	}


}
