/*
 * Route handler that serves a static file when the path parameter is set, otherwise fetches the
 * url parameter with GET, and otherwise returns a text error.
 */
package httpserver;

class ResourceHandler implements RouteHandler {
	
	final RouterServer server;
	
	ResourceHandler(RouterServer server) {
		this.server = server;
	}
	
	@Override
	public HttpResponse handle(HttpRequest request, RequestParams params,
			RequestParams headers,String about) {
		String path = params.get("path");
		HttpResponse ret = null;
		if (path.length() > 0){
			ret = server.serveStatic(request, params, headers,path);
		}else{
			String url = params.get("url");
			if (url.length() > 0)
				ret = server.serveUrl(url, HttpMethod.GET, headers, params, null, null);
			else{
				ret = server.textResponse("路径或互联网地址为空,不可访问!");
			}
		}	
    	// Every reply, the error text included, is marked no-cache.
    	ret.addHeader("Cache-Control", "no-cache");
		return ret;
	}

}
