/*
 * Stops the activity's api on click, doing nothing while api is null.
 */
package com.selmelin.cowork;

import android.view.View;

class StopClickListener implements View.OnClickListener {

	final MainActivity activity;

	StopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.api != null) {
			activity.api.stop();
		}
	}

}
