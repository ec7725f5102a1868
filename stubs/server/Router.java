// Part of the stand-in for the course server: the table of routes. Each area's *Routes class adds
// its own paths here; a route is either open (login, register ...) or needs a known token.
package server;

import java.util.HashMap;
import java.util.Map;

public class Router {
    public interface Handler {
        Reply handle(Req req, Store store) throws Exception;
    }

    static class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** A route that answers 401 unless the request carries a token the server has issued. */
    public void get(String path, Handler handler) {
        add("GET", path, handler, true);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler, true);
    }

    /** A route that is reached before login (login, register, school lists ...). */
    public void openGet(String path, Handler handler) {
        add("GET", path, handler, false);
    }

    public void openPost(String path, Handler handler) {
        add("POST", path, handler, false);
    }

    public void add(String method, String path, Handler handler, boolean needsToken) {
        routes.put(method + " " + normalize(path), new Route(handler, needsToken));
    }

    Route find(String method, String path) {
        Route route = routes.get(method + " " + normalize(path));
        if (route == null && "HEAD".equals(method)) {
            route = routes.get("GET " + normalize(path));
        }
        return route;
    }

    static String normalize(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
