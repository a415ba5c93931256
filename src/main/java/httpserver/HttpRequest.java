package httpserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * One parsed request: method, URI without its query, parameters from the query (and a form body),
 * headers with lower-case names, and the stream that the body is still to be read from.
 */
public class HttpRequest {

	private final HttpServer server;
	private final HttpMethod method;
	private final String uri;
	private final RequestParams parameters = new RequestParams();
	private final RequestParams headers;
	private final InputStream body;

	HttpRequest(HttpServer server, HttpMethod method, String target, RequestParams headers, InputStream body) {
		this.server = server;
		this.method = method;
		this.headers = headers;
		this.body = body;
		// Only the first '?' splits the target: "/a?x=1&y" gives uri "/a" and parameters x="1",
		// y="".
		int query = target.indexOf('?');
		if (query >= 0) {
			decodeParams(target.substring(query + 1));
			target = target.substring(0, query);
		}
		// The query is cut off before decoding, so a '?' that decoding produces stays in the path.
		this.uri = server.decodeUrl(target);
	}

	private void decodeParams(String query) {
		for (String pair : query.split("&")) {
			// Empty pairs, as in "a=1&&b=2" or after a trailing '&', are skipped. A name without
			// '=' gets "", and a repeated name keeps its last value.
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			parameters.put(server.decodeUrl(name), server.decodeUrl(value));
		}
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getUri() {
		return uri;
	}

	public RequestParams getParameters() {
		return parameters;
	}

	public RequestParams getHeaders() {
		return headers;
	}

	/**
	 * Reads the body of Content-Length bytes: a form's fields join the parameters, any other body
	 * is kept in a file whose path goes into files under "content".
	 */
	public void parseBody(Map<String, String> files, RequestParams headers) throws IOException, ResponseException {
		// Content-Length and Content-Type come from the headers passed in, not the request's own.
		// A missing length means an empty body; a non-number is a 400.
		int length;
		try {
			length = headers.get("content-length").length() == 0 ? 0 : Integer.parseInt(headers.get("content-length").trim());
		} catch (NumberFormatException e) {
			throw new ResponseException(HttpStatus.BAD_REQUEST, "BAD REQUEST: Content-Length " + headers.get("content-length"));
		}
		byte[] data = new byte[length];
		int read = 0;
		// read may return fewer bytes than asked, so the loop runs until length. Reaching end of
		// stream first is a 400.
		while (read < length) {
			int n = body.read(data, read, length - read);
			if (n < 0)
				throw new ResponseException(HttpStatus.BAD_REQUEST, "BAD REQUEST: body ends after " + read + " of " + length + " bytes");
			read += n;
		}
		// A missing Content-Type reads as "" and takes the file branch. Form fields join the query
		// parameters and overwrite any with the same name.
		if (headers.get("content-type").toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			decodeParams(new String(data, "UTF-8"));
		} else {
			// The stream is closed even when the write fails.
			File file = server.sessionHandler.createBodyFile();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			files.put("content", file.getAbsolutePath());
		}
	}
}
