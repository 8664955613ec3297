/* Stand-in server (see StubServer): the endpoints for manual delivery orders.
 *
 * Tables (data/mdo.json):
 *  mdoOrders               one record an order, as the app reads it (MaterialDocHeader: MDH_* keys,
 *                          MDOItemList of MDI_* lines, each with an MDOBatchList of MDB_* batches).
 *                          Draft: MDH_STATUS 1, MDH_APPR_STATUS 1, no MDH_SUBMIT_STATUS; submitted:
 *                          MDH_SUBMIT_STATUS 1; approved: MDH_APPR_STATUS 3.
 *  mdoTransactionTypes     {TXN_TYPE, TXNH_VALUES}; "DIRECT" needs no reference document.
 *  mdoTransportTypes       strings; "TPT" (third party) takes a typed vehicle number.
 *  mdoCustomerLocations    DO locations {LocationCode, LocationName, CompanyCode}.
 *  mdoRoutes               {RouteCode, RouteName, CompanyCode, LocationCode}.
 *  mdoCustomers            {CustomerCode, CustomerName, CompanyCode}.
 *  mdoVehicles             {VechicleId, VechicleName, TransportType, LocationCode}.
 *  mdoReferenceDocuments   {DocumentSysId, DocumentTransactionCode, DocumentNumber, CompanyCode,
 *                          LocationCode, TransactionType, CustomerCode, CustomerName, Lines [StockItem]}.
 *  mdoItems                StockItem records offered by the item search.
 *  mdoBatches              {BatchNo, ItemCode, CompanyCode, LocationCode}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

final class MdoApi {

    static final String[] STATUSES = {"Draft", "Submitted", "Approved"};
    private static final String BASE = "v4/ManualDeliveryOrder/";

    private MdoApi() {
    }

    static void register(StubServer server) {
        server.route(BASE + "GetManualDeliveryOrders", MdoApi::list);
        server.route(BASE + "GetStatusMDO", req -> {
            req.session();
            return Json.ok(STATUSES);
        });
        server.route(BASE + "GetManualDeliveryOrderDetails", req -> {
            req.session();
            JsonObject order = req.store.find("mdoOrders", "MDH_NO", req.param("mdoNumber"));
            return order == null ? Json.fail("MDO " + req.param("mdoNumber") + " not found") : Json.ok(order);
        });
        server.route(BASE + "ApproveMDO", MdoApi::approve);
        server.route(BASE + "EmailMDO", req -> {
            req.session();
            JsonObject order = req.store.find("mdoOrders", "MDH_NO", req.str("MDONumber"));
            if (order == null) {
                return Json.fail("MDO " + req.str("MDONumber") + " not found");
            }
            return Json.ok(Base64.getEncoder().encodeToString(pdf(order)));
        });
        server.route(BASE + "GetTransactionType", req -> {
            req.session();
            return Json.ok(req.store.table("mdoTransactionTypes"));
        });
        server.route(BASE + "GetTransportType", req -> {
            req.session();
            return Json.ok(req.store.table("mdoTransportTypes"));
        });
        server.route(BASE + "GetCustomerLocations", req -> {
            req.session();
            return Json.ok(select(req.store.table("mdoCustomerLocations"), req.str("CompanyCode"), null, null, "LocationCode", "LocationName"));
        });
        server.route(BASE + "GetRoute", req -> {
            req.session();
            return Json.ok(select(req.store.table("mdoRoutes"), req.str("CompanyCode"), req.str("LocationCode"), null, "RouteCode", "RouteName"));
        });
        server.route(BASE + "GetMDOCustomers", req -> {
            req.session();
            JsonArray out = select(req.store.table("mdoCustomers"), req.str("CompanyCode"), null, req.str("SearchString"), "CustomerCode", "CustomerName");
            return Json.ok(Json.page(out, 1, req.integer("PageSize", 0)));
        });
        server.route(BASE + "GetReferenceDocuments", MdoApi::referenceDocuments);
        server.route(BASE + "GetVechicleDetails", MdoApi::vehicles);
        server.route(BASE + "GetItems", MdoApi::items);
        server.route(BASE + "GetBatchDetails", MdoApi::batches);
        server.route(BASE + "SaveManualDeliveryOrder", req -> save(req, false));
        server.route(BASE + "UpdateManualDeliveryOrder", req -> save(req, true));
    }

    /** The status text an order shows in the list and filters by. */
    static String status(JsonObject order) {
        if (Json.integer(order, "MDH_APPR_STATUS", 1) == 3) {
            return "Approved";
        }
        return Json.integer(order, "MDH_SUBMIT_STATUS", 0) == 1 ? "Submitted" : "Draft";
    }

    private static JsonElement list(Request req) {
        req.session();
        String filter = req.str("MDOFilter");
        String search = req.str("SearchString");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store.table("mdoOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (same(o, "MDH_COMP_CODE", req.str("CompanyCode")) && same(o, "MDH_LOCN_CODE", req.str("LocationCode"))
                    && (filter == null || filter.isEmpty() || filter.equalsIgnoreCase(status(o)))
                    && (Json.matches(Json.str(o, "MDH_NO"), search) || Json.matches(Json.str(o, "MDH_CUST_NAME"), search)
                    || Json.matches(Json.str(o, "MDH_FLEX_01"), search))) {
                rows.add(o);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "MDH_CR_DT")))
                .thenComparing(o -> Json.integer(o, "MDH_NO", 0));
        rows.sort("true".equals(req.str("IsAscending")) ? byDate : byDate.reversed());
        JsonArray all = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("MDONumber", Json.str(o, "MDH_NO"));
            row.addProperty("CreatedBy", Json.str(o, "MDH_CR_UID"));
            row.addProperty("CreatedDate", String.valueOf(Json.str(o, "MDH_CR_DT")).replace('T', ' '));
            row.addProperty("VechicleNumber", Json.str(o, "MDH_FLEX_01"));
            row.addProperty("Route", Json.str(o, "MDH_FLEX_03"));
            row.addProperty("Status", status(o));
            all.add(row);
        }
        JsonArray page = Json.page(all, req.integer("PageNo", 1), req.integer("PageSize", 50));
        JsonObject reply = Json.ok(page);
        if (page.size() == 0) {
            reply.addProperty("Message", "No manual delivery orders found");
        }
        return reply;
    }

    private static JsonElement approve(Request req) {
        Store.Session s = req.session();
        if (!"Y".equals(Json.str(CoreApi.profile(s.user, s.companyCode), "MDO_APPROVE"))) {
            return Json.fail("You are not allowed to approve manual delivery orders");
        }
        synchronized (req.store) {
            JsonObject order = req.store.find("mdoOrders", "MDH_SYS_ID", req.str("MdoSysId"));
            if (order == null) {
                return Json.fail("MDO not found");
            }
            if (!"Submitted".equals(status(order))) {
                return Json.fail("MDO " + Json.str(order, "MDH_NO") + " is " + status(order).toLowerCase() + " and cannot be approved");
            }
            order.addProperty("MDH_APPR_STATUS", 3);
            order.addProperty("MDH_APPR_UID", s.userId());
            order.addProperty("MDH_APPR_DT", now());
            JsonObject reply = Json.ok(null);
            reply.addProperty("Message", "MDO " + Json.str(order, "MDH_NO") + " approved");
            return reply;
        }
    }

    private static JsonElement referenceDocuments(Request req) {
        req.session();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.table("mdoReferenceDocuments")) {
            JsonObject d = e.getAsJsonObject();
            if (same(d, "CompanyCode", req.str("CompanyCode")) && same(d, "LocationCode", req.str("LocationCode"))
                    && same(d, "TransactionType", req.str("TransactionType"))
                    && (Json.matches(Json.str(d, "DocumentNumber"), req.str("SearchString"))
                    || Json.matches(Json.str(d, "CustomerName"), req.str("SearchString")))) {
                JsonObject row = d.deepCopy();
                row.remove("Lines");
                row.remove("LocationCode");
                row.remove("TransactionType");
                out.add(row);
            }
        }
        return Json.ok(out);
    }

    private static JsonElement vehicles(Request req) {
        req.session();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.table("mdoVehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (same(v, "LocationCode", req.str("LocationCode")) && same(v, "TransportType", req.str("TransportType"))
                    && Json.matches(Json.str(v, "VechicleName"), req.str("SearchString"))) {
                out.add(pick(v, "VechicleId", "VechicleName"));
            }
        }
        // A row with no id offers a vehicle number typed by hand.
        JsonObject manual = new JsonObject();
        manual.add("VechicleId", JsonNull.INSTANCE);
        manual.addProperty("VechicleName", "NEW");
        out.add(manual);
        return Json.ok(out);
    }

    private static JsonElement items(Request req) {
        req.session();
        String docNo = req.str("ReferenceDocumentNo");
        JsonArray out = new JsonArray();
        if (docNo != null && !docNo.isEmpty()) {
            JsonObject doc = req.store.find("mdoReferenceDocuments", "DocumentNumber", docNo);
            if (doc == null) {
                return Json.fail("Reference document " + docNo + " not found");
            }
            out.addAll(doc.getAsJsonArray("Lines").deepCopy());
            return Json.ok(Json.page(out, req.integer("PageNo", 1), req.integer("PageSize", 0)));
        }
        for (JsonElement e : req.store.table("mdoItems")) {
            JsonObject item = e.getAsJsonObject();
            if (Json.matches(Json.str(item, "ItemCode"), req.str("SearchString")) || Json.matches(Json.str(item, "ItemName"), req.str("SearchString"))) {
                out.add(item.deepCopy());
            }
        }
        // A row with no code offers an item entered by hand.
        JsonObject manual = new JsonObject();
        manual.addProperty("ItemCode", "");
        manual.addProperty("ItemName", "NEW");
        out.add(manual);
        return Json.ok(out);
    }

    private static JsonElement batches(Request req) {
        req.session();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.table("mdoBatches")) {
            JsonObject b = e.getAsJsonObject();
            if (same(b, "ItemCode", req.str("ItemCode")) && same(b, "CompanyCode", req.str("CompanyCode"))
                    && same(b, "LocationCode", req.str("LocationCode")) && Json.matches(Json.str(b, "BatchNo"), req.str("SearchString"))) {
                out.add(pick(b, "BatchNo"));
            }
        }
        JsonObject manual = new JsonObject();
        manual.addProperty("BatchNo", "NEW");
        out.add(manual);
        return Json.ok(out);
    }

    private static JsonElement save(Request req, boolean update) {
        Store.Session s = req.session();
        JsonObject h = req.obj().has("ManualDeliveryDetails") ? req.obj().getAsJsonObject("ManualDeliveryDetails") : null;
        String refused = h == null ? "The MDO details are missing" : check(req.store, h);
        if (refused != null) {
            return Json.fail(refused);
        }
        synchronized (req.store) {
            JsonObject before = update ? req.store.find("mdoOrders", "MDH_SYS_ID", Json.str(h, "MDH_SYS_ID")) : null;
            if (update && before == null) {
                return Json.fail("MDO not found");
            }
            if (before != null && !"Draft".equals(status(before)) && !"Submitted".equals(status(before))) {
                return Json.fail("MDO " + Json.str(before, "MDH_NO") + " is approved and cannot be changed");
            }
            JsonObject order = h.deepCopy();
            long sysId = before != null ? Json.integer(before, "MDH_SYS_ID", 0) : nextId(req.store, "MDH_SYS_ID");
            order.addProperty("MDH_SYS_ID", sysId);
            order.addProperty("MDH_NO", before != null ? Json.integer(before, "MDH_NO", 0) : nextId(req.store, "MDH_NO"));
            order.addProperty("MDH_CR_UID", before != null ? Json.str(before, "MDH_CR_UID") : s.userId());
            order.addProperty("MDH_CR_DT", before != null ? Json.str(before, "MDH_CR_DT") : now());
            order.addProperty("MDH_UPD_UID", s.userId());
            order.addProperty("MDH_UPD_DT", now());
            order.addProperty("MDH_STATUS", 1);
            order.addProperty("MDH_APPR_STATUS", 1);
            if (Json.integer(h, "MDH_SUBMIT_STATUS", 0) == 1) {
                order.addProperty("MDH_SUBMIT_STATUS", 1);
            } else {
                order.add("MDH_SUBMIT_STATUS", JsonNull.INSTANCE);
            }
            order.addProperty("MDH_CUST_NAME", customerName(req.store, order));
            int lineId = nextId(req.store, "MDI_SYS_ID"), batchId = nextId(req.store, "MDB_SYS_ID");
            for (JsonElement e : order.getAsJsonArray("MDOItemList")) {
                JsonObject line = e.getAsJsonObject();
                if (Json.integer(line, "MDI_SYS_ID", 0) <= 0) {
                    line.addProperty("MDI_SYS_ID", lineId++);
                }
                line.addProperty("MDI_MDH_SYS_ID", sysId);
                if (!line.has("MDOBatchList") || !line.get("MDOBatchList").isJsonArray()) {
                    line.add("MDOBatchList", new JsonArray());
                }
                double quantity = 0;
                for (JsonElement b : line.getAsJsonArray("MDOBatchList")) {
                    JsonObject batch = b.getAsJsonObject();
                    if (Json.integer(batch, "MDB_SYS_ID", 0) <= 0) {
                        batch.addProperty("MDB_SYS_ID", batchId++);
                    }
                    batch.addProperty("MDB_MDI_SYS_ID", Json.integer(line, "MDI_SYS_ID", 0));
                    batch.addProperty("MDB_MDH_SYS_ID", sysId);
                    quantity += Json.number(batch, "MDB_QTY");
                }
                // A batch line's quantity is the sum of its batches.
                if (line.getAsJsonArray("MDOBatchList").size() > 0) {
                    line.addProperty("MDI_QTY", quantity);
                }
            }
            JsonArray orders = req.store.table("mdoOrders");
            if (before != null) {
                orders.set(indexOf(orders, before), order);
            } else {
                orders.add(order);
            }
            JsonObject reply = Json.ok(null);
            reply.addProperty("Message", "MDO " + Json.str(order, "MDH_NO") + " " + ("Submitted".equals(status(order)) ? "submitted" : "saved as a draft"));
            return reply;
        }
    }

    /** One more than the highest value of that key in the stored orders, their lines and batches. */
    private static int nextId(Store store, String key) {
        int max = 0;
        for (JsonElement o : store.table("mdoOrders")) {
            max = Math.max(max, Json.integer(o.getAsJsonObject(), key, 0));
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("MDOItemList")) {
                max = Math.max(max, Json.integer(l.getAsJsonObject(), key, 0));
                for (JsonElement b : l.getAsJsonObject().getAsJsonArray("MDOBatchList")) {
                    max = Math.max(max, Json.integer(b.getAsJsonObject(), key, 0));
                }
            }
        }
        return max + 1;
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    /** The first rule the order breaks, or null. */
    private static String check(Store store, JsonObject h) {
        if (Json.str(h, "MDH_COMP_CODE") == null || Json.str(h, "MDH_LOCN_CODE") == null) {
            return "The company and location are required";
        }
        if (Json.str(h, "MDH_CUST_CODE") == null) {
            return "The customer is required";
        }
        if (Json.str(h, "MDH_FLEX_01") == null || Json.str(h, "MDH_FLEX_01").isEmpty()) {
            return "The vehicle number is required";
        }
        JsonElement lines = h.get("MDOItemList");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) {
            return "Add at least one item";
        }
        for (JsonElement e : lines.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            if (Json.str(line, "MDI_ITEM_CODE") == null || Json.number(line, "MDI_QTY") <= 0 && !hasBatches(line)) {
                return "Every item needs a code and a quantity";
            }
        }
        return null;
    }

    private static boolean hasBatches(JsonObject line) {
        return line.has("MDOBatchList") && line.get("MDOBatchList").isJsonArray() && line.getAsJsonArray("MDOBatchList").size() > 0;
    }

    private static String customerName(Store store, JsonObject order) {
        JsonObject customer = store.find("mdoCustomers", "CustomerCode", Json.str(order, "MDH_CUST_CODE"));
        if (customer == null) {
            customer = store.find("mdoReferenceDocuments", "CustomerCode", Json.str(order, "MDH_CUST_CODE"));
        }
        return customer == null ? Json.str(order, "MDH_CUST_NAME") : Json.str(customer, "CustomerName");
    }

    /** A one-page PDF of the order: header, then one line an item. */
    static byte[] pdf(JsonObject o) {
        List<String> lines = new ArrayList<>();
        lines.add("Manual Delivery Order " + Json.str(o, "MDH_NO") + " (" + status(o) + ")");
        lines.add("Company " + Json.str(o, "MDH_COMP_CODE") + ", location " + Json.str(o, "MDH_LOCN_CODE"));
        lines.add("Customer: " + Json.str(o, "MDH_CUST_CODE") + " - " + Json.str(o, "MDH_CUST_NAME"));
        lines.add("Vehicle: " + Json.str(o, "MDH_FLEX_01") + ", route " + Json.str(o, "MDH_FLEX_03"));
        lines.add("Driver: " + Json.str(o, "MDH_FLEX_04") + ", mobile " + Json.str(o, "MDH_FLEX_05"));
        for (JsonElement e : o.getAsJsonArray("MDOItemList")) {
            JsonObject l = e.getAsJsonObject();
            lines.add(Json.str(l, "MDI_ITEM_CODE") + " " + Json.str(l, "MDI_ITEM_DESC") + "  " + Json.str(l, "MDI_QTY") + " " + Json.str(l, "MDI_UOM_CODE"));
        }
        return CollectionApi.pdf(lines);
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || value.equalsIgnoreCase(Json.str(o, key));
    }

    /** Rows of the company (and location) whose code or name holds the search text. */
    private static JsonArray select(JsonArray table, String company, String location, String search, String codeKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (same(o, "CompanyCode", company) && same(o, "LocationCode", location)
                    && (Json.matches(Json.str(o, codeKey), search) || Json.matches(Json.str(o, nameKey), search))) {
                out.add(pick(o, codeKey, nameKey));
            }
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, o.has(k) ? o.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
