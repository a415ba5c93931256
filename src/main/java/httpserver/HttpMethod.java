/*
 * HTTP methods this server accepts; lookup matches names case-insensitively and returns null for
 * any other.
 */
package httpserver;

public enum HttpMethod {
	GET, PUT, POST, DELETE, HEAD, OPTIONS;

	static HttpMethod lookup(String method) {
		for (HttpMethod m : values()) {
			if (m.name().equalsIgnoreCase(method)) {
				return m;
			}
		}
		return null;
	}
}
