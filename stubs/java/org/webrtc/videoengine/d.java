/*
 * Stand-in for the WebRTC video engine's renderer factory (stubs/): hands out plain surface views.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class d {

	public static SurfaceView a(Context context, boolean remote) {
		return new SurfaceView(context);
	}

	public static SurfaceView a(Context context) {
		return new SurfaceView(context);
	}
}
