/*
 * Stand-in for the app's REST server, which can't be had here: a small working replacement in
 * plain Java (JDK HTTP server + Gson), data in memory seeded from data/*.json beside it.
 * Every path is <server_path>v4/...; answers use the JSON envelope that ApiResponseParser reads.
 * Run: java -cp ... stubserver.StubServer [port]   (default 8089, the port R.string.base_url names)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String PREFIX = "/api/v4/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route's work: answers a JSON element (the whole envelope) or throws Unauthorized. */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** Thrown by a handler for a call without a valid token: answered as HTTP 401. */
    public static class Unauthorized extends RuntimeException {
    }

    private final Map<String, Handler> routes = new HashMap<>();
    public final Store store;
    private HttpServer http;

    public StubServer() {
        this(Store.seeded());
    }

    public StubServer(Store store) {
        this.store = store;
        CoreApi.register(this);
        ProductsApi.register(this);
        ScanApi.register(this);
        QuotationApi.register(this);
        CollectionApi.register(this);
        MdoApi.register(this);
        SoaApi.register(this);
        BalanceConfirmationApi.register(this);
    }

    /** Registers a handler for "v4/..." paths, matched case-insensitively; a trailing "*" matches a prefix. */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Listens on 127.0.0.1:port; while another process holds the port, waits for it (up to 3 minutes). */
    public StubServer start(int port) throws IOException {
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries > 1800) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    Handler find(String path) {
        String key = path.toLowerCase();
        Handler h = routes.get(key);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String route : routes.keySet()) {
            if (route.endsWith("*") && key.startsWith(route.substring(0, route.length() - 1))
                    && (best == null || route.length() > best.length())) {
                best = route;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/ProductImages/")) {
            byte[] png = ScanApi.productImage(store, path.substring("/ProductImages/".length()));
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (png != null) {
                    out.write(png);
                }
            }
            return;
        }
        int status = 200;
        String answer;
        try {
            String uri = exchange.getRequestURI().getPath();
            Handler handler = uri.startsWith(PREFIX) ? find(uri.substring(PREFIX.length() - 3)) : null;
            if (handler == null) {
                status = 404;
                answer = GSON.toJson(Json.fail("No such endpoint: " + uri));
            } else {
                Request request = new Request(this, exchange, readAll(exchange.getRequestBody()));
                answer = GSON.toJson(handler.handle(request));
            }
        } catch (Unauthorized e) {
            status = 401;
            answer = GSON.toJson(Json.fail("Unauthorized"));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = GSON.toJson(Json.fail(String.valueOf(e)));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement parse(String json) {
        return json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer().start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }
}
