/*
 * Left, center and right menu click callbacks, each with the view and an id.
 */
package com.zalravel.tzt.android.widget.title;

import android.view.View;

public interface TitleBarMenuListener {

	void onMenuLeftClick(View v, int id);

	void onMenuCenterClick(View v, int id);

	void onMenuRightClick(View v, int id);
}
