/*
 * Builds the title bar row for Activity10061 from a left button, a stretching title, a small
 * progress spinner and a right button, added in that order. initLayout creates the views and
 * applies the current items, and setLeftItemType turns item type 11 into a back item.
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

class Activity10061TitleBarLayoutView extends TztTitleBarLayoutView{
	
	final Activity10061 activity;
	Activity10061TitleBarLayoutView(Activity10061 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void initLayout(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(ResourceUtil.getDrawableId(getContext(),"tzt_titlebarbackground"));
		leftButton = new Button(getContext());
		// Buttons are 69dp wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(getContext(),69),LinearLayout.LayoutParams.WRAP_CONTENT);
		leftButton.setBackgroundColor(Color.WHITE);		
		leftButton.setLayoutParams(params);		
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setPadding(ResourceUtil.dipToPx(getContext(), 10), 0, 0, 0);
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
		// Weight 1 lets the title take all the width left over by the two 69dp buttons and the
		// 25dp spinner.
		titleParams.weight = 1;
		titleParams.gravity = Gravity.CENTER;
      	titleView.setLayoutParams(titleParams);				
		
		progressBar = new ProgressBar(getContext());		
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ResourceUtil.dipToPx(getContext(),25),ResourceUtil.dipToPx(getContext(),25));
		progressBar.setLayoutParams(progressParams);
		// INVISIBLE rather than GONE keeps the 25dp slot, so showing progress later does not shift
		// the title.
		progressBar.setVisibility(View.INVISIBLE);
		// Types are applied before the items are set, so the changes setLeftItemType makes to the
		// left item are in place when that item is passed to setLeftItem.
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
	@Override
	public void setLeftItemType(int id) {
		// Only id 11 is handled; any other id leaves the left item unchanged.
		switch (id) {
		case 11:
			int leftresource = ResourceUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort");
			getLeftItem().setItemId(id);
			getLeftItem().setBackgroundId(leftresource);
			getLeftItem().setText("返回");
			break;
	
		default:
			break;
		}
	}
	
}
