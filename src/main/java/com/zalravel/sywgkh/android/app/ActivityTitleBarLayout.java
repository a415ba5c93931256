/*
 * Builds Activity10061's title bar in code. initLayout creates a left button, a stretching title,
 * a small hidden progress bar and a right button. It then applies the current left and right item
 * types and adds the four views in that left-to-right order. setLeftItemType changes the left item
 * only for type 11.
 */
package com.zalravel.sywgkh.android.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

class ActivityTitleBarLayout extends TztTitleBarLayoutView {
	final Activity10061 activity;

	ActivityTitleBarLayout(Activity10061 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Only type 11 is handled: the left item takes that id, the short title-button background and
	 * a fixed label. Any other type leaves the left item as it is.
	 */
	public void setLeftItemType(int type) {
		switch(type) {
		case 11:
			int backgroundId = ResourceUtil.getDrawableId(this.getContext(), "tzt_titlebarbtnbackgroundshort");
			this.getLeftItem().setItemId(type);
			this.getLeftItem().setBackgroundId(backgroundId);
			this.getLeftItem().setText("\u8fd4\u56de");
		default:
		}
	}

	protected void initLayout(Context context) {
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setBackgroundResource(ResourceUtil.getDrawableId(this.getContext(), "tzt_titlebarbackground"));
		this.leftButton = new Button(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 69), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.leftButton.setBackgroundColor(Color.WHITE);
		this.leftButton.setLayoutParams(params);
		this.leftButton.setGravity(Gravity.CENTER);
		this.leftButton.setPadding(ResourceUtil.dipToPx(this.getContext(), 20), 0, 0, 0);
		this.leftButton.setBackgroundResource(0);
		// Both side buttons get a width from dipToPx(69) and share clickListener, so clicks on
		// either reach the same handler.
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton = new Button(this.getContext());
		params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 69), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.rightButton.setLayoutParams(params);
		this.rightButton.setGravity(Gravity.CENTER);
		this.rightButton.setBackgroundResource(0);
		this.rightButton.setOnClickListener(this.clickListener);
		this.titleView = new TextView(this.getContext());
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title take all the width that the fixed-size buttons and progress bar
		// leave free, which keeps those views at the edges.
		params.weight = 1.0F;
		params.gravity = Gravity.CENTER;
		this.titleView.setLayoutParams(params);
		this.progressBar = new ProgressBar(this.getContext());
		params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 25), 
				ResourceUtil.dipToPx(this.getContext(), 25));
		this.progressBar.setLayoutParams(params);
		// INVISIBLE rather than GONE keeps the 25-by-25 slot reserved, so showing the spinner
		// later does not shift the title.
		this.progressBar.setVisibility(View.INVISIBLE);
		// Types are resolved before the items are applied, so a type-11 left item already carries
		// its background and label when setLeftItem runs.
		this.setRightItemType(this.getRightItem().getItemId());
		this.setLeftItemType(this.getLeftItem().getItemId());
		this.setRightItem(this.getRightItem());
		this.setLeftItem(this.getLeftItem());
		this.setTitleItem(this.getTitleItem());
		// The add order sets the on-screen order: left button, title, progress bar, right button.
		this.addView(this.leftButton);
		this.addView(this.titleView);
		this.addView(this.progressBar);
		this.addView(this.rightButton);
	}
}
