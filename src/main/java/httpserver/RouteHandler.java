/*
 * Builds the reply for a route; about receives the matched URI.
 */
package httpserver;

public interface RouteHandler {

	HttpResponse handle(HttpRequest request, RequestParams params, RequestParams headers, String about);
}
