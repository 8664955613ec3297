/* Stand-in server (see StubServer): start-up, login, company, logout, token, survey and collection eligibility. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CoreApi {

    private CoreApi() {
    }

    static void register(StubServer server) {
        server.route("v4/resource/VerifyAppVersion", CoreApi::verifyAppVersion);
        server.route("v4/resource/constants/*", req -> {
            req.session();
            return Json.ok(req.store.data.get("settings"));
        });
        server.route("v4/Account/company", CoreApi::companies);
        server.route("v4/Account/login", CoreApi::login);
        server.route("v4/Account/SwitchCompany", CoreApi::switchCompany);
        server.route("v4/Account/logOut", CoreApi::logout);
        server.route("v4/Account/GenerateToken", CoreApi::generateToken);
        server.route("v4/survey/RetrieveSurvey", req -> {
            req.session();
            return Json.ok(req.store.data.get("survey"));
        });
        server.route("v4/Collection/CheckCollectionEligibility", CoreApi::collectionEligibility);
    }

    /** Compares dotted version numbers part by part: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0;
            long q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement verifyAppVersion(Request req) {
        String latest = Json.str(req.store.data.getAsJsonObject("appVersion"), "LatestVersion");
        JsonObject data = new JsonObject();
        data.addProperty("LatestVersion", latest);
        data.addProperty("IsLatest", compareVersions(req.str("VersionNumber"), latest) >= 0);
        return Json.ok(data);
    }

    private static JsonObject user(Request req, String userName) {
        return userName == null ? null : req.store.find("users", "UserId", userName.trim());
    }

    private static boolean hasCompany(JsonObject user, String companyCode) {
        return companyCode != null && user.getAsJsonObject("Companies").has(companyCode);
    }

    /** The user's profile for one company: the common profile with that company's values over it. */
    static JsonObject profile(JsonObject user, String companyCode) {
        JsonObject data = user.getAsJsonObject("Profile").deepCopy();
        for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("Companies").getAsJsonObject(companyCode).entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
        if (!data.has("DeliveryLocationCode")) {
            data.add("DeliveryLocationCode", new JsonArray());
        }
        return data;
    }

    private static JsonElement companies(Request req) {
        JsonObject user = user(req, req.str("UserName"));
        if (user == null) {
            return Json.fail("No companies found for this user");
        }
        JsonArray list = new JsonArray();
        for (String code : user.getAsJsonObject("Companies").keySet()) {
            JsonObject company = req.store.find("companies", "CompanyCode", code);
            JsonObject item = new JsonObject();
            item.addProperty("CompanyCode", code);
            item.addProperty("CompanyName", Json.str(company, "CompanyName"));
            item.addProperty("CurrencyCode", Json.str(company, "CurrencyCode"));
            item.addProperty("DefaultCompany", code.equals(Json.str(user, "DefaultCompany")) ? "Y" : "N");
            list.add(item);
        }
        return Json.ok(list);
    }

    private static JsonElement login(Request req) {
        JsonObject user = user(req, req.str("UserName"));
        if (user == null || !Json.str(user, "Password").equals(req.str("Password"))) {
            return Json.fail("Invalid user name or password");
        }
        String company = req.str("CompanyCode");
        if (!hasCompany(user, company)) {
            return Json.fail("You have no access to company " + company);
        }
        Store.Session session = req.store.openSession(user, company);
        user.addProperty("LastCompany", company);
        JsonObject reply = Json.ok(profile(user, company));
        reply.addProperty("Token", session.token);
        return reply;
    }

    private static JsonElement switchCompany(Request req) {
        Store.Session session = req.session();
        String company = req.str("CompanyCode");
        if (!hasCompany(session.user, company)) {
            return Json.fail("You have no access to company " + company);
        }
        session.companyCode = company;
        session.user.addProperty("LastCompany", company);
        return Json.ok(profile(session.user, company));
    }

    private static JsonElement logout(Request req) {
        String userName = req.str("UserName");
        if (user(req, userName) == null) {
            return Json.fail("Unknown user");
        }
        req.store.sessions.values().removeIf(s -> s.userId().equalsIgnoreCase(userName));
        return Json.ok(null);
    }

    /** Opens a new session on the company that the user's last login or switch chose. */
    private static JsonElement generateToken(Request req) {
        JsonObject user = user(req, req.str("UserName"));
        if (user == null || !Json.str(user, "Password").equals(req.str("Password"))) {
            return Json.fail("Invalid user name or password");
        }
        Store.Session session = req.store.openSession(user, user.has("LastCompany") ? Json.str(user, "LastCompany") : Json.str(user, "DefaultCompany"));
        JsonObject reply = Json.ok(null);
        reply.addProperty("Token", session.token);
        return reply;
    }

    private static JsonElement collectionEligibility(Request req) {
        Store.Session session = req.session();
        JsonObject company = req.store.find("companies", "CompanyCode", req.str("CompanyCode"));
        String location = req.str("LocationCode");
        if (company != null && company.getAsJsonArray("CollectionLocations").contains(new com.google.gson.JsonPrimitive(location))
                && "Y".equals(Json.str(session.user.getAsJsonObject("Profile"), "USER_FLEX_12"))) {
            return Json.ok(null);
        }
        return Json.fail("Collections are not enabled for location " + location);
    }
}
