/*
 * onCreate hands off to a RestartHandler for this activity. restart opens TztInitActivity with
 * CLEAR_TOP and NEW_TASK, then finishes.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app again from its launcher screen.
 */
public class TztRestartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new RestartHandler(this).sendEmptyMessage(0);
	}

	public void restart() {
		Intent intent = new Intent(this, TztInitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
