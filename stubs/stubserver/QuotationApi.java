/* Stand-in server (see StubServer): the endpoints for sales quotations. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Tables: "quotations" (headers with QuotationItemList and the flattened QuotationItemTEDList),
 * "quotationCustomers" (per company and salesman, with TermCode and Email), "quotationStages"
 * ({UserId, WFUD_STAGE_CODE}: the workflow stages a user holds); prices from "prices" and items
 * from "products" (the products area's). Statuses and stage codes are those of the core "settings".
 */
final class QuotationApi {

    private QuotationApi() {
    }

    static void register(StubServer server) {
        server.route("v4/quotation/GetQuotations", QuotationApi::list);
        server.route("v4/quotation/GetSalesmanCustomers", QuotationApi::customers);
        server.route("v4/products/GetItemDetailsWithPriceList", QuotationApi::itemDetailsWithPriceList);
        server.route("v4/quotation/GetPreviousQuotationItemPrice", QuotationApi::previousPrices);
        server.route("v4/quotation/SaveQuotation", req -> save(req, false));
        server.route("v4/quotation/AmendQuotation", req -> save(req, true));
        server.route("v4/quotation/GetQuotationDetails", req -> details(req, "CQH_SYS_ID"));
        server.route("v4/quotation/GetQuotationDetailsByQuotNo", req -> details(req, "CQH_NO"));
        server.route("v4/quotation/SubmitQuotation", QuotationApi::submit);
        server.route("v4/quotation/ApproveQuotation", QuotationApi::approve);
        server.route("v4/quotation/EmailQuotation", QuotationApi::email);
    }

    /** True when the filter is empty or equals the record's value (ignoring case). */
    private static boolean same(JsonObject o, String key, String filter) {
        return filter == null || filter.isEmpty() || filter.equalsIgnoreCase(Json.str(o, key));
    }

    private static int setting(Request req, String key) {
        return Json.integer(req.store.data.getAsJsonObject("settings"), key, 0);
    }

    /** True when the quotation has the statuses of that state ("Saved", "Submitted", "Approved"). */
    private static boolean is(Request req, JsonObject q, String state) {
        return Json.integer(q, "CQH_APPR_STATUS", -1) == setting(req, "InvoiceApprStatusFor" + state)
                && Json.integer(q, "CQH_SUBMIT_STATUS", -1) == setting(req, "InvoiceSubmitStatusFor" + state);
    }

    private static void setState(Request req, JsonObject q, String state) {
        q.addProperty("CQH_APPR_STATUS", setting(req, "InvoiceApprStatusFor" + state));
        q.addProperty("CQH_SUBMIT_STATUS", setting(req, "InvoiceSubmitStatusFor" + state));
        q.addProperty("INVH_POST_STATUS", setting(req, "InvoicePostStatusFor" + state));
    }

