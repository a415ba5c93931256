/*
 * Serves a small UTF-8 page from the app's files dir through LocalWebServer on a free local port,
 * one new server per test. Each request is sent as raw HTTP bytes over a socket, and the whole
 * reply, headers and body, is checked as text. The tests cover files and /resource lookups by path
 * or by URL, the replies for empty, missing and truncated requests, and the value store that pages
 * read through /getvalue by GET or form POST.
 */
package com.zalravel.tzt.android.widget.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalWebServerTest {

	private LocalWebServer server;
	private int port;

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "page.html"));
		out.write("<html><title>页</title></html>".getBytes(StandardCharsets.UTF_8));
		out.close();
		// Port 0 makes the system choose a free port; the probe is closed so the server can bind
		// that port.
		ServerSocket probe = new ServerSocket(0);
		port = probe.getLocalPort();
		probe.close();
		server = new LocalWebServer(context, port);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sends raw request bytes, half-closes, and returns the whole reply. */
	static String exchange(int port, String request) throws Exception {
		Socket socket = new Socket("127.0.0.1", port);
		socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
		// Half-closing marks the end of the request; readAllBytes then returns only once the
		// server closes its side.
		socket.shutdownOutput();
		byte[] reply = socket.getInputStream().readAllBytes();
		socket.close();
		return new String(reply, StandardCharsets.UTF_8);
	}

	private String get(String target) throws Exception {
		return exchange(port, "GET " + target + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n");
	}

	@Test
	public void servesFilesAndResourcePaths() throws Exception {
		assertEquals("http://127.0.0.1:" + port, LocalWebServer.getBaseUrl());
		String file = get("/page.html");
		assertTrue(file, file.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(file.contains("Content-Type: text/html"));
		assertTrue(file.endsWith("<html><title>页</title></html>"));

		// %2F is "/", so path names /page.html under the files dir.
		String byPath = get("/resource?path=%2Fpage.html");
		assertTrue(byPath.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(byPath.contains("\r\nCache-Control: no-cache\r\n"));
		assertTrue(byPath.endsWith("<title>页</title></html>"));

		// The full base URL plus page is URL-encoded into one query value, and it must give the
		// same page as the path form.
		String byUrl = get("/resource?url=" + URLEncoder.encode(LocalWebServer.getBaseUrl() + "/page.html", "UTF-8"));
		assertTrue(byUrl, byUrl.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(byUrl.endsWith("<title>页</title></html>"));
	}

	@Test
	public void answersErrors() throws Exception {
		// Empty path and url values still answer 200, with a plain-text message rather than an
		// error status.
		String empty = get("/resource?path=&url=");
		assertTrue(empty.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(empty.contains("Content-Type: text/plain; charset=utf-8\r\n"));
		assertTrue(empty.contains("\r\nCache-Control: no-cache\r\n"));
		assertTrue(empty.endsWith("\r\n\r\n路径或互联网地址为空,不可访问!"));

		assertTrue(get("/missing.html").startsWith("HTTP/1.1 404 Not Found\r\n"));

		String truncated = exchange(port, "POST /getvalue HTTP/1.1\r\nContent-Type: application/x-www-form-urlencoded\r\n"
				+ "Content-Length: 40\r\n\r\nkey=SURF");
		assertTrue(truncated, truncated.startsWith("HTTP/1.1 400 Bad Request\r\n"));
		assertTrue(truncated.endsWith("body ends after 8 of 40 bytes"));
	}

	@Test
	public void pagesReadTheStoreByGetAndFormPost() throws Exception {
		// A key with no stored value gives an empty JSON object, not an error.
		assertEquals("{}", server.getValue("SURFMETHOD"));
		Map<String, String> values = new HashMap<String, String>();
		values.put("SURFMETHOD", "wifi");
		server.putValues(values);
		assertEquals("{\"SURFMETHOD\":\"wifi\"}", server.getValue("SURFMETHOD"));

		assertTrue(get("/getvalue?key=SURFMETHOD").endsWith("\r\n\r\n{\"SURFMETHOD\":\"wifi\"}"));
		String body = "key=SURFMETHOD";
		String posted = exchange(port, "POST /getvalue HTTP/1.1\r\nContent-Type: application/x-www-form-urlencoded\r\n"
				+ "Content-Length: " + body.length() + "\r\n\r\n" + body);
		assertTrue(posted, posted.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(posted.endsWith("\r\n\r\n{\"SURFMETHOD\":\"wifi\"}"));
	}
}
