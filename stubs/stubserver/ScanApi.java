/* Stand-in server (see StubServer): the endpoints for the scan result. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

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

        // The showroom's free stock, then the item's stock by division, location, grade and batch.
        double showroom = 0;
        String showroomCode = req.str("LocationCode") == null || req.str("LocationCode").isEmpty()
                ? Json.str(profile, "DefaultLocation") : req.str("LocationCode");
        for (JsonElement e : req.store.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (itemCode.equalsIgnoreCase(Json.str(s, "ItemCode")) && Json.str(s, "LocationCode").equalsIgnoreCase(showroomCode)) {
                showroom += Json.number(s, "FreeStock");
            }
        }
        info.addProperty("TotalStock", showroom);

        double free = 0, pieces = 0, allocated = 0;
        JsonArray divisionList = ProductsApi.rollUp(req.store, itemCode, uom, null, null);
        for (JsonElement e : divisionList) {
            JsonObject d = e.getAsJsonObject();
            free += Json.number(d, "FREE_STK");
            pieces += Json.number(d, "FREE_PCS");
            allocated += Json.number(d, "ALLOC_STK");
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
