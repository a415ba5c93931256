package com.zalravel.anychat;

/**
 * Events of the video witness session, on the main thread.
 */
public interface TztAnyChatEventListener {

	void OnVideoConnect(boolean flag);

	void OnVideoConnectDis(int reason);

	/**
	 * As sent by TztAnyChatSDK, success is true exactly when Result is 0.
	 */
	void OnVideoLogin(int Result, boolean success);

	void OnVideoBegin(int roomid, int errorcode);

	void OnVideoOnLine(int[] userId, int onlineAllNum);

	/** A witness came into the room. */
	void OnVideoCheck(int roomID);

	/** The witness left the room. */
	void OnVideoCheckLeave(int roomID);
}
