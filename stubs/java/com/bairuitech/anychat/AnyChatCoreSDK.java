/*
 * Stand-in for the AnyChat video SDK (stubs/): a plain stand-in of the video client, camera and
 * renderer. It talks to a video server over HTTP (GET http://host:port/video?op=…): connect,
 * login, enter and leave a room, and who is in it, which it asks for every second while in a
 * room. Opening video only marks it open; nothing is captured or drawn. Events come on the main
 * thread.
 */
package com.bairuitech.anychat;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {

	public interface Events {
		void onConnect(boolean connected);

		void onLogin(int userId, int errorCode);

		void onEnterRoom(int roomId, int errorCode);

		void onRoomUsers(int roomId, int[] userIds);

		void onLinkClosed(int errorCode);
	}

	static final Map<Integer, Integer> options = new HashMap<Integer, Integer>();

	private final Events events;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String baseUrl;
	private int userId = -1;
	private volatile int roomId = -1;
	private volatile int[] roomUsers = new int[0];
	private volatile boolean released;
	private boolean videoOpen;

	public AnyChatCoreSDK(Events events) {
		this.events = events;
	}

	public static void SetSDKOptionInt(int option, int value) {
		options.put(option, value);
	}

	private String call(String query) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/video?" + query).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) >= 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8").trim();
	}

	/** Hands an event to the main thread; none comes after Release. */
	private void post(Runnable event) {
		mainHandler.post(() -> {
			if (!released)
				event.run();
		});
	}

	private void background(Runnable work) {
		new Thread(work, "AnyChat").start();
	}

	public void Connect(final String host, final int port) {
		baseUrl = "http://" + host + ":" + port;
		background(() -> {
			boolean connected;
			try {
				connected = "ok".equals(call("op=connect"));
			} catch (IOException e) {
				connected = false;
			}
			final boolean result = connected;
			post(() -> events.onConnect(result));
		});
	}

	public void Login(final String name, final String password) {
		background(() -> {
			int error = 0;
			try {
				userId = Integer.parseInt(call("op=login&name=" + URLEncoder.encode(name, "UTF-8")));
			} catch (Exception e) {
				error = -1;
			}
			final int code = error;
			post(() -> events.onLogin(userId, code));
		});
	}

	public void EnterRoom(final int room) {
		background(() -> {
			int error = 0;
			try {
				call("op=enter&room=" + room + "&user=" + userId);
				roomId = room;
			} catch (IOException e) {
				error = -1;
			}
			final int code = error;
			post(() -> events.onEnterRoom(room, code));
			while (code == 0 && roomId == room && !released) {
				try {
					String answer = call("op=users&room=" + room);
					int[] users = answer.length() == 0 ? new int[0]
							: Arrays.stream(answer.split(",")).mapToInt(Integer::parseInt).filter(u -> u != userId).toArray();
					if (!Arrays.equals(users, roomUsers)) {
						roomUsers = users;
						post(() -> events.onRoomUsers(room, users));
					}
					Thread.sleep(1000);
				} catch (IOException e) {
					post(() -> events.onLinkClosed(-1));
					return;
				} catch (InterruptedException e) {
					return;
				}
			}
		});
	}

	public void LeaveRoom(final int room) {
		roomId = -1;
		roomUsers = new int[0];
		background(() -> {
			try {
				call("op=leave&room=" + room + "&user=" + userId);
			} catch (IOException e) {
			}
		});
	}

	/** The other users in the room, as last seen. */
	public int[] GetRoomUsers() {
		return roomUsers;
	}

	public void OpenVideo(int remoteUserId, SurfaceView remote, SurfaceView local) {
		videoOpen = true;
	}

	public void CloseVideo() {
		videoOpen = false;
	}

	public boolean IsVideoOpen() {
		return videoOpen;
	}

	public void Release() {
		if (roomId >= 0)
			LeaveRoom(roomId);
		released = true;
		videoOpen = false;
	}
}
