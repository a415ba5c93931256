package com.zalravel.tzt.android.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalravel.tzt.android.widget.title.TitleBarItem;

class BaseActivityHandler extends Handler {
	final BaseActivity activity;
	BaseActivityHandler(BaseActivity activity) {super(); this.activity=activity;}

	@Override
	public void handleMessage(Message msg) {
		// What 0 to 3 update the title or show an error dialog, an alert or a toast; any other
		// what is passed to onObjectResult. Each message carries its own item, which a later
		// message may not overwrite before this one is handled.
		if (msg.obj instanceof BaseActivityItemInfo) activity.pendingMessage = (BaseActivityItemInfo) msg.obj;
		int what = msg.what;
		switch(what) {
			case 0:

				if (activity.titleBarView!=null) {
					// An empty or null title falls back to the web view's page title.
					if (activity.pendingMessage.title == null || activity.pendingMessage.title.length() <= 0) {
						activity.pendingMessage.title = activity.webView.getTitle();
					}
					TitleBarItem titleItem = activity.titleBarView.getTitleItem();
					if (titleItem != null) {
						titleItem.setText(activity.pendingMessage.title);
						activity.titleBarView.setTitleItem(titleItem);
					}
				}
				break;
			case 1:
				activity.showErrorDialog(activity.pendingMessage.code,activity.pendingMessage.flag,activity.pendingMessage.title,activity.pendingMessage.message);
				break;
			case 2:
				activity.showAlert(activity.pendingMessage.code,activity.pendingMessage.flag,activity.pendingMessage.title,activity.pendingMessage.message);
				break;
			case 3:
				// flag 0 gives a short toast, any other value a long one.
				Toast.makeText(activity, activity.pendingMessage.message, activity.pendingMessage.flag == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
				break;
			default:
				activity.onObjectResult(msg.what,activity.pendingMessage);
		}
	}
}
