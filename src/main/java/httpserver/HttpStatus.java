/*
 * Statuses this server can send, each with its numeric code and the reason phrase for the status
 * line.
 */
package httpserver;

public enum HttpStatus {
	OK(200, "OK"), BAD_REQUEST(400, "Bad Request"), NOT_FOUND(404, "Not Found"),
	METHOD_NOT_ALLOWED(405, "Method Not Allowed"), INTERNAL_ERROR(500, "Internal Server Error"),
	BAD_GATEWAY(502, "Bad Gateway");

	final int code;
	final String description;

	HttpStatus(int code, String description) {
		this.code = code;
		this.description = description;
	}
}
