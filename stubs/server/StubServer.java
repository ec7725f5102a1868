// Part of the stand-in for the course server: a small HTTP server on loopback that answers the
// app's calls from an in-memory state seeded from server/seed.json.
//   StubServer server = StubServer.start(0);   // 0 = a free port
//   server.baseUrl();                           // "http://127.0.0.1:PORT/"
//   server.stop();
// Command line: java server.StubServer [port]  (default 8080) prints the base URL.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {
    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Object lock = new Object();
    private volatile Store store;
    private final Router router = new Router();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        UserRoutes.register(router);
        DepartmentRoutes.register(router);
        CourseRoutes.register(router);
        ResourceRoutes.register(router);
        VoteRoutes.register(router);
        ExamRoutes.register(router);
        MessageRoutes.register(router);
        FeedbackRoutes.register(router);
        MeetingRoutes.register(router);
        GroupRoutes.register(router);
        SystemRoutes.register(router);
        AnswerRoutes.register(router);
        TaskRoutes.register(router);
        StatisticsRoutes.register(router);
        ScoringRoutes.register(router);
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        httpServer.start();
        store.baseUrl = baseUrl();
    }

    /** Starts a server with a fresh state read from the seed file; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Store.fromClasspath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** The live state, for a test that wants to look at what the app changed. */
    public Store store() {
        return store;
    }

    /** Drops every change and token: the state is read again from the seed file. */
    public void reset() throws IOException {
        Store fresh = Store.fromClasspath();
        fresh.baseUrl = baseUrl();
        synchronized (lock) {
            store = fresh;
        }
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath();
            byte[] body = Req.readAll(exchange.getRequestBody());
            if (Router.normalize(path).isEmpty()) {
                // The server-time look-up reads the Date header that every answer carries.
                send(exchange, 200, "text/plain; charset=utf-8",
                        "course server stand-in".getBytes(StandardCharsets.UTF_8), "HEAD".equals(method));
                return;
            }
            Router.Route route = router.find(method, path);
            Reply reply;
            if (route == null) {
                reply = Reply.httpError(404, Reply.NOT_FOUND, "no such call: " + method + " " + path);
            } else {
                Req req = new Req(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("token"),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body);
                reply = dispatch(route, req);
            }
            if (reply.isRaw()) {
                send(exchange, reply.httpStatus, reply.contentType, reply.raw, "HEAD".equals(method));
            } else {
                send(exchange, reply.httpStatus, "application/json; charset=utf-8",
                        reply.envelope().toString().getBytes(StandardCharsets.UTF_8), "HEAD".equals(method));
            }
        } catch (Exception e) {
            Reply reply = Reply.fail(Reply.SYSTEM_ERROR, "server error: " + e);
            send(exchange, 200, "application/json; charset=utf-8",
                    reply.envelope().toString().getBytes(StandardCharsets.UTF_8), false);
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(Router.Route route, Req req) throws Exception {
        synchronized (lock) {
            Store store = this.store;
            String token = req.tokenHeader != null && Store.bareToken(req.tokenHeader) != null
                    ? req.tokenHeader : req.query.get("token");
            req.token = Store.bareToken(token);
            req.user = store.userByToken(token);
            if (route.needsToken && req.user == null) {
                return Reply.fail(Reply.UNAUTHORIZED, "登录已失效，请重新登录 (token unknown)");
            }
            return route.handler.handle(req, store);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes, boolean headOnly)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (headOnly) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
