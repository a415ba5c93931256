/*
 * Each click delegates to switchCamera on the photo screen, passing nothing from the clicked view.
 */
package com.zalravel.tzt.android.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 切换前置或后置摄像头的点击事件
 *
 */
class SelfPhotoClickListener implements OnClickListener{

	final TztSelfPhoto photo;
	SelfPhotoClickListener(TztSelfPhoto photo) {super(); this.photo=photo;}

	@Override
	public void onClick(View source) {
		photo.switchCamera();
	}
	
}
