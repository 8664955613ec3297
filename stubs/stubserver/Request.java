/* Stand-in server (see StubServer): one request, its JSON body or multipart parts, and its bearer. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Request {

    /** One part of a multipart body. */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final StubServer server;
    public final Store store;
    public final String method;
    public final String path;
    /** The query string (after "?"), or null. */
    public final String query;
    public final String authorization;
    public final JsonElement body;
    public final List<Part> parts = new ArrayList<>();

    Request(StubServer server, HttpExchange exchange, byte[] raw) {
        this.server = server;
        this.store = server.store;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.query = exchange.getRequestURI().getQuery();
        this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            Part input = part("InputData");
            this.body = input == null ? new JsonObject() : StubServer.parse(input.text());
        } else {
            this.body = StubServer.parse(new String(raw, StandardCharsets.UTF_8));
        }
    }

    /** The body as an object ({} for an array or an empty body). */
    public JsonObject obj() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The query parameter of that name (ignoring case), or null. */
    public String param(String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public String str(String key) {
        return Json.str(obj(), key);
    }

    public int integer(String key, int fallback) {
        return Json.integer(obj(), key, fallback);
    }

    /** The last path segment, e.g. "4" of v4/resource/constants/4. */
    public String lastSegment() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The session of the bearer token; throws Unauthorized without a valid one. */
    public Store.Session session() {
        Store.Session s = authorization == null ? null
                : store.sessions.get(authorization.replaceFirst("^Bearer ", "").trim());
        if (s == null) {
            throw new StubServer.Unauthorized();
        }
        return s;
    }

    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String chunk : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = chunk.substring(0, headerEnd);
            String content = chunk.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Part p = new Part();
            p.name = attribute(headers, "name");
            p.fileName = attribute(headers, "filename");
            p.data = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.add(p);
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
