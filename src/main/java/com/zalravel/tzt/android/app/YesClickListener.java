/*
 * Positive-button handler for TztInitActivity's custom confirm dialog; its callback is empty and
 * changes no state.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.YesListener;

class YesClickListener implements YesListener {
	final TztInitActivity activity;

	YesClickListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		
	}
}
