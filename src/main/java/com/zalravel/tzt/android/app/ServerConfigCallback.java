/*
 * Receives the startup server-configuration reply for TztInitActivity. It saves and applies server
 * hosts and, when an update sign is present, records the update details and asks the activity to
 * show the update alert.
 */
package com.zalravel.tzt.android.app;

class ServerConfigCallback implements TztNetWork.NetCallback {
	final TztInitActivity activity;

	ServerConfigCallback(TztInitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object tag, TztNetWork.NetResponse request, TztNetWork.NetResponse response) {
		// Ends the pending config request on success as well as in onError, so both paths close
		// it.
		activity.appRecord.endConfigRequest();
		int errorNo = response.getInt("errorNo");
		// A negative errorNo ignores every field of the reply.
		if (errorNo >= 0) {
			String value = response.getString("Server");
			if (errorNo >= 0 && value != null && value.length() > 0) {
				if (value != null && value.length() > 0) {
					// The trade host is stored under tztJyHost and also applied right away, while
					// ServerMR below is only stored.
					activity.appRecord.saveConfig("tztJyHost", value);
					activity.appRecord.setServer(value);
				}
			}
			value = response.getString("ServerMR");
			if (errorNo >= 0 && value != null && value.length() > 0) {
				if (value != null && value.length() > 0) {
					activity.appRecord.saveConfig("tztJHHost", value);
				}
			}
			value = response.getString("UpdateSign");
			// An UpdateSign of "2" marks a forced update. Integer.parseInt throws
			// NumberFormatException for a non-numeric sign, after the fields above are already
			// set.
			if (value != null && value.length() > 0) {
				activity.updateSign = value;
				activity.updateMessage = response.getString("ErrorMessage");
				activity.updateUrl = response.getString("UpdateAddr");
				activity.forceUpdate = activity.updateSign.equals("2");
				activity.showAlertWithCode(2, 
						Integer.parseInt(activity.updateSign),
						"", activity.updateMessage);
			}
		}
	}

	@Override
	public void onError(Object tag, TztNetWork.NetResponse request, String error) {
		activity.appRecord.endConfigRequest();
	}
}
