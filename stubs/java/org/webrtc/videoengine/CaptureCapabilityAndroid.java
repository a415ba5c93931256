/*
 * Stand-in for the WebRTC video engine's capture capability (stubs/).
 */
package org.webrtc.videoengine;

public class CaptureCapabilityAndroid {
	public int width;
	public int height;
	public int maxFPS;
}
