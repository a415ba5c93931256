/*
 * Serves a request by looking up its URI in a route table. The table starts with one handler for
 * "/resource" and subclasses can add more. Without a match the server answers with the file of
 * that path under the root folder. serveUrl relays a request to another URL and turns the reply
 * into an HttpResponse, and textResponse builds a plain-text 200 answer for handlers.
 */
package httpserver;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers a URI from its route table, else with the file of that path under the root folder.
 */
public class RouterServer extends HttpServer {

	private final File root;

	/**
	 * Keys are matched against the whole URI with equals, so "/resource/x" does not reach the
	 * "/resource" handler.
	 */
	protected final Map<String, RouteHandler> routes = new HashMap<String, RouteHandler>();

	public RouterServer(Context context, String host, int port, File root) {
		super(context, host, port);
		this.root = root;
		routes.put("/resource", new ResourceHandler(this));
	}

	@Override
	public HttpResponse route(HttpRequest request, String uri, HttpMethod method, RequestParams parms, RequestParams headers, Map files) {
		RouteHandler handler = routes.get(uri);
		if (handler != null)
			return handler.handle(request, parms, headers, uri);
		return serveStatic(request, parms, headers, uri);
	}

	/**
	 * Picks the type from the file name's extension, ignoring case: "INDEX.HTM" gives text/html,
	 * and unknown extensions give application/octet-stream.
	 */
	private static String mimeType(String path) {
		String name = path.toLowerCase();
		if (name.endsWith(".html") || name.endsWith(".htm"))
			return "text/html; charset=utf-8";
		if (name.endsWith(".js"))
			return "application/javascript; charset=utf-8";
		if (name.endsWith(".css"))
			return "text/css; charset=utf-8";
		if (name.endsWith(".json"))
			return "application/json; charset=utf-8";
		if (name.endsWith(".txt"))
			return "text/plain; charset=utf-8";
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			return "image/jpeg";
		if (name.endsWith(".gif"))
			return "image/gif";
		return "application/octet-stream";
	}

	/**
	 * Reads to the end of the stream into memory and closes the stream even when a read fails.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) >= 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	public HttpResponse serveStatic(HttpRequest request, RequestParams params, RequestParams headers, String path) {
		// The path is resolved against root, and a directory is answered with its index.html, so
		// "/" serves root/index.html.
		File file = new File(root, path);
		if (file.isDirectory())
			file = new File(file, "index.html");
		// Also reached when a directory has no index.html.
		if (!file.isFile())
			return new HttpResponse(HttpStatus.NOT_FOUND, "text/plain; charset=utf-8", "Not Found");
		try {
			return new HttpResponse(HttpStatus.OK, mimeType(file.getName()), readAll(new FileInputStream(file)));
		} catch (IOException e) {
			// Read failures become a 500 with the exception message as text.
			return new HttpResponse(HttpStatus.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
		}
	}

	/**
	 * Fetches url with the request's headers (and body, if any) and passes the reply on.
	 */
	public HttpResponse serveUrl(String url, HttpMethod method, RequestParams headers, RequestParams params, byte[] body, String contentType) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				String name = header.getKey();
				// These four names are compared in lower case, matching how SocketSession stores
				// header names.
				if (!name.equals("host") && !name.equals("connection") && !name.equals("content-length") && !name.equals("accept-encoding"))
					connection.setRequestProperty(name, header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			// For codes of 400 and up the error stream holds the body; it can be null, which gives
			// an empty body.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] data = in == null ? new byte[0] : readAll(in);
			// Codes with no HttpStatus constant, such as 301 or 403, are reported as 502.
			HttpStatus status = HttpStatus.BAD_GATEWAY;
			for (HttpStatus s : HttpStatus.values()) {
				if (s.code == code)
					status = s;
			}
			String type = connection.getContentType();
			return new HttpResponse(status, type == null ? "application/octet-stream" : type, data);
		} catch (IOException e) {
			// Connection and I/O failures become a 502 carrying the exception message.
			return new HttpResponse(HttpStatus.BAD_GATEWAY, "text/plain; charset=utf-8", "BAD GATEWAY: " + e.getMessage());
		}
	}

	public HttpResponse textResponse(String text) {
		return new HttpResponse(HttpStatus.OK, "text/plain; charset=utf-8", text);
	}
}
