/*
 * A status, content type and body written as an HTTP/1.1 reply. send writes the fixed head lines,
 * then any added headers in insertion order, and writes the body only when asked. HEAD replies
 * therefore still state the body's size.
 */
package httpserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {

	private final HttpStatus status;
	private final String mimeType;
	private final byte[] data;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public HttpResponse(HttpStatus status, String mimeType, byte[] data) {
		this.status = status;
		this.mimeType = mimeType;
		this.data = data;
	}

	public HttpResponse(HttpStatus status, String mimeType, String text) {
		this(status, mimeType, text.getBytes(StandardCharsets.UTF_8));
	}

	public void addHeader(String name, String value) {
		// A repeated name replaces the earlier value and keeps its first position.
		headers.put(name, value);
	}

	void send(OutputStream out, boolean withBody) throws IOException {
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(status.code).append(' ').append(status.description).append("\r\n");
		head.append("Content-Type: ").append(mimeType).append("\r\n");
		// Always the size of data, also when withBody is false.
		head.append("Content-Length: ").append(data.length).append("\r\n");
		head.append("Connection: close\r\n");
		for (Map.Entry<String, String> header : headers.entrySet()) {
			head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
		}
		head.append("\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		if (withBody)
			out.write(data);
		out.flush();
	}
}
