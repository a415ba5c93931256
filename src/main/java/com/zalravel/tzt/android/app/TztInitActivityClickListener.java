/*
 * Skip button: calls onInitComplete only while mainLaunched is false, so a click after the main
 * screen has started does nothing.
 */
package com.zalravel.tzt.android.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 启动页跳过监听（跳转首页）
 *
 */
class TztInitActivityClickListener implements OnClickListener {
	final TztInitActivity activity;

	TztInitActivityClickListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.mainLaunched) {
			activity.onInitComplete();
		}
	}
}
