/*
 * Title bar that keeps its MainActivity and otherwise uses the base layout and click routing
 * unchanged.
 */
package com.zalravel.sywgkh.android.app;

import android.content.Context;

import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

class MainTitleBarLayout extends TztTitleBarLayoutView {
	final MainActivity activity;

	MainTitleBarLayout(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
}
