package httpserver;

import java.io.File;
import java.io.IOException;

/**
 * Keeps request bodies in the server's cache folder.
 */
class TempFileSessionHandler implements SessionHandler {

	final HttpServer server;

	TempFileSessionHandler(HttpServer server) {
		this.server = server;
	}

	@Override
	public File createBodyFile() throws IOException {
		// Each call makes a new, uniquely named body*.tmp file in cachePath. It throws IOException
		// if that folder does not exist.
		return File.createTempFile("body", ".tmp", new File(server.cachePath));
	}
}
