/*
 * Builds the base activity's title bar row from a left button, a stretching title, a 25dp progress
 * spinner and a right button, added in that order. initLayout creates the views and applies the
 * current left and right item types and items from the parent class, then adds the children.
 */
package com.zalravel.tzt.android.app;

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

class BaseActivityTitleBarLayoutView extends TztTitleBarLayoutView {
	final BaseActivity activity;
	BaseActivityTitleBarLayoutView(BaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void initLayout(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(ResourceUtil.getDrawableId(getContext(),"tzt_titlebarbackground"));
		leftButton = new Button(getContext());
		// Both side buttons are 69dp wide, and their height follows their content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(getContext(),69),LinearLayout.LayoutParams.WRAP_CONTENT);
		leftButton.setBackgroundColor(Color.WHITE);
		leftButton.setLayoutParams(params);
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setPadding(ResourceUtil.dipToPx(getContext(), 20), 0, 0, 0);
		// Resource id 0 removes the background, so the white color set above does not remain.
		leftButton.setBackgroundResource(0);
		leftButton.setOnClickListener(clickListener);

		rightButton = new Button(getContext());
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(getContext(),69),LinearLayout.LayoutParams.WRAP_CONTENT);
		rightButton.setLayoutParams(rightParams);
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setBackgroundResource(0);
		rightButton.setOnClickListener(clickListener);

		titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the title the width that the fixed-size buttons and spinner leave.
		titleParams.weight = 1;
		titleParams.gravity = Gravity.CENTER;
		titleView.setLayoutParams(titleParams);

		progressBar = new ProgressBar(getContext());
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(getContext(),25),ResourceUtil.dipToPx(getContext(),25));
		progressBar.setLayoutParams(progressParams);
		// INVISIBLE keeps the spinner's space, so starting progress later does not move the title.
		progressBar.setVisibility(View.INVISIBLE);
		// Types are applied before the items are set, so the type changes to each item are in
		// place when that item is passed back.
		setRightItemType(getRightItem().getItemId());
		setLeftItemType(getLeftItem().getItemId());
		setRightItem(getRightItem());
		setLeftItem(getLeftItem());
		setTitleItem(getTitleItem());
		addView(leftButton);
		addView(titleView);
		addView(progressBar);
		addView(rightButton);
	}
}
