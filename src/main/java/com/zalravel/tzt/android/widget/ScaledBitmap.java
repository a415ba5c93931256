/*
 * Decodes the named drawable and filter-scales it to width by height. When decoding gives null, or
 * either size is zero or less, bitmap is the unscaled source and may be null.
 */
package com.zalravel.tzt.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalravel.tzt.android.util.res.ResourceUtil;

/**
 * A drawable of the app, by name, scaled to the given size.
 */
public class ScaledBitmap {

	public Bitmap bitmap;

	public ScaledBitmap(Context context, String drawableName, int width, int height) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, drawableName));
		if (source != null && width > 0 && height > 0)
			bitmap = Bitmap.createScaledBitmap(source, width, height, true);
		else
			bitmap = source;
	}
}
