/*
 * Negative-button handler for TztInitActivity's custom confirm dialog; its callback is empty and
 * changes no state.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.NoListener;

class NoClickListener implements NoListener {
	final TztInitActivity activity;

	NoClickListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickNo() {
	}
}
