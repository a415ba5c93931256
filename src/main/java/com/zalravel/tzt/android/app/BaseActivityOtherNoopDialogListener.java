/*
 * Another dialog click listener with an empty onClick, ignoring the dialog and which button was
 * pressed.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BaseActivityOtherNoopDialogListener implements OnClickListener {
	final BaseActivity activity;
	BaseActivityOtherNoopDialogListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
