/*
 * Title bar handler for Activity10061. Its left button passes KEYCODE_BACK with a null event to
 * the activity's onKeyDown, so it acts like the back key; center and right do nothing.
 */
package com.zalravel.sywgkh.android.app;

import android.view.KeyEvent;
import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarListener;

class TitleBarBackListener implements TitleBarListener {
	final Activity10061 activity;

	TitleBarBackListener(Activity10061 activity) {
		this.activity = activity;
	}

	public void onLeftClick(View view, int buttonId) {
		this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	public void onCenterClick(View view, int buttonId) {
	}

	public void onRightClick(View view, int buttonId) {
	}
}
