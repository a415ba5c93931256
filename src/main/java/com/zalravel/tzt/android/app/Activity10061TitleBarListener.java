package com.zalravel.tzt.android.app;

import android.view.KeyEvent;
import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarListener;

/**
 * The left title button goes back like the back key; the others do nothing.
 */
class Activity10061TitleBarListener implements TitleBarListener {
	final Activity10061 activity;
	Activity10061TitleBarListener(Activity10061 activity) {super(); this.activity=activity;}

	@Override
	public void onLeftClick(View v, int id) {
		// onKeyDown gets a null KeyEvent here, so it must decide by the key code alone.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Override
	public void onCenterClick(View v, int id) {
	}

	@Override
	public void onRightClick(View v, int id) {
	}
}
