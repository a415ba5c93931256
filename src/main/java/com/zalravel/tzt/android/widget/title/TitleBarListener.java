/*
 * Gets title bar clicks, each with the clicked item's type id.
 */
package com.zalravel.tzt.android.widget.title;

import android.view.View;

public interface TitleBarListener {

	void onLeftClick(View v, int id);

	void onCenterClick(View v, int id);

	void onRightClick(View v, int id);
}
