/*
 * Acts only while previewing with an open camera: it shows a short empty toast and makes the
 * loading view visible, asking for a redraw. Otherwise the click is ignored.
 */
package com.zalravel.tzt.android.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 拍照按钮事件
 *
 */
public class SelfPhotoButtonClickListener implements OnClickListener {

	final TztSelfPhoto photo;
	public SelfPhotoButtonClickListener(TztSelfPhoto photo) {super(); this.photo=photo;}

	@Override
	public void onClick(View view) {
		if (photo.previewing&&photo.camera!=null) {
        	photo.showToast("",Toast.LENGTH_SHORT);
        	photo.loadingView.setVisibility(View.VISIBLE);
        	photo.loadingView.postInvalidate();
		}
	}

}
