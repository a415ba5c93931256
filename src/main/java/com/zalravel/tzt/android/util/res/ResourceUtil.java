package com.zalravel.tzt.android.util.res;

import android.content.Context;

/**
 * Looks the app's resources up by name; an unknown name gives 0.
 */
public class ResourceUtil {

	private static int getId(Context context, String name, String type) {
		// Null and empty names give 0 without a lookup; getIdentifier also gives 0 for unknown
		// names.
		if (name == null || name.length() == 0)
			return 0;
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	/** The string resource of that name, "" when there is none. */
	public static String getString(Context context, String name) {
		int id = getStringId(context, name);
		return id == 0 ? "" : context.getString(id);
	}

	public static int dipToPx(Context context, float dip) {
		// Rounds to the nearest pixel: 69 dip at density 1.5 is 103.5, which becomes 104.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The number a string holds, 0 when it holds none. */
	public static int toInt(String value) {
		// Null and non-numeric strings both land in the catch and give 0.
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
