/*
 * Plain holder for one camera's index, display label and sensor orientation.
 */
package com.selmelin.cowork;

public class CameraDeviceInfo {

	public int id = 0;
	public String label;
	public int orientation = 0;

}
