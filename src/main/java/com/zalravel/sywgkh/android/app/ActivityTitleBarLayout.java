package com.zalravel.sywgkh.android.app;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.base.util.ResourceUtil;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

class ActivityTitleBarLayout extends TztTitleBarLayoutView {
	final Activity10061 activity;

	ActivityTitleBarLayout(Activity10061 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void applyTitleType(int type) {
		switch(type) {
		case 11:
			int backgroundId = ResourceUtil.getResourceId(this.getContext(), "tzt_titlebarbtnbackgroundshort");
			this.getLeftItem().setType(type);
			this.getLeftItem().setBackgroundId(backgroundId);
			this.getLeftItem().setText("\u8fd4\u56de");
		default:
		}
	}

	protected void createViews(Context context) {
		this.setGravity(16);
		this.setBackgroundResource(ResourceUtil.getResourceId(this.getContext(), "tzt_titlebarbackground"));
		this.leftButton = new Button(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 69), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.leftButton.setBackgroundColor(-1);
		this.leftButton.setLayoutParams(params);
		this.leftButton.setGravity(17);
		this.leftButton.setPadding(ResourceUtil.dipToPx(this.getContext(), 20), 0, 0, 0);
		this.leftButton.setBackgroundResource(0);
		this.leftButton.setOnClickListener(this.buttonClickListener);
		this.rightButton = new Button(this.getContext());
		params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 69), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.rightButton.setLayoutParams(params);
		this.rightButton.setGravity(17);
		this.rightButton.setBackgroundResource(0);
		this.rightButton.setOnClickListener(this.buttonClickListener);
		this.titleText = new TextView(this.getContext());
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0F;
		params.gravity = 17;
		this.titleText.setLayoutParams(params);
		this.progressBar = new ProgressBar(this.getContext());
		params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(this.getContext(), 25), 
				ResourceUtil.dipToPx(this.getContext(), 25));
		this.progressBar.setLayoutParams(params);
		this.progressBar.setVisibility(4);
		this.applyTitleStyle(this.getTitleItem().getStyle());
		this.applyLeftStyle(this.getLeftItem().getStyle());
		this.bindTitleItem(this.getTitleItem());
		this.bindLeftItem(this.getLeftItem());
		this.bindRightItem(this.getRightItem());
		this.addView(this.leftButton);
		this.addView(this.titleText);
		this.addView(this.progressBar);
		this.addView(this.rightButton);
	}
}
