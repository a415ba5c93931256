/*
 * Dialog click listener that ignores every button and both arguments; the stored activity
 * reference is not used.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BaseActivityNoopDialogListener implements OnClickListener {
	final BaseActivity activity;
	BaseActivityNoopDialogListener(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
