package com.zalravel.tzt.android.app;

/**
 * Stores server hosts returned by the config request and raises the update prompt.
 */
class ServerConfigCallback implements TztNetWork.NetCallback {
	final TztInitActivity activity;

	ServerConfigCallback(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj, TztNetWork.NetResponse val1, TztNetWork.NetResponse val2) {
		// Ends the pending config request before parsing, on both success and error.
		activity.appRecord.endConfigRequest();
		int i = val2.getInt("errorNo");
		// A negative errorNo ignores the whole response.
		if (i >= 0) {
			String str = val2.getString("Server");
			if (i >= 0 && str != null && str.length() > 0) {
				if (str != null && str.length() > 0) {
					activity.appRecord.saveConfig("tztJyHost", str);
					activity.appRecord.setServer(str);
				}
			}
			str = val2.getString("ServerMR");
			if (i >= 0 && str != null && str.length() > 0) {
				if (str != null && str.length() > 0) {
					activity.appRecord.saveConfig("tztJHHost", str);
				}
			}
			str = val2.getString("UpdateSign");
			if (str != null && str.length() > 0) {
				activity.updateSign = str;
				activity.updateMessage = val2.getString("ErrorMessage");
				activity.updateUrl = val2.getString("UpdateAddr");
				// UpdateSign "2" forces an update. A non-numeric sign makes parseInt throw here.
				activity.forceUpdate = activity.updateSign.equals("2");
				activity.showAlertWithCode(2, 
						Integer.parseInt(activity.updateSign),
						"", activity.updateMessage);
			}
		}
	}

	@Override
	public void onError(Object obj, TztNetWork.NetResponse val1, String str) {
		activity.appRecord.endConfigRequest();
	}
}
