/*
 * Handles one connection: reads the request line and headers from the socket, has the server build
 * a reply and sends it. The socket is then closed and untracked, whether or not anything failed.
 */
package httpserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reads one request from a socket, lets the server answer it, writes the answer and closes.
 */
class SocketSession implements Runnable {

	final HttpServer server;
	private final InputStream inputStream;
	private final Socket socket;

	SocketSession(AcceptLoop loop, InputStream inputStream, Socket socket) {
		this.server = loop.server;
		// The same buffered stream later feeds the request body, so bytes buffered past the
		// headers are not lost.
		this.inputStream = new BufferedInputStream(inputStream);
		this.socket = socket;
	}

	/**
	 * Reads bytes up to '\n', drops every '\r' and decodes the whole line as UTF-8. Returns null
	 * only at end of stream with nothing read.
	 */
	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = inputStream.read()) >= 0 && c != '\n') {
			if (c != '\r')
				line.write(c);
		}
		if (c < 0 && line.size() == 0)
			return null;
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	@Override
	public void run() {
		try {
			OutputStream out = socket.getOutputStream();
			String requestLine = readLine();
			if (requestLine != null) {
				// For "GET /a?b=1 HTTP/1.1" the parts are method, target and version; fewer than
				// two parts gives a 400.
				String[] parts = requestLine.split(" ");
				HttpMethod method = parts.length >= 2 ? HttpMethod.lookup(parts[0]) : null;
				RequestParams headers = new RequestParams();
				String line;
				while ((line = readLine()) != null && line.length() > 0) {
					int colon = line.indexOf(':');
					if (colon > 0)
						headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
				HttpResponse response;
				if (parts.length < 2) {
					response = new HttpResponse(HttpStatus.BAD_REQUEST, "text/plain; charset=utf-8", "BAD REQUEST: " + requestLine);
				} else if (method == null) {
					response = new HttpResponse(HttpStatus.METHOD_NOT_ALLOWED, "text/plain; charset=utf-8", "Method Not Allowed");
				} else {
					response = server.serve(new HttpRequest(server, method, parts[1], headers, inputStream));
				}
				// Only a known HEAD method suppresses the body; error replies with no method still
				// send theirs.
				response.send(out, method != HttpMethod.HEAD);
			}
		} catch (Exception e) {
			android.util.Log.e("AjaxEngine", "session failed", e);
		} finally {
			HttpServer.closeSocketQuietly(socket);
			server.untrackSocket(socket);
		}
	}
}
