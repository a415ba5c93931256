/*
 * Stand-in for the AnyChat SDK's configuration service (stubs/): the video settings kept on the
 * device, with the bitrate the app reads.
 */
package com.bairuitech.anychat;

import android.content.Context;

public class ConfigService {

	public int videoBitrate;

	public static ConfigService LoadConfig(Context context) {
		ConfigService config = new ConfigService();
		config.videoBitrate = context.getSharedPreferences("anychat", Context.MODE_PRIVATE).getInt("videoBitrate", 400);
		return config;
	}
}
