/*
 * ConfirmDialog calls this only for its positive confirm button.
 */
package com.zalravel.tzt.android.widget;

public interface YesListener {

	void onClickYes();
}
