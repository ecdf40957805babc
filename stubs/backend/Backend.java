// Stands in for every server the apps talk to: one local HTTP proxy that answers each host itself.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * The apps reach this server as their HTTP proxy (http.proxyHost/http.proxyPort), so each request
 * arrives with its absolute URI. Routes are keyed by host and path; a path segment "*" matches
 * any one segment and is handed to the handler in {@link Req#seg}.
 */
public final class Backend {

    /**
     * One endpoint: returns a JSONObject/JSONArray or String (sent as JSON text; a String starting
     * with '<' as HTML), a byte[] (PNG) or null (404).
     */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String host;
        final String[] segs;
        final Handler handler;

        Route(String host, String path, Handler handler) {
            this.host = host;
            this.segs = split(path);
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;

    private Backend() {
    }

    /** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            registerAll();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        QuoteSocket.start();
        return port;
    }

    /** Each area adds its routes here. */
    private static void registerAll() {
        Images.register();
        Outbox.register();
        OldStartApi.register();
        OldAccountApi.register();
        OldArticleApi.register();
        OldCourseApi.register();
        OldQuoteApi.register();
        OldCalendarApi.register();
        OldDealLiveApi.register();
        OldWeipanApi.register();
        OldSystemApi.register();
        NewHqApi.register();
        NewKLineApi.register();
        NewStartApi.register();
        NewNewsApi.register();
        NewAccountApi.register();
        NewTradeApi.register();
        NewTradeLiveApi.register();
        NewDemoTradeApi.register();
    }

    /** Adds a route; host without port, path like "/api/order/liquidate/*". */
    public static synchronized void route(String host, String path, Handler handler) {
        ROUTES.add(new Route(host.toLowerCase(Locale.ROOT), path, handler));
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    private static Route find(String host, String[] segs, List<String> caught) {
        for (Route r : ROUTES) {
            if (!r.host.equals(host) || r.segs.length != segs.length) {
                continue;
            }
            caught.clear();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (r.segs[i].equals("*")) {
                    caught.add(Req.decode(segs[i]));
                } else {
                    match = r.segs[i].equals(segs[i]);
                }
            }
            if (match) {
                return r;
            }
        }
        return null;
    }

    private static void serve(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Req req = new Req(ex.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(),
                    new String(body, StandardCharsets.UTF_8), ctype);
            List<String> caught = new ArrayList<>();
            Object out;
            synchronized (Backend.class) {
                Route r = find(host, split(req.path), caught);
                req.seg.addAll(caught);
                out = r == null ? null : r.handler.handle(req);
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no route " + host + req.path).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) out);
            } else if (out instanceof String && ((String) out).startsWith("<")) {
                send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (java.io.IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
