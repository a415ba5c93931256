package com.zalravel.tzt.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.server.LocalWebServer;

import java.io.IOException;

/**
 * The app's record: its settings (string resources, overridden by what saveConfig stored), the
 * servers they name, the local web server and what is kept between launches.
 */
public class AppRecord {

	public static class StationInfo {
		/** The station the requests come from: device model and last location. */
		public String getOpStation() {
			// With no location yet, this is the model followed by ";;".
			return Build.MODEL + ";" + gpsX + ";" + gpsY;
		}
	}

	public static boolean useCustomDialog = false;
	public static int maxImageKb = 100;
	public static int maxImageSize = 1024;
	public static int maxPhotoSize = 1024;
	public static String gpsX = "";
	public static String gpsY = "";
	public static String mobileNo = "";
	public static String cachedData = "";
	public static StationInfo stationInfo = new StationInfo();

	private static Context context;
	private static AppRecord instance;

	public int launchCount;
	public String[] launchImages;
	public boolean requestServerConfig;
	public String version;
	private String netContext;
	private LocalWebServer webServer;

	public AppRecord() {
		// context must be set before this runs; init sets it first.
		launchCount = getPreferences().getInt("launchCount", 0);
		String images = getConfig("tztlaunchimages", 0);
		// An empty setting gives no images rather than one image with an empty name.
		launchImages = images.length() > 0 ? images.split(",") : new String[0];
		requestServerConfig = "1".equals(getConfig("tztrequestconfig", 0));
		version = getConfig("tztversion", 0);
		netContext = getConfig("tztJyHost", 1);
	}

	/** Starts the record of this application, once for its context. */
	public static void init(Context ctx) {
		// A different application context replaces the record, so every setting is read again.
		if (instance == null || context != ctx.getApplicationContext()) {
			// Set before the constructor runs, because the constructor reads preferences through
			// it.
			context = ctx.getApplicationContext();
			instance = new AppRecord();
		}
	}

	public static AppRecord getInstance() {
		return instance;
	}

	private static SharedPreferences getPreferences() {
		return context.getSharedPreferences("tztconfig", Context.MODE_PRIVATE);
	}

	/** A setting: what saveConfig stored, else the string resource of that name, else "". */
	public String getConfig(String key, int type) {
		String value = getPreferences().getString(key, null);
		// A stored value wins even when it is empty.
		return value != null ? value : ResourceUtil.getString(context, key);
	}

	public void saveConfig(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	/** The URL of the config server, null when none is set. */
	public String getConfigServer() {
		String server = getConfig("tztConfigHost", 1);
		return server.length() > 0 ? server : null;
	}

	public String getNetContext() {
		return netContext;
	}

	public void setServer(String server) {
		this.netContext = server;
	}

	public String getVideoServer() {
		return getConfig("tztJHHost", 1);
	}

	/** The config is asked for once a run. */
	public void endConfigRequest() {
		requestServerConfig = false;
	}

	public LocalWebServer getWebServer() {
		return webServer;
	}

	public void initHttpServer() {
		// An unset or non-numeric port reads as 0.
		LocalWebServer server = new LocalWebServer(context, ResourceUtil.toInt(getConfig("tztlocalport", 0)));
		try {
			server.start();
			// Kept only once the server has started, so getWebServer gives null after a failed
			// start.
			webServer = server;
		} catch (IOException e) {
			Log.e("Ajax", "local server did not start", e);
		}
	}

	/** Stops the local server and keeps what lasts between launches. */
	public void release() {
		if (webServer != null)
			webServer.stop();
		webServer = null;
		// Saved here and read back by the constructor on the next launch.
		getPreferences().edit().putInt("launchCount", launchCount).commit();
	}

	/** The rows (split at ';') and columns (split at '|') of a table setting. */
	public static String[][] parseTable(String table) {
		// A null or blank table gives no rows.
		if (table == null || table.trim().length() == 0)
			return new String[0][];
		// split drops trailing empty rows, and -1 below keeps empty columns. So "a|b;c|;" gives
		// two rows: [a, b] and [c, ""].
		String[] rows = table.trim().split(";");
		String[][] result = new String[rows.length][];
		for (int i = 0; i < rows.length; i++)
			result[i] = rows[i].trim().split("\\|", -1);
		return result;
	}
}
