/*
 * Holds a message's code, flag, title and text. The constructor overwrites the empty-string
 * defaults with its arguments, so null arguments stay null.
 */
package com.zalravel.tzt.android.app;

public class BaseActivityItemInfo {
	final BaseActivity activity;
	public BaseActivityItemInfo(BaseActivity activity, int code, int flag, String title,String message) {
		this.activity=activity;
		this.title = "";
		this.message = "";
		this.code = code;
		this.flag = flag;
		this.title = title;
		this.message = message;
	}

	public int code;
	public int flag;
	public String title;
	public String message;
}
