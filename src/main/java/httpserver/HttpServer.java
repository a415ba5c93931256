/*
 * Base for an embedded HTTP server: start binds a ServerSocket and runs AcceptLoop on a daemon
 * thread, AcceptLoop passes connections to the executor, and serve turns a parsed request into a
 * response. serve parses PUT and POST bodies before it delegates to route, which subclasses
 * override, and the default route answers 404. Open client sockets are kept in a synchronized set,
 * so stop can close them together with the listening socket.
 */
package httpserver;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class HttpServer{
		
	protected final int port;
	
	protected final String hostname;
	
	String cachePath;
		
	TaskExecutor executor;
	
	private Thread listenerThread;
	
	private Set openSockets = new HashSet();
	
	ServerSocket serverSocket;
	
	SessionHandler sessionHandler;
	
	public HttpServer(Context context, String host,int port)
	{
		this.hostname = host;
		this.port = port;
		this.cachePath = context.getCacheDir().getAbsolutePath();
		// Defaults are a TempFileSessionHandler and a ThreadTaskExecutor; the setters can replace
		// them before start.
		setSessionHandler(new TempFileSessionHandler(this));
		setExecutor(new ThreadTaskExecutor());
	}
	
	final static void closeQuietly(Closeable c) {
		if (c != null)
			try {
				c.close();
			} catch (IOException ignore) {
			}
	}
	
	final static void closeSocketQuietly(Socket s) {
		if (s != null)
			try {
				s.close();
			} catch (IOException ignore) {
			}
	}
	
	public HttpResponse serve(HttpRequest request) {
		HttpMethod method = request.getMethod();
		// Passed to parseBody for PUT and POST; for other methods it reaches route empty.
		Map<String, String> files = new HashMap<String, String>();
		RequestParams headers = request.getHeaders();		
		if (HttpMethod.PUT.equals(method) || HttpMethod.POST.equals(method)) {
			try {
				request.parseBody(files, headers);
			} catch (IOException ioe) {
				// A body read error becomes a 500 plain-text reply, and route is skipped.
				return new HttpResponse(HttpStatus.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: IOException: "
						+ ioe.getMessage());
			} catch (ResponseException re) {
				return new HttpResponse(re.getStatus(), "text/plain; charset=utf-8", re.getMessage());
			}
		}
		RequestParams params = request.getParameters();
		String uri = request.getUri();
		return route(request,uri,method, params, headers, files);
	}
	
	public HttpResponse route(HttpRequest request, String uri,HttpMethod method, RequestParams parms, RequestParams headers,Map files) {
		return new HttpResponse(HttpStatus.NOT_FOUND, "text/plain; charset=utf-8", "Not Found");
	}

	public void setSessionHandler(SessionHandler sessionHandler) {
		this.sessionHandler = sessionHandler;
	}

	public void setExecutor(TaskExecutor executor) {
		this.executor = executor;
	}
	
	public synchronized void trackSocket(Socket socket) {
		openSockets.add(socket);
	}
	/**
	 * Returns null when decoding fails.
	 */
	protected String decodeUrl(String url) {
		String decoded = null;
		try {
			decoded = URLDecoder.decode(url, "UTF8");
		} catch (Exception ignored) {
		}
		return decoded;
	}
	
	public synchronized void untrackSocket(Socket socket) {
		openSockets.remove(socket);
	}
	
	public synchronized void stop() {
		closeQuietly(serverSocket);
		// Iterates over a copy so the set is not changed while it is walked; closing the server
		// socket also ends AcceptLoop.
		for (Object socket : openSockets.toArray())
			closeSocketQuietly((Socket) socket);
		openSockets.clear();
	}
	
	public void start() throws IOException {
		serverSocket = new ServerSocket();
		// A null hostname binds the wildcard address on the port.
		serverSocket.bind(hostname != null ? new InetSocketAddress(hostname, port) : new InetSocketAddress(port));
		listenerThread = new Thread(new AcceptLoop(this));
		// Runs as a daemon, so the listener thread does not keep the JVM alive.
		listenerThread.setDaemon(true);
		listenerThread.setName("AjaxEngine Listener");
		listenerThread.start();
	}
}
