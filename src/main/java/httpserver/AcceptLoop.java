/*
 * Accept loop run on the server's listener thread: each accepted socket is tracked, given a
 * 60-second read timeout and handed to the executor as a SocketSession.
 */
package httpserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class AcceptLoop implements Runnable{
	
	final HttpServer server;
	
	AcceptLoop(HttpServer server){
		this.server = server;
	}
	
	@Override
	public void run() {
		// Accept errors are ignored; the loop ends only once stop() has closed the server socket.
		do {
			try {
				final Socket socket = server.serverSocket.accept();
				server.trackSocket(socket);
				socket.setSoTimeout(60000);
				final InputStream inputStream = socket.getInputStream();
				if (inputStream == null) {
					HttpServer.closeSocketQuietly(socket);
					server.untrackSocket(socket);
				}
				else {
					server.executor.execute(new SocketSession(this, inputStream, socket));
				}
			} catch (IOException e) {

			}
		} while (!server.serverSocket.isClosed());
	}
	
}
