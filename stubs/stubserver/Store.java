/* Stand-in server (see StubServer): the data in memory, seeded from data/*.json beside it. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** The seed files, one an area; each is an object whose members are tables (arrays) or records. */
    static final String[] SEEDS = {"core", "products", "scan", "quotations", "collections", "mdo", "soa", "bc"};

    /** A logged-in user: the bearer token's owner and the company chosen. */
    public static class Session {
        public final String token;
        public final JsonObject user;
        public volatile String companyCode;

        Session(String token, JsonObject user, String companyCode) {
            this.token = token;
            this.user = user;
            this.companyCode = companyCode;
        }

        public String userId() {
            return Json.str(user, "UserId");
        }
    }

    public final JsonObject data = new JsonObject();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public static Store seeded() {
        Store store = new Store();
        for (String name : SEEDS) {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                store.data.add(e.getKey(), e.getValue());
            }
        }
        return store;
    }

    /** The table of that name, created empty when absent. */
    public synchronized JsonArray table(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of the table whose key equals the value (ignoring case), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            String v = Json.str(o, key);
            if (v != null && v.equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    public Session openSession(JsonObject user, String companyCode) {
        Session s = new Session(UUID.randomUUID().toString(), user, companyCode);
        sessions.put(s.token, s);
        return s;
    }

    /** A running number per name, for document numbers. */
    public synchronized int next(String counter) {
        JsonObject counters = data.has("_counters") ? data.getAsJsonObject("_counters") : new JsonObject();
        data.add("_counters", counters);
        int n = Json.integer(counters, counter, 0) + 1;
        counters.addProperty(counter, n);
        return n;
    }
}
