/* Stand-in server (see StubServer): the endpoints for balance confirmations.
 *
 * Tables (data/bc.json); the customers are the statement accounts (SoaApi's soaCustomers):
 *  bcAcceptanceCodes     the customer acceptance codes (VSSV_CODE).
 *  balanceConfirmations  one a customer and period: ConfirmationId, CompanyCode, CustomerCode,
 *                        CustomerName, BcPeriod (the last day of the month before Date), Date,
 *                        GrossAmount, PDCAmount, NetAmount, CustomerAcceptance, Note, SalesmanCode,
 *                        LocationCode, UserName and Files [{FileName, Size, Data (Base64)}].
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Locale;

final class BalanceConfirmationApi {

    private BalanceConfirmationApi() {
    }

    static void register(StubServer server) {
        SoaApi.datesFromDaysAgo(server.store, "balanceConfirmations");
        for (JsonElement e : server.store.table("balanceConfirmations")) {
            JsonObject record = e.getAsJsonObject();
            if (!record.has("BcPeriod")) {
                record.addProperty("BcPeriod", period(LocalDate.parse(Json.str(record, "Date"))));
            }
        }
        server.route("v4/balanceconfirmation/GetCustomers", BalanceConfirmationApi::customers);
        server.route("v4/balanceconfirmation/customeracceptance", req -> {
            req.session();
            return Json.ok(req.store.table("bcAcceptanceCodes"));
        });
        server.route("v4/balanceconfirmation/Save", BalanceConfirmationApi::save);
    }

    /** The period a confirmation made on that day is for: the last day of the month before. */
    static String period(LocalDate day) {
        return day.withDayOfMonth(1).minusDays(1).toString();
    }

    private static JsonObject confirmation(Store store, String company, String custCode, String period) {
        synchronized (store) {
            for (JsonElement e : store.table("balanceConfirmations")) {
                JsonObject record = e.getAsJsonObject();
                if (company.equals(Json.str(record, "CompanyCode")) && custCode.equalsIgnoreCase(Json.str(record, "CustomerCode"))
                        && period.equals(Json.str(record, "BcPeriod"))) {
                    return record;
                }
            }
        }
        return null;
    }

    private static JsonElement customers(Request req) {
        req.session();
        String company = SoaApi.company(req);
        String salesman = req.str("SalesmanCode");
        String period = period(LocalDate.now());
        JsonArray all = new JsonArray();
        for (JsonObject c : SoaApi.customers(req.store, company, req.str("SearchString"))) {
            if (!SoaApi.empty(salesman) && !salesman.equals(Json.str(c, "SalesmanCode"))) {
                continue;
            }
            SoaApi.Account account = new SoaApi.Account(req.store, c);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"CustCode", "Name", "Phone", "Email"}) {
                item.addProperty(key, Json.str(c, key));
            }
            item.addProperty("BalanceAmount", SoaApi.money(account.gross() - account.onAccount));
            item.addProperty("BcPeriod", period);
            item.addProperty("IsBCAllowed", confirmation(req.store, company, Json.str(c, "CustCode"), period) == null);
            all.add(item);
        }
        JsonObject reply = Json.ok(Json.page(all, req.integer("PageNo", 1), req.integer("PageSize", 0)));
        if (all.size() == 0) {
            reply.addProperty("Message", "No customers match \"" + req.str("SearchString") + "\"");
        }
        return reply;
    }

    private static JsonElement save(Request req) {
        Store.Session session = req.session();
        String company = SoaApi.company(req);
        String custCode = String.valueOf(req.str("CustomerCode"));
        JsonObject customer = null;
        for (JsonObject c : SoaApi.customers(req.store, company, null)) {
            if (custCode.equalsIgnoreCase(Json.str(c, "CustCode"))) {
                customer = c;
            }
        }
        if (customer == null) {
            return Json.fail("Customer " + custCode + " not found");
        }
        for (String key : new String[]{"GrossAmount", "PDCAmount", "NetAmount"}) {
            try {
                Double.parseDouble(String.valueOf(req.str(key)));
            } catch (NumberFormatException e) {
                return Json.fail("Please enter a valid " + key.replace("Amount", "").toLowerCase(Locale.ROOT) + " amount");
            }
        }
        if (req.store.find("bcAcceptanceCodes", "VSSV_CODE", req.str("CustomerAcceptance")) == null) {
            return Json.fail("Unknown customer acceptance " + req.str("CustomerAcceptance"));
        }
        JsonArray files = new JsonArray();
        for (Request.Part part : req.parts) {
            if ("Files".equals(part.name) && part.data.length > 0) {
                JsonObject file = new JsonObject();
                file.addProperty("FileName", part.fileName);
                file.addProperty("Size", part.data.length);
                file.addProperty("Data", Base64.getEncoder().encodeToString(part.data));
                files.add(file);
            }
        }
        if (files.size() == 0) {
            return Json.fail("Please attach at least one image");
        }
        String period = String.valueOf(req.str("BcPeriod"));
        JsonObject record = new JsonObject();
        synchronized (req.store) {
            if (confirmation(req.store, company, custCode, period) != null) {
                return Json.fail("A balance confirmation for " + Json.str(customer, "Name") + " for the period " + period + " already exists");
            }
            record.addProperty("ConfirmationId", String.format(Locale.US, "BC-%04d", req.store.table("balanceConfirmations").size() + 1));
            record.addProperty("CompanyCode", company);
            record.addProperty("CustomerCode", Json.str(customer, "CustCode"));
            record.addProperty("CustomerName", Json.str(customer, "Name"));
            record.addProperty("BcPeriod", period);
            record.addProperty("Date", LocalDate.now().toString());
            for (String key : new String[]{"GrossAmount", "PDCAmount", "NetAmount", "CustomerAcceptance", "Note", "SalesmanCode", "LocationCode"}) {
                record.add(key, new JsonPrimitive(String.valueOf(req.str(key))));
            }
            record.addProperty("UserName", session.userId());
            record.add("Files", files);
            req.store.table("balanceConfirmations").add(record);
        }
        JsonObject reply = Json.ok(Json.str(record, "ConfirmationId"));
        reply.addProperty("Message", "Balance confirmation " + Json.str(record, "ConfirmationId") + " for "
                + Json.str(customer, "Name") + " saved with " + files.size() + " image(s).");
        return reply;
    }
}
