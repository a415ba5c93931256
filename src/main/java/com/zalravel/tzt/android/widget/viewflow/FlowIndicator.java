/*
 * Draws count dots centered in the view. ViewFlow reports the page and the page count through
 * onSwitched, which redraws.
 */
package com.zalravel.tzt.android.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots, one a page of the ViewFlow; the current page's dot is filled.
 */
public class FlowIndicator extends View {

	private final float scale;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int count;
	int current;

	public FlowIndicator(Context context, float scale) {
		super(context);
		this.scale = scale;
	}

	void onSwitched(int position, int count) {
		this.current = position;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 3 * scale;
		float step = 4 * radius;
		// Scale 2, count 3 and width 300 give radius 6, step 24 and x (300 − 48) / 2 = 126, so the
		// dots sit at 126, 150 and 174. With count 0 nothing is drawn.
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			// If current is out of range, no dot is filled.
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == current ? Color.WHITE : Color.LTGRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