    /** The user's workflow stages, as the Permission list of the details reply. */
    private static JsonArray stages(Request req, Store.Session session) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.table("quotationStages")) {
            if (session.userId().equalsIgnoreCase(Json.str(e.getAsJsonObject(), "UserId"))) {
                JsonObject stage = new JsonObject();
                stage.add("WFUD_STAGE_CODE", e.getAsJsonObject().get("WFUD_STAGE_CODE"));
                out.add(stage);
            }
        }
        return out;
    }

    /** True when the user holds the stage that the settings name under that key. */
    private static boolean hasStage(Request req, Store.Session session, String permissionKey) {
        String code = Json.str(req.store.data.getAsJsonObject("settings"), permissionKey);
        for (JsonElement e : stages(req, session)) {
            if (code != null && code.equals(Json.str(e.getAsJsonObject(), "WFUD_STAGE_CODE"))) {
                return true;
            }
        }
        return false;
    }

    /** The company's quotations, newest first. */
    private static List<JsonObject> quotations(Request req, String company) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : req.store.table("quotations")) {
            if (same(e.getAsJsonObject(), "CQH_COMP_CODE", company)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(Json.integer(b, "CQH_SYS_ID", 0), Json.integer(a, "CQH_SYS_ID", 0)));
        return found;
    }

    private static JsonElement list(Request req) {
        req.session();
        JsonArray rows = new JsonArray();
        for (JsonObject q : quotations(req, req.str("CompanyCode"))) {
            if (same(q, "CQH_LOCN_CODE", req.str("LocationCode")) && same(q, "CQH_TXN_CODE", req.str("TransactionCode"))) {
                JsonObject row = q.deepCopy();
                row.remove("QuotationItemList");
                row.remove("QuotationItemTEDList");
                rows.add(row);
            }
        }
        JsonObject reply = Json.ok(Json.page(rows, req.integer("PageNo", 1), req.integer("PageSize", 0)));
        if (reply.getAsJsonArray("Data").size() == 0) {
            reply.addProperty("Message", "No quotations found");
        }
        return reply;
    }

    private static JsonElement customers(Request req) {
        req.session();
        String search = req.str("SearchString");
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.store.table("quotationCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (same(c, "CompanyCode", req.str("CompanyCode")) && same(c, "SalesmanCode", req.str("SalesmanCode"))
                    && (Json.matches(Json.str(c, "Name"), search) || Json.matches(Json.str(c, "CustCode"), search))) {
                rows.add(c);
            }
        }
        JsonObject reply = Json.ok(Json.page(rows, req.integer("PageNo", 1), req.integer("PageSize", 0)));
        if (rows.size() == 0) {
            reply.addProperty("Message", "No customers found for this salesman");
        }
        return reply;
    }

    /** The price list entry of the item for that UOM and grade, or null. */
    private static JsonObject price(Request req, String priceList, String item, String uom, String grade) {
        for (JsonElement e : req.store.table("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (same(p, "PriceListCode", priceList) && same(p, "ItemCode", item) && same(p, "UOMCode", uom) && same(p, "Grade", grade)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The products area's GetItemDetails reshaped for the details screen: the product, its UOM
     * details and quantities.
     */
    private static JsonElement itemDetailsWithPriceList(Request req) throws Exception {
        JsonObject reply = req.server.find("v4/quotation/GetItemDetails").handle(req).getAsJsonObject();
        if (!reply.get("IsSuccess").getAsBoolean()) {
            return reply;
        }
        JsonObject details = reply.getAsJsonObject("Data");
        JsonObject found = req.store.find("products", "ItemCode", req.str("ItemCode"));
        JsonObject product = found == null ? new JsonObject() : found.deepCopy();
        product.addProperty("ItemCode", req.str("ItemCode"));
        product.addProperty("UOMCode", req.str("UOMCode"));
        product.addProperty("Grade1", req.str("Grade"));
        JsonObject itemDetails = new JsonObject();
        itemDetails.add("UOMList", details.get("UOMList"));
        itemDetails.add("UOMDetails", details.get("UOMDetails"));
        JsonObject data = new JsonObject();
        data.add("Product", product);
        data.add("ItemDetails", itemDetails);
        for (String key : new String[]{"Qunatity", "LOOSEQuantity", "Size"}) {
            data.add(key, details.get(key));
        }
        return Json.ok(data);
    }

    /** The item's rates on earlier quotations of the company for that UOM and grade, newest first. */
    private static JsonElement previousPrices(Request req) {
        req.session();
        JsonObject listPrice = price(req, req.str("PriceListCode"), req.str("ItemCode"), req.str("UOMCode"), req.str("Grade"));
        JsonArray rows = new JsonArray();
        for (JsonObject q : quotations(req, req.str("CompanyCode"))) {
            for (JsonElement e : q.getAsJsonArray("QuotationItemList")) {
                JsonObject line = e.getAsJsonObject();
                if (same(line, "CQI_ITEM_CODE", req.str("ItemCode")) && same(line, "CQI_UOM_CODE", req.str("UOMCode"))
                        && same(line, "CQI_GRADE_CODE_1", req.str("Grade"))) {
                    JsonObject row = new JsonObject();
                    row.add("Rate", line.get("CQI_RATE"));
                    row.addProperty("MinRate", Json.number(listPrice, "MinRate"));
                    row.add("DocumentNumber", q.get("CQH_NO"));
                    row.add("DocumentDate", q.get("CQH_DT"));
                    row.add("CustomerCode", q.get("CQH_CUST_CODE"));
                    row.add("Grade", line.get("CQI_GRADE_CODE_1"));
                    rows.add(row);
                }
            }
        }
        return Json.ok(rows);
    }

    /**
     * Save stores a new quotation with numbers and ids; amend replaces an approved one's header
     * fields, lines and TEDs and bumps its amendment number. Either leaves it saved.
     */
    private static JsonElement save(Request req, boolean amend) {
        Store.Session session = req.session();
        JsonObject body = req.obj().has("QuotationDetails") ? req.obj().getAsJsonObject("QuotationDetails") : new JsonObject();
        JsonArray lines = body.has("QuotationItemList") ? body.getAsJsonArray("QuotationItemList") : new JsonArray();
        JsonObject customer = req.store.find("quotationCustomers", "CustCode", Json.str(body, "CQH_CUST_CODE"));
        if (customer == null) {
            return Json.fail("Please select a customer");
        }
        if (lines.size() == 0) {
            return Json.fail("Please add an item");
        }
        synchronized (req.store) {
            JsonObject q;
            if (amend) {
                q = req.store.find("quotations", "CQH_SYS_ID", Json.str(body, "CQH_SYS_ID"));
                if (q == null) {
                    return Json.fail("Quotation not found");
                }
                if (!hasStage(req, session, "AmendPermissionCode") || !is(req, q, "Approved")) {
                    return Json.fail("Only an approved quotation can be amended, by a user allowed to amend");
                }
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    q.add(e.getKey(), e.getValue());
                }
                q.addProperty("CQH_AMD_NO", Json.integer(q, "CQH_AMD_NO", 0) + 1);
                q.addProperty("CQH_AMD_DT", LocalDate.now().toString());
                q.addProperty("CQH_AMD_USER_ID", session.userId());
                q.addProperty("CQH_UPD_UID", session.userId());
            } else {
                q = body.deepCopy();
                long sysId = 100 + req.store.next("quotation");
                q.addProperty("CQH_SYS_ID", sysId);
                q.addProperty("CQH_NO", String.valueOf(24000 + sysId));
                req.store.table("quotations").add(q);
            }
            long sysId = Json.integer(q, "CQH_SYS_ID", 0);
            q.addProperty("CUST_EMAIL", Json.str(customer, "Email"));
            setState(req, q, "Saved");
            JsonArray teds = new JsonArray();
            JsonArray storedLines = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (Json.integer(line, "CQI_SYS_ID", 0) <= 0) {
                    line.addProperty("CQI_SYS_ID", 5000 + req.store.next("quotationLine"));
                }
                line.addProperty("CQI_CQH_SYS_ID", sysId);
                JsonElement itemTeds = line.remove("ItemTedDetails");
                for (JsonElement ted : itemTeds == null || !itemTeds.isJsonArray() ? new JsonArray() : itemTeds.getAsJsonArray()) {
                    teds.add(ted(req, ted.getAsJsonObject(), sysId, Json.integer(line, "CQI_SYS_ID", 0)));
                }
                storedLines.add(line);
            }
            JsonElement headerTeds = body.get("QuotationItemTEDList");
            for (JsonElement ted : headerTeds == null || !headerTeds.isJsonArray() ? new JsonArray() : headerTeds.getAsJsonArray()) {
                teds.add(ted(req, ted.getAsJsonObject(), sysId, 0));
            }
            q.add("QuotationItemList", storedLines);
            q.add("QuotationItemTEDList", teds);
            JsonObject reply = Json.ok(Long.parseLong(Json.str(q, "CQH_NO")));
            reply.addProperty("Message", amend
                    ? "Quotation " + Json.str(q, "CQH_NO") + " amended (amendment " + Json.str(q, "CQH_AMD_NO") + ")"
                    : "Quotation " + Json.str(q, "CQH_NO") + " saved successfully");
            return reply;
        }
    }

    private static JsonObject ted(Request req, JsonObject ted, long headerId, long itemId) {
        JsonObject stored = ted.deepCopy();
        if (Json.integer(stored, "ITED_SYS_ID", 0) <= 0) {
            stored.addProperty("ITED_SYS_ID", 9000 + req.store.next("quotationTed"));
        }
        stored.addProperty("ITED_H_SYS_ID", headerId);
        stored.addProperty("ITED_I_SYS_ID", itemId);
        return stored;
    }

    /** The quotation of the request's company whose key has that value. */
    private static JsonObject find(Request req, String key, String value) {
        JsonObject q = req.store.find("quotations", key, value);
        return q != null && same(q, "CQH_COMP_CODE", req.str("CompanyCode")) ? q : null;
    }

    private static JsonElement details(Request req, String key) {
        Store.Session session = req.session();
        JsonObject q = find(req, key, req.str("QuotationHeaderNumber"));
        if (q == null) {
            return Json.fail("Quotation not found");
        }
        JsonArray data = new JsonArray();
        data.add(q.deepCopy());
        JsonObject reply = Json.ok(data);
        reply.add("Permission", stages(req, session));
        return reply;
    }

    private static JsonElement submit(Request req) {
        Store.Session session = req.session();
        synchronized (req.store) {
            JsonObject q = find(req, "CQH_SYS_ID", req.str("QuotationSysId"));
            if (q == null) {
                return Json.fail("Quotation not found");
            }
            boolean pushedBack = Json.integer(q, "CQH_APPR_STATUS", -1) == setting(req, "InvoiceApprStatusForSaved")
                    && Json.integer(q, "CQH_SUBMIT_STATUS", -1) == setting(req, "InvoiceSubmitStatusForPushBackSaved");
            if (!hasStage(req, session, "SubmittedPermissionCode") || !(is(req, q, "Saved") || pushedBack)) {
                return Json.fail("Only a saved quotation can be submitted, by a user allowed to submit");
            }
            setState(req, q, "Submitted");
            q.addProperty("CQH_UPD_UID", session.userId());
        }
        return Json.ok(null);
    }

    private static JsonElement approve(Request req) {
        Store.Session session = req.session();
        synchronized (req.store) {
            JsonObject q = req.store.find("quotations", "CQH_SYS_ID", req.str("QuotationSysId"));
            if (q == null) {
                return Json.fail("Quotation not found");
            }
            if (!hasStage(req, session, "ApprovedPermissionCode") || !is(req, q, "Submitted")) {
                return Json.fail("Only a submitted quotation can be approved, by a user allowed to approve");
            }
            setState(req, q, "Approved");
            q.addProperty("CQH_APPR_UID", session.userId());
            q.addProperty("CQH_APPR_DT", LocalDate.now().toString());
        }
        return Json.ok(null);
    }

    /** The stored quotation as a one-page PDF, Base64. */
    private static JsonElement email(Request req) {
        req.session();
        JsonObject q = find(req, "CQH_SYS_ID", req.str("QuotationHeaderNumber"));
        if (q == null) {
            return Json.fail("Quotation not found");
        }
        if (!is(req, q, "Approved")) {
            return Json.fail("Only an approved quotation can be e-mailed");
        }
        List<String> text = new ArrayList<>();
        text.add("Quotation " + Json.str(q, "CQH_NO") + "  " + Json.str(q, "CQH_DT"));
        text.add("Customer " + Json.str(q, "CQH_CUST_CODE") + " - " + Json.str(q, "CQH_CUST_NAME"));
        text.add("Valid up to " + Json.str(q, "CQH_VALID_UPTO") + "  Currency " + Json.str(q, "CQH_CURR_CODE"));
        double net = -Json.number(q, "CQH_DISC_VAL");
        for (JsonElement e : q.getAsJsonArray("QuotationItemList")) {
            JsonObject line = e.getAsJsonObject();
            text.add(Json.str(line, "CQI_ITEM_CODE") + " " + Json.str(line, "CQI_ITEM_DESC") + "  " + Json.str(line, "CQI_QTY")
                    + " " + Json.str(line, "CQI_UOM_CODE") + " x " + Json.str(line, "CQI_RATE") + " = " + Json.str(line, "CQI_FC_ACT_VAL"));
            net += Json.number(line, "CQI_FC_ACT_VAL");
        }
        for (JsonElement e : q.getAsJsonArray("QuotationItemTEDList")) {
            if ("AP_TAX_TYPE".equals(Json.str(e.getAsJsonObject(), "ITED_TED_TYPE_CODE"))) {
                net += Json.number(e.getAsJsonObject(), "ITED_FC_AMT");
            }
        }
        text.add(String.format("Net total %.2f", net));
        return Json.ok(Base64.getEncoder().encodeToString(CollectionApi.pdf(text)));
    }
}
