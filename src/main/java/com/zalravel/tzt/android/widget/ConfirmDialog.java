package com.zalravel.tzt.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that shows itself on construction: type 0 has a confirm and a cancel button, type 1
 * only one button, which answers as cancel.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {

	private final YesListener yesListener;
	private final NoListener noListener;

	public ConfirmDialog(Context context, int theme, String title, String message, int type, YesListener yesListener, NoListener noListener) {
		this.yesListener = yesListener;
		this.noListener = noListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(context, theme).setTitle(title).setMessage(message);
		// Any type other than 0 gets the single button.
		if (type == 0) {
			builder.setPositiveButton("确定", this).setNegativeButton("取消", this);
		} else {
			// The lone button is the negative one, so its click reaches noListener.
			builder.setNegativeButton("确定", this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Either listener may be null. Dismissing the dialog without a button calls neither.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (yesListener != null)
				yesListener.onClickYes();
		} else if (noListener != null) {
			noListener.onClickNo();
		}
	}
}
