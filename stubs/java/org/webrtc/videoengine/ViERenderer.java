/*
 * Stand-in for the WebRTC video engine's renderer factory (stubs/): hands out plain surface views.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

	/**
	 * useOpenGLES2 is ignored here; WebRTC returns an OpenGL ES 2 view when it is asked for and
	 * supported.
	 */
	public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
		return new SurfaceView(context);
	}

	public static SurfaceView CreateLocalRenderer(Context context) {
		return new SurfaceView(context);
	}
}
