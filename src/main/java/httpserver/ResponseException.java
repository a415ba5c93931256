/*
 * Carries the HTTP status to answer with when a request cannot be handled.
 */
package httpserver;

public class ResponseException extends Exception {

	private final HttpStatus status;

	public ResponseException(HttpStatus status, String message) {
		super(message);
		this.status = status;
	}

	public HttpStatus getStatus() {
		return status;
	}
}
