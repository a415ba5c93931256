package com.zalravel.tzt.android.widget.server;

import android.content.Context;

import httpserver.HttpRequest;
import httpserver.HttpResponse;
import httpserver.HttpStatus;
import httpserver.RequestParams;
import httpserver.RouteHandler;
import httpserver.RouterServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local server: serves the files dir on 127.0.0.1 and keeps the key-value store that
 * native code fills and pages read at /getvalue?key=…
 */
public class LocalWebServer extends RouterServer implements RouteHandler {

	/**
	 * Static, so getBaseUrl gives the port of the last server built.
	 */
	private static int currentPort = 8888;

	private final Map<String, String> values = new HashMap<String, String>();

	public LocalWebServer(Context context, int port) {
		super(context, "127.0.0.1", port, context.getFilesDir());
		currentPort = port;
		routes.put("/getvalue", this);
	}

	public static String getBaseUrl() {
		return "http://127.0.0.1:" + currentPort;
	}

	/** The stored value of key as a JSON object text, {} when none is stored. */
	public synchronized String getValue(String key) {
		JSONObject json = new JSONObject();
		try {
			// A key that is not stored leaves the object empty.
			if (values.containsKey(key))
				json.put(key, values.get(key));
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * Shares this object's lock with getValue, so a page never reads values while they are being
	 * filled.
	 */
	public synchronized void putValues(Map map) {
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			// A null value is stored as "", so it reads back as {"key":""}, not {}.
			values.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
		}
	}

	@Override
	public HttpResponse handle(HttpRequest request, RequestParams params, RequestParams headers, String about) {
		HttpResponse response = new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", getValue(params.get("key")));
		// no-cache makes pages see a value that changed since their last read.
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}
