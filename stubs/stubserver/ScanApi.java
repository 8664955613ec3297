/* Stand-in server (see StubServer): the endpoints for the scan result. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class ScanApi {

    private ScanApi() {
    }

    static void register(StubServer server) {
        server.route("v4/products/GetDiscoutnInformation", ScanApi::discountInformation);
    }

    /**
     * The scanned product with its prices (with and without VAT and discount, from the session's
     * price list and the item's discount) and its stock by division, location, grade and batch.
     */
    static JsonObject discountInformation(Request req) {
        Store.Session session = req.session();
        String itemCode = req.str("ItemCode");
        JsonObject product = itemCode == null ? null : req.store.find("products", "ItemCode", itemCode.trim());
        if (product == null) {
            return Json.fail("No product found for the code " + itemCode);
        }
        itemCode = Json.str(product, "ItemCode");
        String uom = Json.str(product, "UOMCode");

        // The item's first (primary grade) rate in the session's price list is the price without VAT.
        JsonObject price = null;
        for (JsonElement e : req.store.table("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (price == null && itemCode.equalsIgnoreCase(Json.str(p, "ItemCode"))
                    && (req.str("PriceListCode") == null || req.str("PriceListCode").equalsIgnoreCase(Json.str(p, "PriceListCode")))) {
                price = p;
            }
        }
        JsonObject company = req.store.find("companies", "CompanyCode", session.companyCode);
        JsonObject profile = CoreApi.profile(session.user, session.companyCode);
        double vat = "true".equals(Json.str(profile, "IsVatApplicable")) ? Json.number(profile, "VatPercentage") : 0;
        JsonObject discount = req.store.find("discounts", "ItemCode", itemCode);
        double percent = Json.number(discount, "DiscountPercentage");
        double rate = Json.number(price, "Rate");
        double discountPrice = round(rate * (100 - percent) / 100);

        JsonObject info = new JsonObject();
        info.addProperty("ItemCode", itemCode);
        info.addProperty("ItemName", Json.str(product, "ItemName"));
        info.addProperty("UOMCode", uom);
        info.addProperty("CompanyCode", session.companyCode);
        info.addProperty("PLCode", Json.str(price, "PriceListCode"));
        info.addProperty("CurrencyCode", price == null ? Json.str(company, "CurrencyCode") : Json.str(price, "CurrencyCode"));
        info.addProperty("SaleMessage", Json.str(discount, "SaleMessage"));
        info.addProperty("Price", rate);
        info.addProperty("MinPrice", rate);
        info.addProperty("PriceWithVat", withVat(rate, vat));
        info.addProperty("DiscountPercentage", percent);
        info.addProperty("DiscountPrice", discountPrice);
        info.addProperty("DiscountPriceWithVAT", discount == null || vat == 0 ? null : withVat(discountPrice, vat));
        info.addProperty("NetPriceAfterDiscountWithoutVat", discountPrice);
        info.addProperty("NetPriceAfterDiscountWithVat", withVat(discountPrice, vat));

        // Batch-level stock rows rolled up into divisions, locations and grades.
        Map<String, JsonObject> divisions = new LinkedHashMap<>();
        Map<String, JsonObject> locations = new LinkedHashMap<>();
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        double showroom = 0;
        String showroomCode = req.str("LocationCode") == null || req.str("LocationCode").isEmpty()
                ? Json.str(profile, "DefaultLocation") : req.str("LocationCode");
        for (JsonElement e : req.store.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (!itemCode.equalsIgnoreCase(Json.str(s, "ItemCode"))) {
                continue;
            }
            String division = Json.str(s, "CompanyCode") + "/" + Json.str(s, "DivisionCode");
            String location = division + "/" + Json.str(s, "LocationCode");
            String grade = location + "/" + Json.str(s, "Grade1") + "/" + Json.str(s, "Grade2");
            JsonObject d = divisions.computeIfAbsent(division, k -> level(
                    "DIVN_CODE", Json.str(s, "DivisionCode"), "DIVN_NAME", Json.str(s, "DivisionName"),
                    "COMP_NAME", Json.str(s, "CompanyName"), "LCS_COMP_CODE", Json.str(s, "CompanyCode"), "LocationsStocks"));
            JsonObject l = locations.computeIfAbsent(location, k -> child(d, "LocationsStocks", level(
                    "LCS_LOCN_CODE", Json.str(s, "LocationCode"), "LOCN_NAME", Json.str(s, "LocationName"), null, null,
                    null, null, "GradeStocks")));
            JsonObject g = grades.computeIfAbsent(grade, k -> child(l, "GradeStocks", level(
                    "LOCN_CODE", Json.str(s, "LocationCode"), "GRADE_1", Json.str(s, "Grade1"),
                    "GRADE_2", Json.str(s, "Grade2"), null, null, "BatchStocks")));
            // Stock of a non-batch item has no batch rows.
            JsonObject batch = Json.str(s, "BatchNo") == null ? new JsonObject() : child(g, "BatchStocks", level(
                    "BATCH_NO", Json.str(s, "BatchNo"), "BATCH_SIZE", Json.str(s, "BatchSize"), "GRADE_1", Json.str(s, "Grade1"),
                    "LOCN_CODE", Json.str(s, "LocationCode"), null));
            batch.addProperty("LOCN_NAME", Json.str(s, "LocationName"));
            for (JsonObject level : new JsonObject[]{d, l, g, batch}) {
                add(level, "FREE_STK", Json.number(s, "FreeStock"));
                add(level, "FREE_PCS", Json.number(s, "FreePieces"));
                add(level, "ALLOC_STK", Json.number(s, "AllocStock"));
            }
            if (Json.str(s, "LocationCode").equalsIgnoreCase(showroomCode)) {
                showroom += Json.number(s, "FreeStock");
            }
        }
        info.addProperty("TotalStock", showroom);

        double free = 0, pieces = 0, allocated = 0;
        JsonArray divisionList = new JsonArray();
        for (JsonObject d : divisions.values()) {
            free += Json.number(d, "FREE_STK");
            pieces += Json.number(d, "FREE_PCS");
            allocated += Json.number(d, "ALLOC_STK");
            divisionList.add(d);
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("TotafreelStock", number(free));
        totals.addProperty("TotalFreePieces", number(pieces));
        totals.addProperty("TotalAllocStock", number(allocated));

        JsonObject data = new JsonObject();
        data.add("Productinformation", info);
        data.add("TotalRegionalStock", totals);
        data.add("DivisonLevelStock", divisionList);
        return Json.ok(data);
    }

    /** The stored picture of ProductImages/{ItemCode}_0.png (a PNG), or null: answered 404. */
    static byte[] productImage(Store store, String fileName) {
        JsonObject image = fileName.endsWith("_0.png")
                ? store.find("productImages", "ItemCode", fileName.substring(0, fileName.length() - 6)) : null;
        return image == null ? null : Base64.getDecoder().decode(Json.str(image, "Png"));
    }

    private static JsonObject level(String k1, String v1, String k2, String v2, String k3, String v3,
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
        return o;
    }

    private static JsonObject child(JsonObject parent, String list, JsonObject child) {
        parent.getAsJsonArray(list).add(child);
        return child;
    }

    /** Sums the quantity into the level: whole numbers stay integral, as the app's int fields need. */
    private static void add(JsonObject level, String key, double quantity) {
        level.addProperty(key, number(Json.number(level, key) + quantity));
    }

    private static Number number(double value) {
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }

    private static double withVat(double amount, double vatPercent) {
        return round(amount * (100 + vatPercent) / 100);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
