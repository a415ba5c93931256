/*
 * Positive-button handler of TztInitActivity's update dialog: it opens the update address in a
 * viewer and kills the process when the update is forced.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener{
	final TztInitActivity activity;

	UpdateDialogClickListener(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		try {
		// A null or unusable address, or no app able to open it, is caught, so the kill step below
		// still runs.
		Uri uri = Uri.parse(activity.updateUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		}catch( Exception e ) {
			e.printStackTrace();
		}
		if (activity.forceUpdate) android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
