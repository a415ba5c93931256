package httpserver;

import java.io.File;
import java.io.IOException;

/**
 * Gives a session the file that a request body that is not a form is kept in.
 */
interface SessionHandler {

	/**
	 * Called once for each body that is not a form. The file's path reaches the route under
	 * "content".
	 */
	File createBodyFile() throws IOException;
}
