/*
 * Title bar menu listener whose left, center and right click callbacks all do nothing; the
 * activity reference is stored but not read.
 */
package com.zalravel.tzt.android.app;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarMenuListener;

class BaseActivityMenuListener implements TitleBarMenuListener {
	final BaseActivity activity;
	BaseActivityMenuListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onMenuLeftClick(View v, int id) {
	}

	@Override
	public void onMenuCenterClick(View v, int id) {
		
	}

	@Override
	public void onMenuRightClick(View v, int id) {
		
	}

	
}
