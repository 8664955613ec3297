/* Stand-in server (see StubServer): the endpoints for products, cart and regional stock. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tables: "products" ({ItemCode, ItemName, UOMCode, ADCode, UOMDetails?}), "productCategories"
 * ({ADCode, ADName}), "prices" ({PriceListCode, ItemCode, UOMCode, Grade, Rate, MinRate,
 * CurrencyCode}) and "stock" (one row a batch, or a grade without batches: {ItemCode, UOMCode,
 * CompanyCode, CompanyName, DivisionCode, DivisionName, LocationCode, LocationName, Grade1, Grade2,
 * BatchNo?, BatchSize?, FreeStock, FreePieces, AllocStock}). Stock figures are summed from "stock".
 */
final class ProductsApi {

    private ProductsApi() {
    }

    static void register(StubServer server) {
        server.route("v4/quotation/productlisting", ProductsApi::products);
        server.route("v4/quotation/productbycategory", ProductsApi::products);
        server.route("v4/quotation/productsearch", ProductsApi::products);
        server.route("v4/products/categorylist", req -> {
            req.session();
            return Json.ok(req.store.table("productCategories"));
        });
        server.route("v4/products/price", ProductsApi::prices);
        server.route("v4/products/quantity", ProductsApi::quantity);
        server.route("v4/quotation/GetItemDetails", ProductsApi::itemDetails);
        server.route("v4/products/regional-quantity-division", ProductsApi::divisions);
        server.route("v4/products/location-gradestocks", ProductsApi::locations);
    }

    /** The request's location, else the user's default location for the session's company. */
    private static String location(Request req, Store.Session session) {
        String code = req.str("LocationCode");
        return code == null || code.isEmpty() ? Json.str(CoreApi.profile(session.user, session.companyCode), "DefaultLocation") : code;
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value != null && value.equalsIgnoreCase(Json.str(o, key));
    }

    /** Whether the stock row is of the item, at the location (any location when null), of the grade when given. */
    private static boolean held(JsonObject s, String item, String location, String grade) {
        return same(s, "ItemCode", item) && (location == null || same(s, "LocationCode", location))
                && (grade == null || same(s, "Grade1", grade));
    }

    /** Sums a stock column over the item's rows held at the location. */
    private static double stock(Request req, String item, String location, String grade, String column) {
        double sum = 0;
        for (JsonElement e : req.store.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (held(s, item, location, grade)) {
                sum += Json.number(s, column);
            }
        }
        return sum;
    }

