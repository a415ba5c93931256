/*
 * ConfirmDialog calls this for any button other than confirm.
 */
package com.zalravel.tzt.android.widget;

public interface NoListener {

	void onClickNo();
}
