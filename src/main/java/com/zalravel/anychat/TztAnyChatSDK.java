/*
 * Wraps one AnyChatCoreSDK and relays its events to one listener. OnVideoInit stores the listener
 * and creates the SDK with this object as its event sink, so it must run before any call that
 * touches sdk. Commands then go out as connect, login, enter room and open video, and each SDK
 * event comes back through an Events method that forwards it to the listener. Between calls the
 * class keeps the entered room id and the latest room user list. The paused flag is only set and
 * cleared here, for callers to read.
 */
package com.zalravel.anychat;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.bairuitech.anychat.AnyChatCoreSDK;

/**
 * The video witness session over the AnyChat SDK: connect, log in, enter the room, open video
 * with the witness, and the events of it for one TztAnyChatEventListener.
 */
public class TztAnyChatSDK implements AnyChatCoreSDK.Events {

	private AnyChatCoreSDK sdk;
	private TztAnyChatEventListener listener;
	/**
	 * When false, OnInitVideoControl makes both views visible before the SDK opens video.
	 */
	private boolean adjustReSizeVideoView = true;
	private boolean paused;
	/**
	 * -1 means no room entered; OnVideoBegin sets it and OnVideoEnd resets it.
	 */
	private int roomId = -1;
	/**
	 * Starts empty, so the first non-empty user list counts as a witness arriving.
	 */
	private int[] checkUsers = new int[0];

	/**
	 * The context is not kept.
	 */
	public TztAnyChatSDK(Context context) {
	}

	public void OnVideoInit(TztAnyChatEventListener listener) {
		this.listener = listener;
		this.sdk = new AnyChatCoreSDK(this);
	}

	public void setAdjustReSizeVideoView(boolean adjust) {
		this.adjustReSizeVideoView = adjust;
	}

	public void OnVideoConnect(String host, int port) {
		sdk.Connect(host, port);
	}

	public void OnVideoLogin(String name, String password) {
		sdk.Login(name, password);
	}

	public void OnVideoBegin(int roomId) {
		this.roomId = roomId;
		sdk.EnterRoom(roomId);
	}

	public void OnVideoEnd(int roomId) {
		// Leaves the room recorded by OnVideoBegin, then marks that no room is entered.
		sdk.LeaveRoom(this.roomId);
		this.roomId = -1;
	}

	/** The users in the room who check this customer: everyone there but the customer. */
	public int[] getCheckUserID() {
		return checkUsers;
	}

	public void OnInitVideoControl(int userId, SurfaceView remoteView, int streamIndex, SurfaceView localView) {
		if (!adjustReSizeVideoView) {
			localView.setVisibility(View.VISIBLE);
			remoteView.setVisibility(View.VISIBLE);
		}
		sdk.OpenVideo(userId, remoteView, localView);
	}

	public boolean IsOpenLocalVideo() {
		return sdk.IsVideoOpen();
	}

	public void ReleaseVideo() {
		sdk.CloseVideo();
	}

	public void OnPause() {
		paused = true;
	}

	public void OnVideoStop() {
		paused = true;
	}

	public boolean bOnPaused() {
		return paused;
	}

	public void OnRestart() {
		paused = false;
	}

	public void Release() {
		sdk.Release();
	}

	@Override
	public void onConnect(boolean connected) {
		listener.OnVideoConnect(connected);
	}

	@Override
	public void onLogin(int userId, int errorCode) {
		// Error code 0 means success; the listener gets both the raw code and that flag.
		listener.OnVideoLogin(errorCode, errorCode == 0);
	}

	@Override
	public void onEnterRoom(int roomId, int errorCode) {
		listener.OnVideoBegin(roomId, errorCode);
	}

	@Override
	public void onRoomUsers(int roomId, int[] userIds) {
		// Read before the list is replaced, because only the change from empty to non-empty, or
		// back, raises an event.
		boolean hadWitness = checkUsers.length > 0;
		checkUsers = userIds;
		listener.OnVideoOnLine(userIds, userIds.length);
		// Previous [] and new [7] gives OnVideoCheck(7); previous [7] and new [] gives
		// OnVideoCheckLeave(roomId); previous [7] and new [7, 9] gives only OnVideoOnLine.
		if (userIds.length > 0 && !hadWitness)
			listener.OnVideoCheck(userIds[0]);
		else if (userIds.length == 0 && hadWitness)
			listener.OnVideoCheckLeave(roomId);
	}

	@Override
	public void onLinkClosed(int errorCode) {
		listener.OnVideoConnectDis(errorCode);
	}
}
