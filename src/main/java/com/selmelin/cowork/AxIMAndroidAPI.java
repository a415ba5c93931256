/*
 * Wraps the native cowork library: the constructor loads and initializes it, start2 stores the
 * connection settings, puts a local preview in a container and starts the agent on a background
 * thread, and stop tears down the remote view, the native agent and both containers. The
 * package-private fields carry the settings to AgentStarter, which reads them on its own thread.
 * showRemoteRenderer swaps a remote video view in and out of a container and falls back to the
 * local container, so showing it without a container needs start2 to have run first.
 */
package com.selmelin.cowork;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.webrtc.videoengine.CaptureCapabilityAndroid;
import org.webrtc.videoengine.ViERenderer;

import java.util.ArrayList;
import java.util.List;

public class AxIMAndroidAPI {

	private Context context = null;

	private ViewGroup localContainer = null;
	private ViewGroup remoteContainer = null;
	private SurfaceView remoteView = null;

	
	/**
	 * Defaults used until start2 overwrites them; agentAccount is replaced only when start2 gets a
	 * non-empty account id.
	 */
	String serverHost = "203.0.113.10";
	int serverPort = 3200;
	String agentAccount = "agent_1@workgroup.example";
	
	private Handler eventHandler = null;

	private ArrayList listeners = null;
	
	String cameraName = "";

	String loginName = "";
	
	String password = "";
	
	String displayName = "";
	
	String extraInfo = "";
	
	String userRole = "guest";
	
	String agentFlag = "0";

	private native boolean jNativeInit(Context context);
	private native boolean jIsInService();
	private native int jStopAgent();
	final native int jStartAgent(String serverHost, int serverPort, String loginName, 
			String password, String userRole, String accountId, String displayName, String extraInfo, String agentFlag);
	final native int jSetCameraDeviceName(String name);
	private native CaptureCapabilityAndroid[] jGetCaptureCapabilities();
	private native int jSetCaptureCapability(CaptureCapabilityAndroid capability, boolean openOrClose);
	private native int jShowRemoteRenderer(SurfaceView remoteView, boolean external);

	public AxIMAndroidAPI(Context context) {
		Log.d("COWORK", "Loading axim API......");
		// The library has to be loaded before jNativeInit or any other native method is called.
		System.loadLibrary("cowork");
		Log.d("COWORK", "Calling native init...");
		// A failed init throws, so no instance is returned.
		if (!jNativeInit(context)) {
			Log.e("COWORK", "Native init failed");
			throw new RuntimeException("Native init failed");
		}
		Log.d("COWORK", "Native init successful");
		this.context = context;
		// Handler() binds to the Looper of the constructing thread, so the constructor needs a
		// thread with a Looper, such as the UI thread.
		eventHandler = new AxMessageHandler(this);
	}
	
	public int stop() {
		Log.d("COWORK", "Stop Agent......");
		// The remote renderer is detached from native code before the agent itself is stopped.
		if (remoteView != null) {
			showRemoteRenderer(null, false);
			remoteView = null;
		}
		int ret = jStopAgent();
		if (localContainer != null) {
			localContainer.removeAllViews();
			localContainer = null;
		}
		if (remoteContainer != null) {
			remoteContainer.removeAllViews();
			remoteContainer = null;
		}
		return ret;
		
	}
	
	public int showRemoteRenderer(ViewGroup container, boolean showIt) {
		int ret = 0;
		Log.d("COWORK", "Show Remote Renderer......");
		if (showIt) {
			// An existing remote view is first torn down through the hide branch, so at most one
			// remote view exists at a time.
			if (remoteView != null) {
				showRemoteRenderer(null, false);
			}
			this.remoteContainer = container;
			
			remoteView = ViERenderer.CreateRenderer(context, false);
			// With no container the view goes into the local container.
			if (remoteContainer != null)
				remoteContainer.addView(remoteView);
			else
				localContainer.addView(remoteView);
			ret = jShowRemoteRenderer(remoteView, true);
		} else {
			// Native code is told to stop rendering only if a view was being shown.
			if (remoteView != null)
				ret = jShowRemoteRenderer(null, false);
			// A given container is emptied entirely; otherwise only the remote view is taken out
			// of the local container, which leaves the local preview in place.
			if (remoteContainer != null)
				remoteContainer.removeAllViews();
			else if (remoteView != null)
				localContainer.removeView(remoteView);
			remoteView = null;
			this.remoteContainer = null;
		}
		return ret;
	}
	
	public int addListener(StatusListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
		return listeners.size();
	}
	
	public int start2(String serverHost, int serverPort, String userName, 
			String password, String userRole, String displayName, String accountId, String extraInfo, String agentFlag, 
			ViewGroup localContainer) {
		Log.d("COWORK", "Start Agent......");
		// Clears any previous session, its views and its container references first.
		stop();
		this.localContainer = localContainer;
		this.serverHost = serverHost;
		this.serverPort = serverPort;
		this.loginName = userName;
		this.password = password;	
		if (accountId != null && accountId.length() > 0)
			agentAccount = accountId;
		
		this.displayName = displayName;
		this.userRole = userRole;
		this.extraInfo = extraInfo;
		this.agentFlag = agentFlag;
		
		localContainer.removeAllViews();
		SurfaceView localView = ViERenderer.CreateLocalRenderer(this.context);
		localContainer.addView(localView);
		// The fields are set before the thread starts, so AgentStarter sees them; the native start
		// result is not returned, and 0 comes back at once.
		Thread agentStarter = new Thread(new AgentStarter(this));
		agentStarter.start();
		
		return 0;
	}

		
	public int setCaptureCapability(CaptureCapabilityAndroid capability, boolean openOrClose) {
		return jSetCaptureCapability(capability, openOrClose);
	}
	
	public void setCameraName(String name) {
		cameraName= name;
	}
	
	public boolean isInService() {
		return jIsInService();
	}
	
	public List getCameraList() {
	    return CameraEnumerator.listCameras();
	}
	
	public CaptureCapabilityAndroid[] getCaptureCapabilities() {
		return jGetCaptureCapabilities();
	}

}
