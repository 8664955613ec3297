/* Stand-in server (see StubServer): the reply envelope and small JSON readers. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Json {

    private Json() {
    }

    /** {"IsSuccess":true,"StatusCode":"200","Message":"","Data":data}. */
    public static JsonObject ok(Object data) {
        JsonObject o = envelope(true, "200", "");
        o.add("Data", tree(data));
        return o;
    }

    public static JsonObject fail(String message) {
        return fail(message, "400");
    }

    /** IsSuccess false with the message and a StatusCode such as 1002. */
    public static JsonObject fail(String message, Object code) {
        JsonObject o = envelope(false, String.valueOf(code), message);
        o.add("Data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject envelope(boolean success, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        o.addProperty("StatusCode", code);
        o.addProperty("Message", message);
        return o;
    }

    public static JsonElement tree(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return StubServer.GSON.toJsonTree(data);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static double number(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the text contains the search text, ignoring case; an empty search matches all. */
    public static boolean matches(String text, String search) {
        return search == null || search.isEmpty()
                || (text != null && text.toLowerCase().contains(search.toLowerCase()));
    }

    /** The 1-based page of the list (pageNo, pageSize); the whole list when pageSize <= 0. */
    public static JsonArray page(JsonArray all, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
