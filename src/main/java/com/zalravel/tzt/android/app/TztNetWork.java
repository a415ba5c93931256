/*
 * NetRequest gathers its fields, with the action number first. send runs the request on a new
 * thread, which posts the encoded fields, decodes the reply body and posts a Delivery to the main
 * looper. Delivery calls onSuccess when a reply was decoded and onError otherwise, passing the
 * action number as the tag. NetResponse holds the fields of both requests and replies, keyed by
 * lowercased name. CrcUtil is a separate checksum helper.
 */
package com.zalravel.tzt.android.app;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Requests to the account-opening server: the action number and the parameters go out as a
 * UTF-8 form POST on a background thread, the reply is a form-encoded body too, and the callback
 * gets it on the main thread.
 */
public class TztNetWork {

	/**
	 * Keeps the name in its original case for encoding, and the value as UTF-8 bytes.
	 */
	public static class Field {
		public final String name;
		public final byte[] value;

		Field(String name, byte[] value) {
			this.name = name;
			this.value = value;
		}
	}

	/** Named fields of a request or a reply; names match whatever their case. */
	public static class NetResponse {
		/**
		 * A LinkedHashMap keeps insertion order, so the body lists fields as added. Putting
		 * "Action" after "action" replaces the value in place but carries the new spelling.
		 */
		public final Map<String, Field> fields = new LinkedHashMap<String, Field>();

		void put(String name, String value) {
			fields.put(name.toLowerCase(), new Field(name, value.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		}

		public String getString(String name) {
			Field field = fields.get(name.toLowerCase());
			return field == null ? null : new String(field.value, java.nio.charset.StandardCharsets.UTF_8);
		}

		/**
		 * " 12 " gives 12. A missing name, or a value such as "abc", gives dflt.
		 */
		public int getInt(String name, int dflt) {
			String value = getString(name);
			try {
				return value == null ? dflt : Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return dflt;
			}
		}

		/**
		 * A missing field reads as 0, so a reply without ErrorNo does not count as negative.
		 */
		public int getInt(String name) {
			return getInt(name, 0);
		}
	}

	public interface NetCallback {
		void onSuccess(Object tag, NetResponse request, NetResponse reply);

		void onError(Object tag, NetResponse request, String message);
	}

	public static class NetRequest extends NetResponse implements Runnable {
		private final String url;
		private final int action;
		private final NetCallback callback;

		public NetRequest(String url, int action, NetCallback callback) {
			this.url = url;
			this.action = action;
			this.callback = callback;
			// Put first so it leads the body; an addParam named "ACTION" would overwrite it.
			put("action", String.valueOf(action));
		}

		public void addParam(String name, String value) {
			// A null value becomes "", so encode never meets null.
			put(name, value == null ? "" : value);
		}

		public void send() {
			// Each call starts a new thread, so calling send twice sends twice and calls back
			// twice.
			new Thread(this, "TztNetWork " + action).start();
		}

		String encode() throws java.io.UnsupportedEncodingException {
			StringBuilder body = new StringBuilder();
			for (Field field : fields.values()) {
				if (body.length() > 0)
					body.append('&');
				// Fields {action=5, name="a b"} encode as "action=5&name=a+b".
				body.append(URLEncoder.encode(field.name, "UTF-8")).append('=')
						.append(URLEncoder.encode(new String(field.value, "UTF-8"), "UTF-8"));
			}
			return body.toString();
		}

		static NetResponse decode(String body) throws java.io.UnsupportedEncodingException {
			NetResponse reply = new NetResponse();
			// Pairs with no '=' or an empty name are dropped because eq must be above 0;
			// "a=1&=2&b" keeps only a. A later duplicate name overwrites an earlier one.
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					reply.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			return reply;
		}

		@Override
		public void run() {
			NetResponse reply = null;
			String error;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Connecting may take at most 10 s and each read at most 30 s.
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(30000);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(encode().getBytes("UTF-8"));
				out.close();
				int code = connection.getResponseCode();
				// A status of 400 or more makes getInputStream throw, so such replies reach
				// onError with the exception's message.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) >= 0)
					data.write(buffer, 0, n);
				in.close();
				reply = decode(data.toString("UTF-8"));
				// Set on success too, but Delivery reads it only when reply is null.
				error = "HTTP " + code;
			} catch (Exception e) {
				// String.valueOf turns a null message into the text "null".
				error = String.valueOf(e.getMessage());
			}
			// Posted to the main looper so that the callbacks run on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Delivery(this, reply, error));
		}
	}

	/** Hands a request's reply, or its error, to the callback on the main thread. */
	static class Delivery implements Runnable {
		final NetRequest request;
		final NetResponse reply;
		final String error;

		Delivery(NetRequest request, NetResponse reply, String error) {
			this.request = request;
			this.reply = reply;
			this.error = error;
		}

		@Override
		public void run() {
			// reply is non-null only when sending, reading and decoding all finished; the tag is
			// the action number boxed.
			if (reply != null)
				request.callback.onSuccess(request.action, request, reply);
			else
				request.callback.onError(request.action, request, error);
		}
	}

	public static class CrcUtil {
		/** CRC-32 of len bytes of data from off. */
		public static long calculate(byte[] data, int off, int len) {
			CRC32 crc = new CRC32();
			crc.update(data, off, len);
			// The value is the unsigned 32-bit CRC held in a long, so it ranges from 0 to
			// 4294967295.
			return crc.getValue();
		}
	}
}
