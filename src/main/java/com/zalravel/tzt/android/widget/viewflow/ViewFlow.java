/*
 * Holds one child at a time. setSelection rebuilds that child from the adapter and updates the
 * indicator. setAdapter must come before setSelection and setFlowIndicator, because both read the
 * adapter's count.
 */
package com.zalravel.tzt.android.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one view of its adapter at a time; a swipe to the left shows the next, to the right the
 * previous, and the indicator follows.
 */
public class ViewFlow extends FrameLayout {

	private Adapter adapter;
	private FlowIndicator indicator;
	private int current;
	private float downX;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter, int position) {
		this.adapter = adapter;
		setSelection(position);
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		// Syncs the new indicator at once with the current page and count.
		indicator.onSwitched(current, adapter.getCount());
	}

	public void setSelection(int position) {
		// An out-of-range position is ignored, so swiping past either end does nothing.
		if (position < 0 || position >= adapter.getCount())
			return;
		current = position;
		removeAllViews();
		addView(adapter.getView(position, null, this));
		if (indicator != null)
			indicator.onSwitched(position, adapter.getCount());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			float dx = event.getX() - downX;
			// A swipe must cover more than a fifth of the width; at width 500 that is over 100 px.
			if (Math.abs(dx) > getWidth() / 5f)
				setSelection(current + (dx < 0 ? 1 : -1));
		}
		// Returning true on the down event is what delivers the later up event to this view.
		return true;
	}
}
