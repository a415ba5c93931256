/*
 * Handles title bar clicks: the left button opens the exit dialog through showExitDialog, while
 * center and right clicks do nothing.
 */
package com.zalravel.tzt.android.app;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TitleBarListener;

/**
 * title点击监听
 *
 */
 class BaseActivityTitleListener implements TitleBarListener {
	 final BaseActivity activity;
	 BaseActivityTitleListener(BaseActivity activity) {super(); this.activity=activity;}

	 @Override
	 public void onLeftClick(View v, int id) {
		 activity.showExitDialog();
	 }

	 @Override
	 public void onCenterClick(View v, int id) {

	 }

	 @Override
	 public void onRightClick(View v, int id) {

	 }

}