    /** The price list's rows of the item in that UOM, one a grade. */
    private static JsonArray priceRows(Request req, String priceList, String item, String uom) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.store.table("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (same(p, "PriceListCode", priceList) && same(p, "ItemCode", item) && same(p, "UOMCode", uom)) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** A page of products in the category and matching the search text, with their stock and prices at the location. */
    private static JsonElement products(Request req) {
        Store.Session session = req.session();
        String location = location(req, session);
        String priceList = req.str("PriceListCode");
        JsonObject settings = req.store.data.getAsJsonObject("settings");
        JsonArray found = new JsonArray();
        for (JsonElement e : req.store.table("products")) {
            JsonObject p = e.getAsJsonObject();
            String code = Json.str(p, "ItemCode");
            String category = req.str("ADCode");
            if ((category != null && !category.isEmpty() && !same(p, "ADCode", category))
                    || !(Json.matches(Json.str(p, "ItemName"), req.str("SearchString")) || Json.matches(code, req.str("SearchString")))) {
                continue;
            }
            double total = stock(req, code, location, null, "FreeStock");
            if (total <= 0 && "true".equals(req.str("ExcludeOutOfStock"))) {
                continue;
            }
            boolean batched = false;
            for (JsonElement s : req.store.table("stock")) {
                batched |= same(s.getAsJsonObject(), "ItemCode", code) && Json.str(s.getAsJsonObject(), "BatchNo") != null;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ItemCode", code);
            item.addProperty("ItemName", Json.str(p, "ItemName"));
            item.addProperty("UOMCode", Json.str(p, "UOMCode"));
            item.addProperty("ADCode", Json.str(p, "ADCode"));
            item.addProperty("CompanyCode", session.companyCode);
            item.addProperty("CurrencyCode", Json.str(req.store.find("companies", "CompanyCode", session.companyCode), "CurrencyCode"));
            item.addProperty("PLCode", priceList);
            item.addProperty("IsBatch", Json.integer(settings, batched ? "ProductIsBatch" : "ProductIsNonBatch", 0));
            item.addProperty("TotalStock", number(total));
            JsonArray grades = new JsonArray();
            for (JsonElement r : priceRows(req, priceList, code, Json.str(p, "UOMCode"))) {
                JsonObject price = r.getAsJsonObject();
                JsonObject grade = new JsonObject();
                grade.addProperty("Grade", Json.str(price, "Grade"));
                grade.addProperty("Rate", Json.number(price, "Rate"));
                grade.addProperty("MinRate", Json.number(price, "MinRate"));
                grade.addProperty("Quantity", number(stock(req, code, location, Json.str(price, "Grade"), "FreeStock")));
                grades.add(grade);
            }
            if (grades.size() > 0) {
                item.add("QuantityWithGradeList", grades);
            }
            found.add(item);
        }
        JsonObject reply = Json.ok(Json.page(found, req.integer("PageNumber", 1), req.integer("PageSize", 15)));
        if (found.size() == 0) {
            reply.addProperty("Message", "No products found");
        }
        return reply;
    }

    /** The item's rates in the price list, every grade. */
    private static JsonElement prices(Request req) {
        req.session();
        JsonArray rows = new JsonArray();
        for (JsonElement e : priceRows(req, req.str("PriceListCode"), req.str("ItemCode"), req.str("UOMCode"))) {
            JsonObject row = new JsonObject();
            row.add("Grade", e.getAsJsonObject().get("Grade"));
            row.add("Rate", e.getAsJsonObject().get("Rate"));
            row.add("MinRate", e.getAsJsonObject().get("MinRate"));
            rows.add(row);
        }
        return Json.ok(rows);
    }

    /** The free stock of the item's grade at the location, as text. */
    private static JsonElement quantity(Request req) {
        Store.Session session = req.session();
        String location = location(req, session);
        JsonObject data = new JsonObject();
        data.addProperty("Quantity", number(stock(req, req.str("ItemCode"), location, req.str("Grade"), "FreeStock"))
                + " " + req.str("UOMCode") + " at " + location);
        return Json.ok(data);
    }

    /** The item's UOMs with the grade's prices, and its free stock (in the UOM asked) and loose pieces at the location. */
    private static JsonElement itemDetails(Request req) {
        Store.Session session = req.session();
        JsonObject product = req.store.find("products", "ItemCode", req.str("ItemCode"));
        if (product == null) {
            return Json.fail("Item not found");
        }
        String location = location(req, session);
        JsonArray known = product.has("UOMDetails") ? product.getAsJsonArray("UOMDetails") : new JsonArray();
        if (known.size() == 0) {
            JsonObject uom = new JsonObject();
            uom.addProperty("UOMCode", Json.str(product, "UOMCode"));
            known.add(uom);
        }
        JsonArray names = new JsonArray();
        JsonArray uoms = new JsonArray();
        double factor = 1;
        for (JsonElement e : known) {
            JsonObject uom = e.getAsJsonObject().deepCopy();
            String code = Json.str(uom, "UOMCode");
            JsonObject price = null;
            for (JsonElement r : priceRows(req, req.str("PriceListCode"), req.str("ItemCode"), code)) {
                price = same(r.getAsJsonObject(), "Grade", req.str("Grade")) ? r.getAsJsonObject() : price;
            }
            uom.addProperty("Price", String.valueOf(Json.number(price, "Rate")));
            uom.addProperty("MinPrice", String.valueOf(Json.number(price, "MinRate")));
            uom.addProperty("LooseQty", Json.integer(uom, "LooseQty", 1));
            uom.addProperty("ConversionFactor", Json.integer(uom, "ConversionFactor", 1));
            factor = same(uom, "UOMCode", req.str("UOMCode")) ? Json.number(uom, "ConversionFactor") : factor;
            names.add(code);
            uoms.add(uom);
        }
        JsonObject data = new JsonObject();
        data.add("UOMList", names);
        data.add("UOMDetails", uoms);
        data.addProperty("Qunatity", number(Math.floor(stock(req, req.str("ItemCode"), location, req.str("Grade"), "FreeStock") / factor)));
        data.addProperty("LOOSEQuantity", number(stock(req, req.str("ItemCode"), location, req.str("Grade"), "FreePieces")));
        data.addProperty("Size", String.valueOf(Json.integer(uoms.get(0).getAsJsonObject(), "LooseQty", 1)));
        data.addProperty("EditDescription", "Y".equals(Json.str(product, "EditDescription")) ? "Y" : "N");
        data.add("BatchList", batches(req, uoms, location));
        return Json.ok(data);
    }

    /**
     * The item's batches held at the location (of the grade when given), each in its stock row's UOM
     * with that UOM's factors. The app keeps a batch whose TaxCode is one of the item's UOM codes.
     */
    private static JsonArray batches(Request req, JsonArray uoms, String location) {
        JsonArray batches = new JsonArray();
        for (JsonElement e : req.store.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (!held(s, req.str("ItemCode"), location, req.str("Grade")) || Json.str(s, "BatchNo") == null) {
                continue;
            }
            JsonObject uom = null;
            for (JsonElement u : uoms) {
                uom = same(u.getAsJsonObject(), "UOMCode", Json.str(s, "UOMCode")) ? u.getAsJsonObject() : uom;
            }
            JsonObject batch = new JsonObject();
            batch.addProperty("BatchNo", Json.str(s, "BatchNo"));
            batch.addProperty("UOMCode", Json.str(s, "UOMCode"));
            batch.addProperty("TaxCode", Json.str(s, "UOMCode"));
            batch.addProperty("ConversionFactor", Json.number(uom, "ConversionFactor"));
            batch.addProperty("LooseQty", Json.integer(uom, "LooseQty", 1));
            batches.add(batch);
        }
        return batches;
    }

    /**
     * The item's stock rows rolled up by company and division, then location, then grade, with
     * its batches; only the division given when it is.
     */
    static JsonArray rollUp(Store store, String itemCode, String uomCode, String company, String division) {
        Map<String, JsonObject> levels = new LinkedHashMap<>();
        JsonArray divisions = new JsonArray();
        for (JsonElement e : store.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (!same(s, "ItemCode", itemCode) || (Json.str(s, "UOMCode") != null && !same(s, "UOMCode", uomCode))
                    || (division != null && !(same(s, "DivisionCode", division) && same(s, "CompanyCode", company)))) {
                continue;
            }
            String divisionKey = Json.str(s, "CompanyCode") + "/" + Json.str(s, "DivisionCode");
            String locationKey = divisionKey + "/" + Json.str(s, "LocationCode");
            JsonObject d = levels.computeIfAbsent(divisionKey, k -> level(divisions, "DIVN_CODE", Json.str(s, "DivisionCode"),
                    "DIVN_NAME", Json.str(s, "DivisionName"), "COMP_NAME", Json.str(s, "CompanyName"),
                    "LCS_COMP_CODE", Json.str(s, "CompanyCode"), "LocationsStocks"));
            JsonObject l = levels.computeIfAbsent(locationKey, k -> level(d.getAsJsonArray("LocationsStocks"),
                    "LCS_LOCN_CODE", Json.str(s, "LocationCode"), "LOCN_NAME", Json.str(s, "LocationName"), null, null, null, null, "GradeStocks"));
            JsonObject g = levels.computeIfAbsent(locationKey + "/" + Json.str(s, "Grade1") + "/" + Json.str(s, "Grade2"), k -> level(l.getAsJsonArray("GradeStocks"),
                    "LOCN_CODE", Json.str(s, "LocationCode"), "GRADE_1", Json.str(s, "Grade1"), "GRADE_2", Json.str(s, "Grade2"), null, null, "BatchStocks"));
            JsonObject b = Json.str(s, "BatchNo") == null ? new JsonObject() : level(g.getAsJsonArray("BatchStocks"),
                    "BATCH_NO", Json.str(s, "BatchNo"), "BATCH_SIZE", Json.str(s, "BatchSize"), "GRADE_1", Json.str(s, "Grade1"),
                    "LOCN_CODE", Json.str(s, "LocationCode"), null);
            b.addProperty("LOCN_NAME", Json.str(s, "LocationName"));
            for (JsonObject o : new JsonObject[]{d, l, g, b}) {
                o.addProperty("FREE_STK", number(Json.number(o, "FREE_STK") + Json.number(s, "FreeStock")));
                o.addProperty("FREE_PCS", number(Json.number(o, "FREE_PCS") + Json.number(s, "FreePieces")));
                o.addProperty("ALLOC_STK", number(Json.number(o, "ALLOC_STK") + Json.number(s, "AllocStock")));
            }
        }
        return divisions;
    }

    /** A record of up to four key-value pairs with an empty child list, added to the list. */
    private static JsonObject level(JsonArray list, String k1, String v1, String k2, String v2, String k3, String v3,
                                    String k4, String v4, String children) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        if (k3 != null) {
            o.addProperty(k3, v3);
        }
        if (k4 != null) {
            o.addProperty(k4, v4);
        }
        if (children != null) {
            o.add(children, new JsonArray());
        }
        list.add(o);
        return o;
    }

    /** The item's stock by division, with the totals over all of them. */
    private static JsonElement divisions(Request req) {
        req.session();
        JsonArray divisions = rollUp(req.store, req.str("ItemCode"), req.str("UOMCode"), null, null);
        if (divisions.size() == 0) {
            return Json.fail("No regional stock found for " + req.str("ItemCode"));
        }
        JsonObject totals = new JsonObject();
        for (String[] keys : new String[][]{{"TotafreelStock", "FREE_STK"}, {"TotalFreePieces", "FREE_PCS"}, {"TotalAllocStock", "ALLOC_STK"}}) {
            double sum = 0;
            for (JsonElement d : divisions) {
                sum += Json.number(d.getAsJsonObject(), keys[1]);
            }
            totals.addProperty(keys[0], number(sum));
        }
        JsonObject reply = Json.ok(divisions);
        reply.add("TotalRegionalStock", totals);
        return reply;
    }

    /** The locations of one company's division holding the item, with their grades and batches. */
    private static JsonElement locations(Request req) {
        req.session();
        JsonArray divisions = rollUp(req.store, req.str("ItemCode"), req.str("UOMCode"), req.str("LCS_COMP_CODE"), req.str("DIVN_CODE"));
        if (divisions.size() == 0) {
            return Json.fail("No stock found in division " + req.str("DIVN_CODE"));
        }
        return Json.ok(divisions.get(0).getAsJsonObject().get("LocationsStocks"));
    }

    /** Whole numbers stay integral, as the app's int fields need. */
    private static Number number(double value) {
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }
}
