package com.zalravel.tzt.android.widget.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen figures the widgets size themselves by, read once (or again when reload is set).
 */
public class WidgetConfig {

	public static float density = 1.0f;
	public static int screenWidth;
	public static int screenHeight;
	private static boolean loaded;

	public static void init(Context context, boolean reload) {
		// Later calls return at once unless reload is set, e.g. when the screen size changes.
		if (loaded && !reload)
			return;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		loaded = true;
	}
}
