/*
 * Stand-in for the WebRTC video engine's capture capability (stubs/): a width, b height, c max fps.
 */
package org.webrtc.videoengine;

public class a_2 {
	public int a;
	public int b;
	public int c;
}
