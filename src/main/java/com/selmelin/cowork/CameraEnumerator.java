/*
 * Lists the device cameras as CameraDeviceInfo entries, or returns an empty list below API 9 or
 * when the query fails early.
 */
package com.selmelin.cowork;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraEnumerator {

	  public static List listCameras(){
		   List cameras = new ArrayList();
		   try {
			   // Camera.getNumberOfCameras exists only from API 9, just above FROYO.
			   if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
					CameraDeviceInfo info = new CameraDeviceInfo();
					Camera.CameraInfo camera_info = new Camera.CameraInfo();
					Camera.getCameraInfo(i, camera_info);
					info.id = i;
					info.orientation = camera_info.orientation;
					// Any facing other than back is labelled front; camera 1 facing front at 270
					// degrees gives "Camera 1, Facing front, Orientation 270".
					if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
						info.label = "Camera " + i + ", Facing back, Orientation " + camera_info.orientation;
					else
						info.label = "Camera " + i + ", Facing front, Orientation " + camera_info.orientation;
					
					cameras.add(info);
				}
			   }
			}
			catch (Exception ex) {
				// On failure the cameras gathered so far are still returned.
				Log.e("AxIM CameraDevice", "Failed to init VideoCaptureDeviceInfo ex" + ex.getLocalizedMessage());
			}
		   return cameras; 
	   }
}
