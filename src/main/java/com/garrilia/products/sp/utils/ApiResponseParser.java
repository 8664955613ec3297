/*
 * Turns the JSON text of API responses into model objects and pulls single fields out of it, using
 * org.json to walk to the right key (usually the top-level "Data" value) and one shared Gson
 * instance to map each object or array element. The methods are independent static calls with no
 * required order, and the Gson instance is the only shared state. Most methods absorb empty input
 * and org.json errors: list readers return an empty or partly filled list, object readers return
 * null, and scalar readers return 0, false or an empty string. A few methods delegate to others:
 * the cheque lists go through parseNamedArray, parseGetInvoicesBasedonRefNo goes through
 * parseQuotationHeader, and parsePermissionList goes through parsePermissionInfo. The two
 * serializeToJson overloads go the other way, from model to JSON text.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;

import com.garrilia.products.sp.model.ApiResult;
import com.garrilia.products.sp.model.AppVersion;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.base.Labeled;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.SurveyResponse;
import com.garrilia.products.sp.model.VssvInfo;
import com.garrilia.products.sp.aging.AgingSummary;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.aging.PostDatedCheque;
import com.garrilia.products.sp.aging.SoaAgingBalance;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.invoice.WorkflowStage;
import com.garrilia.products.sp.model2.ApiResponse;
import com.garrilia.products.sp.model2.CustomerReceipt;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.ReceiptReference;
import com.garrilia.products.sp.model.product.AdInfo;
import com.garrilia.products.sp.model.product.ItemBatchDetail;
import com.garrilia.products.sp.model.product.PriceDocument;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.model.product.UomPrice;
import com.garrilia.products.sp.model3.ApiStatusResponse;
import com.garrilia.products.sp.model3.CustomerListResponse;
import com.garrilia.products.sp.model3.DataEnvelope;
import com.garrilia.products.sp.model3.DeliveryOrderResponse;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.ItemListResponse;
import com.garrilia.products.sp.model.response.ListEntry;
import com.garrilia.products.sp.model3.LocationListResponse;
import com.garrilia.products.sp.model3.LoginResponse;
import com.garrilia.products.sp.model3.PermissionListResponse;
import com.garrilia.products.sp.model3.RegionalStockResponse;
import com.garrilia.products.sp.model3.RouteListResponse;
import com.garrilia.products.sp.model3.StockItemListResponse;
import com.garrilia.products.sp.model3.TextResponse;
import com.garrilia.products.sp.model3.TransactionTypeResponse;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.model3.VehicleListResponse;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.LocationStock;
import com.garrilia.products.sp.stock.StockTotals;
import com.garrilia.products.sp.webservice.scan.ProductScanResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON bodies of API responses into model objects.
 */
public class ApiResponseParser {

    /**
     * One Gson instance serves every method. Gson is thread-safe, so calls from different threads
     * can share it without locking.
     */
    private static Gson gson = new Gson();

    /**
     * Expects a body shaped like {"Data":[{...},{...}]} and maps each array element to a
     * LocationStock. An empty body or a body without "Data" gives an empty list, not null.
     */
    public static ArrayList<LocationStock> parseDataList(String body) {
        ArrayList<LocationStock> result = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return result;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    // Each element is re-serialized with toString and handed to Gson, so org.json
                    // does the navigation and Gson does the field mapping. If the element at index
                    // 2 is not an object, getJSONObject throws and the returned list holds only
                    // the two entries before it.
                    result.add(gson.fromJson(arr.getJSONObject(i).toString(), LocationStock.class));
                }
            }
        } catch (JSONException e) {
            // org.json errors are printed and swallowed here. A mapping failure inside Gson is not
            // a JSONException, so this block does not catch it.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the "Data" object to UserData. It returns null for an empty body, a missing "Data", or
     * a "Data" that is not an object, because getJSONObject throws and the catch falls through to
     * the final null.
     */
    public static UserData parseDataObject(String body, Context context) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                return gson.fromJson(data.toString(), UserData.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to TextResponse without walking any key. Because the catch is for
     * Exception, malformed JSON reported by Gson also yields null.
     */
    public static TextResponse parseBodyObject(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, TextResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same whole-body mapping as parseBodyObject, into RegionalStockResponse. Any
     * exception gives null.
     */
    public static RegionalStockResponse parseBodyInfo(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, RegionalStockResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same whole-body mapping, into PermissionListResponse. Any exception gives null.
     */
    public static PermissionListResponse parseBodyDetails(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, PermissionListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Post-dated cheque details */
    public static ArrayList<PostDatedCheque> parsePostChequeList(String body) {
        // Reads Data.postchequeDetails. A body without that array yields an empty list, because
        // parseNamedArray catches the JSONException.
        return parseNamedArray(body, "postchequeDetails");
    }

    /** Security cheque details */
    public static ArrayList<PostDatedCheque> parseSecurityChequeList(String body) {
        // Follows the same path as the post-dated list but reads the security cheque array, so
        // both lists use PostDatedCheque as their element type.
        return parseNamedArray(body, "securityChequeDetails");
    }

    /**
     * Expects the same "Data" array shape as parseDataList and maps each element to
     * CustomerAccount. A missing "Data" gives an empty list.
     */
    public static ArrayList<CustomerAccount> parseCustomerList(String body) {
        ArrayList<CustomerAccount> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(gson.fromJson(arr.getJSONObject(i).toString(), CustomerAccount.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Walks Data.customerInformation. If either level is missing or is not an object,
     * getJSONObject throws, the error is printed, and the method returns null.
     */
    public static CustomerAccount parseCustomerInformation(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONObject info = data.getJSONObject("customerInformation");
                    if (info != null) {
                        return gson.fromJson(info.toString(), CustomerAccount.class);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks Data.customerSoaInvoiceList, so here "Data" must be an object, not the array that the
     * plain list readers expect. A missing inner array gives an empty list.
     */
    public static ArrayList<LedgerEntry> parseSoaInvoices(String body) {
        ArrayList<LedgerEntry> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONArray arr = data.getJSONArray("customerSoaInvoiceList");
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(gson.fromJson(arr.getJSONObject(i).toString(), LedgerEntry.class));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps only the Data.agingOfOutStandings object; sibling keys inside "Data" are ignored.
     */
    public static AgingSummary parseAgingOutstandings(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONObject oInvoices = data.getJSONObject("agingOfOutStandings");
                    if (oInvoices != null) {
                        return gson.fromJson(oInvoices.toString(), AgingSummary.class);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike parseAgingOutstandings, this maps the whole "Data" object, so SoaAgingBalance sees
     * every key inside it.
     */
    public static SoaAgingBalance parseAgingBalance(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return gson.fromJson(data.toString(), SoaAgingBalance.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body with Gson. Any exception, including malformed JSON, gives null.
     */
    public static ProductScanResponse parseProductScanResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, ProductScanResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from a new SalesItem so the method does not return null. An empty body, a missing
     * "Data" or "Product" key, or a JSON error all return that blank item; only a present
     * Data.Product replaces it.
     */
    public static SalesItem parseProductDetails(String body) {
        SalesItem item = new SalesItem();
        if (StringUtils.isEmpty(body)) return item;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                // This has check lets a response without a product fall through to the blank item
                // instead of throwing.
                if (data.has("Product")) {
                    JSONObject product = data.getJSONObject("Product");
                    item = gson.fromJson(product.toString(), SalesItem.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Returns true only when Data.EditDescription is exactly the text "Y". Values such as "y" or
     * "N", a missing key, or any JSON error give false.
     */
    public static boolean parseScanToSaleProductEditDetails(String body) {
        if (StringUtils.isEmpty(body)) return false;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return "Y".equals(data.getString("EditDescription"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads Data.LOOSEQuantity as a double; getDouble accepts numbers and numeric strings. A
     * missing or non-numeric value throws, so the method returns 0, which is the same value as a
     * real zero quantity.
     */
    public static double parseScanToSaleLooseQuantityValue(String body) {
        if (StringUtils.isEmpty(body)) return 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return data.getDouble("LOOSEQuantity");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up the key exactly as written, "Qunatity", directly under "Data". A body that uses any
     * other spelling yields 0.
     */
    public static double parseScanToSaleQuantityValue(String body) {
        if (StringUtils.isEmpty(body)) return 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return data.getDouble("Qunatity");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns Data.Size as text. An empty body, a missing key or a JSON error gives an empty
     * string.
     */
    public static String parseScanToSaleSizeValue(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return data.getString("Size");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects Data.UOMList as strings in array order. A missing list gives an empty result, and a
     * failure partway through keeps the entries read so far.
     */
    public static ArrayList<String> parseScanToSaleUomValues(String body) {
        ArrayList<String> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONArray arr = data.getJSONArray("UOMList");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            list.add(arr.getString(i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each object in Data.UOMDetails to UomPrice. Together with parseScanToSaleUomValues, it
     * reads both the UOMList and the UOMDetails views of the same response body.
     */
    public static ArrayList<UomPrice> parseScanToSaleUomDetailValues(String body) {
        ArrayList<UomPrice> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONArray arr = data.getJSONArray("UOMDetails");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            list.add(gson.fromJson(arr.getJSONObject(i).toString(), UomPrice.class));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps Data.BatchList to ItemBatchDetail entries. The same body can be passed to each
     * scan-to-sale reader, because each one parses the text again on its own.
     */
    public static ArrayList<ItemBatchDetail> parseScanToSaleBatchValues(String body) {
        ArrayList<ItemBatchDetail> batches = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return batches;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONArray arr = data.getJSONArray("BatchList");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            batches.add(gson.fromJson(arr.getJSONObject(i).toString(), ItemBatchDetail.class));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return batches;
    }

    /**
     * Maps the top-level "Data" array to QuotationHeader entries; the result is the same as
     * parseDataItemList.
     */
    public static ArrayList<QuotationHeader> parseAllQuotationTrackerInvoices(String body) {
        ArrayList<QuotationHeader> invoices = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return invoices;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    invoices.add(gson.fromJson(arr.getJSONObject(i).toString(), QuotationHeader.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return invoices;
    }

    /**
     * There is no try block. A body that StringUtils.isEmpty accepts gives null, but malformed
     * JSON makes Gson throw straight to the caller.
     */
    public static QuotationHeader parseQuotationHeader(String body) {
        return !StringUtils.isEmpty(body) ? gson.fromJson(body, QuotationHeader.class) : null;
    }

    /**
     * Returns the first entry of the "Data" array.
     */
    public static QuotationHeader parseGetInvoicesBasedonRefNo(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                // Only index 0 is read and later entries are ignored. An empty array makes
                // getJSONObject throw a JSONException, which is caught, so the method returns
                // null.
                return parseQuotationHeader(root.getJSONArray("Data").getJSONObject(0).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires Data.ItemDetails to exist as an object (otherwise getJSONObject throws and 0 is
     * returned). It then reads LOOSEQuantity from "Data" itself, not from inside ItemDetails.
     */
    public static double parseLooseQuantity(String body) {
        if (StringUtils.isEmpty(body)) return 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null && data.getJSONObject("ItemDetails") != null) {
                    return data.getDouble("LOOSEQuantity");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Applies the same ItemDetails presence test as parseLooseQuantity, then returns the
     * "Qunatity" value from "Data", not "LOOSEQuantity".
     */
    public static double parseLooseQuantityValue(String body) {
        if (StringUtils.isEmpty(body)) return 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null && data.getJSONObject("ItemDetails") != null) {
                    return data.getDouble("Qunatity");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Applies the same ItemDetails presence test, then returns the "Size" string from "Data". Any
     * failure gives an empty string.
     */
    public static String parseLooseStockSize(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null && data.getJSONObject("ItemDetails") != null) {
                    return data.getString("Size");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike the three readers above, this reads UOMList from inside ItemDetails, so the full path
     * is Data.ItemDetails.UOMList.
     */
    public static ArrayList<String> parseLooseStockUomsList(String body) {
        ArrayList<String> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONObject details = data.getJSONObject("ItemDetails");
                    if (details != null) {
                        JSONArray arr = details.getJSONArray("UOMList");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                list.add(arr.getString(i));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the path Data.ItemDetails.UOMDetails and maps each element to UomPrice. By contrast,
     * parseScanToSaleUomDetailValues reads UOMDetails directly under "Data".
     */
    public static ArrayList<UomPrice> parseLooseStockUomDetailsList(String body) {
        ArrayList<UomPrice> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    JSONObject details = data.getJSONObject("ItemDetails");
                    if (details != null) {
                        JSONArray arr = details.getJSONArray("UOMDetails");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                list.add(gson.fromJson(arr.getJSONObject(i).toString(), UomPrice.class));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "Quantity" key, which is a different key from the "Qunatity" read by
     * parseLooseQuantityValue, and returns it as text. There is no ItemDetails check, and a "Data"
     * that is not an object gives an empty string.
     */
    public static String parseLooseStockQuantity(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                return data.getString("Quantity");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the "Message" value when it is a string, else an empty string.
     */
    public static String parseStringArray(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            // The instanceof test makes a non-string Message, such as an array, an object or JSON
            // null, return an empty string instead of some text form of that value.
            if (root.has("Message") && root.get("Message") instanceof String) {
                return root.getString("Message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike parseStringArray there is no type test: whatever getString yields for "Message" is
     * returned. A value it cannot convert throws, and the method then returns an empty string.
     */
    public static String parseMessage(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Message")) {
                return root.getString("Message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null, not an empty string, when the body is empty or lacks "Data", so callers can
     * tell an absent value apart from an empty text.
     */
    public static String parseDataString(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return root.getString("Data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android's getString turns a numeric StatusCode into its decimal text, so {"StatusCode":200}
     * gives "200". A missing key gives an empty string.
     */
    public static String parseStatusCode(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("StatusCode")) {
                return root.getString("StatusCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Applies the same string-only rule as parseStringArray, here to "Token": an absent or
     * non-string token gives an empty string.
     */
    public static String parseToken(String body) {
        if (StringUtils.isEmpty(body)) return "";
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Token") && root.get("Token") instanceof String) {
                return root.getString("Token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the whole body to ApiResponse. Any exception gives null.
     */
    public static ApiResponse parseObjectDirect(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each "Data" element to a PriceDocument and leaves its selection state as Gson set it
     * from the JSON.
     */
    public static ArrayList<PriceDocument> parseNonPromotionalItemPrices(String body) {
        ArrayList<PriceDocument> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        if (arr.getJSONObject(i).toString() != null) {
                            list.add(gson.fromJson(arr.getJSONObject(i).toString(), PriceDocument.class));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Differs from parseNonPromotionalItemPrices only in marking each mapped PriceDocument as
     * selected before adding it.
     */
    public static ArrayList<PriceDocument> parsePromotionalItemPrices(String body) {
        ArrayList<PriceDocument> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        PriceDocument doc = gson.fromJson(arr.getJSONObject(i).toString(), PriceDocument.class);
                        // Because of this step, every entry in the result has selected set to
                        // true, whatever the JSON said.
                        doc.setSelected(true);
                        list.add(doc);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each item starts with the first entry of its grade list selected.
     */
    public static ArrayList<SalesItem> parseAllCompanySalesItems(String body) {
        ArrayList<SalesItem> items = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return items;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    SalesItem item = gson.fromJson(arr.getJSONObject(i).toString(), SalesItem.class);
                    // The first element returned by getSortedGrades is cast to String and stored
                    // as grade1, so which grade is preset depends on the order getSortedGrades
                    // produces.
                    item.setGrade1((String) item.getSortedGrades().get(0));
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Maps the top-level "Data" array to AdInfo entries. A missing "Data" gives an empty list.
     */
    public static ArrayList<AdInfo> parseAdInfoList(String body) {
        ArrayList<AdInfo> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(gson.fromJson(arr.getJSONObject(i).toString(), AdInfo.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the "Data" object to PaymentCollections. If "Data" is an array or any other non-object,
     * the caught JSONException leads to null.
     */
    public static PaymentCollections parsePaymentCollections(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                return gson.fromJson(data.toString(), PaymentCollections.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the top-level "Data" array to CustomerReceipt entries. A missing "Data" gives an empty
     * list.
     */
    public static ArrayList<CustomerReceipt> parseCustomerReceiptTypes(String body) {
        ArrayList<CustomerReceipt> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(gson.fromJson(arr.getJSONObject(i).toString(), CustomerReceipt.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the "Data" object to ReceiptReference. A missing or non-object "Data" gives null.
     */
    public static ReceiptReference parsePaymentAllocationTemplate(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                return gson.fromJson(data.toString(), ReceiptReference.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the top-level "Data" array to DivisionStock records. A failure partway through keeps
     * the records read so far.
     */
    public static ArrayList<DivisionStock> parseStockItemRecords(String body) {
        ArrayList<DivisionStock> records = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return records;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    records.add(gson.fromJson(arr.getJSONObject(i).toString(), DivisionStock.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Each entry starts with an empty item list.
     */
    public static ArrayList<LedgerEntry> parseLedgerBalanceRecords(String body) {
        ArrayList<LedgerEntry> records = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return records;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        LedgerEntry entry = gson.fromJson(arr.getJSONObject(i).toString(), LedgerEntry.class);
                        // Replaces whatever items Gson mapped with a new empty list, so every
                        // returned entry has a non-null, empty item list.
                        entry.setItems(new ArrayList<>());
                        records.add(entry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * This is the only "Data"-object reader that also catches JsonParseException, so a "Data"
     * object whose fields do not fit AppConfig gives null instead of throwing.
     */
    public static AppConfig parseOustandingRealizationPolicy(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    return gson.fromJson(data.toString(), AppConfig.class);
                }
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the top-level "Data" array to CompanyInfo entries. A missing "Data" gives an empty
     * list.
     */
    public static ArrayList<CompanyInfo> parseCompanyList(String body) {
        ArrayList<CompanyInfo> companies = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return companies;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    companies.add(gson.fromJson(arr.getJSONObject(i).toString(), CompanyInfo.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return companies;
    }

    /**
     * Maps the top-level "Data" array to CustomerInfo entries. A missing "Data" gives an empty
     * list.
     */
    public static ArrayList<CustomerInfo> parseCustomerInfoList(String body) {
        ArrayList<CustomerInfo> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(gson.fromJson(arr.getJSONObject(i).toString(), CustomerInfo.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Success flag only — response body is {"IsSuccess": true/false}.
     */
    public static boolean parseIsSuccessFlag(String body) {
        if (StringUtils.isEmpty(body)) return false;
        try {
            JSONObject root = new JSONObject(body);
            // getBoolean accepts true and false as well as the strings "true" and "false". Any
            // other value throws and gives false, which is the same result as a missing key or an
            // empty body.
            if(root.has("IsSuccess")){
                return root.getBoolean("IsSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same logic as parseIsSuccessFlag. Both return false for empty input, a missing key,
     * or a value that cannot be read as a boolean.
     */
    public static boolean parseIsSuccess(String body) {
        if (StringUtils.isEmpty(body)) return false;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("IsSuccess")) {
                return root.getBoolean("IsSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only that "Data" is present, then maps the whole root, not just "Data", so
     * TransactionTypeResponse also receives the envelope fields.
     */
    public static TransactionTypeResponse parseTransactionTypeResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return gson.fromJson(root.toString(), TransactionTypeResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same presence check, then maps the whole envelope into VehicleListResponse. A
     * body without "Data" gives null.
     */
    public static VehicleListResponse parseVehicleListResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {

                return gson.fromJson(root.toString(), VehicleListResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body. Unlike the "Data"-checked envelope parsers, it returns a DataEnvelope
     * even when "Data" is absent.
     */
    public static DataEnvelope parseDataEnvelope(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, DataEnvelope.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to StockItemListResponse with no key check. Any exception gives null.
     */
    public static StockItemListResponse parseStockItemListResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, StockItemListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to LocationListResponse with no key check. Any exception gives null.
     */
    public static LocationListResponse parseLocationListResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, LocationListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to CustomerListResponse with no key check. Any exception gives null.
     */
    public static CustomerListResponse parseCustomerListResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, CustomerListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The survey reply; a missing Data gives a response whose getData() is null.
     */
    public static SurveyResponse parseObjectQ(String body) {
        // Gson returns null for a null body. Malformed text throws to the caller, since nothing is
        // caught here.
        return gson.fromJson(body, SurveyResponse.class);
    }

    /**
     * "Data" array of VSSV entries; null without "Data".
     */
    public static ArrayList<VssvInfo> parseJArrayList(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                // The list is created only after "Data" is found. This is what separates a null
                // result (no "Data") from an empty list (an empty "Data" array).
                ArrayList<VssvInfo> list = new ArrayList<>();
                JSONArray arr = root.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(gson.fromJson(arr.getJSONObject(i).toString(), VssvInfo.class));
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error also leads here, even if some entries were already read, because the
        // partial list is local to the if block and is discarded.
        return null;
    }

    /**
     * A top-level JSON array of delivery lines, as SessionManager.saveRefDocItems writes it; null
     * or bad text gives an empty list.
     */
    public static ArrayList<DispatchItem> parseJsonArray(String body) {
        ArrayList<DispatchItem> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            // The body must be a JSON array at the top level. An object body throws at this line,
            // and the result stays empty.
            JSONArray arr = new JSONArray(body);
            for (int i = 0; i < arr.length(); i++) {
                list.add(gson.fromJson(arr.getJSONObject(i).toString(), DispatchItem.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parsing into a JSONObject first rejects text that is not a JSON object, such as a top-level
     * array, and returns null. The re-serialized text is then mapped by Gson.
     */
    public static DocumentHeader parseDocumentHeader(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            return gson.fromJson(root.toString(), DocumentHeader.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the "Data" object. The explicit else and the return inside the catch make every failure
     * path return null, so version is read only after a successful mapping.
     */
    public static AppVersion parseAppVersion(String body) {
        if (StringUtils.isEmpty(body)) return null;
        AppVersion version;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                version = gson.fromJson(data.toString(), AppVersion.class);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return version;
    }

    /**
     * Gson writes a null header as the text "null". This method returns null only when Gson
     * throws.
     */
    public static String serializeToJson(DocumentHeader header) {
        try {
            return gson.toJson(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works the same way as the header overload; parseTxnParam reads text in this form back into a
     * TxnParam.
     */
    public static String serializeToJson(TxnParam txnParam) {
        try {
            return gson.toJson(txnParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the array stored under the given key inside the "Data" object.
     */
    private static ArrayList<PostDatedCheque> parseNamedArray(String body, String key) {
        ArrayList<PostDatedCheque> result = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return result;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONObject data = root.getJSONObject("Data");
                if (data != null) {
                    // The key selects which array under "Data" is read. A missing key throws a
                    // JSONException, which leaves the list empty.
                    JSONArray arr = data.getJSONArray(key);
                    for (int i = 0; i < arr.length(); i++) {
                        result.add(gson.fromJson(arr.getJSONObject(i).toString(), PostDatedCheque.class));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the whole body to RouteListResponse. Any exception gives null.
     */
    public static RouteListResponse parseRouteListResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, RouteListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to DeliveryOrderResponse. Any exception gives null.
     */
    public static DeliveryOrderResponse parseDeliveryOrderResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, DeliveryOrderResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There is no try block, so a Gson error on malformed text reaches the caller. It also escapes
     * parsePermissionList, which catches only JSONException.
     */
    public static WorkflowStage parsePermissionInfo(String body) {
        if (StringUtils.isEmpty(body)) return null;
        return gson.fromJson(body, WorkflowStage.class);
    }

    /**
     * Reads the top-level "Permission" array, not "Data". Each element goes through
     * parsePermissionInfo, and null results are skipped rather than added.
     */
    public static ArrayList<WorkflowStage> parsePermissionList(String body) {
        ArrayList<WorkflowStage> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Permission")) {
                JSONArray arr = root.getJSONArray("Permission");
                for (int i = 0; i < arr.length(); i++) {
                    WorkflowStage wrapper = parsePermissionInfo(arr.getJSONObject(i).toString());
                    if (wrapper != null) {
                        list.add(wrapper);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same JSONObject round trip as parseDocumentHeader, so only a JSON-object body gets
     * mapped; other text gives null.
     */
    public static TxnParam parseTxnParam(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            return gson.fromJson(root.toString(), TxnParam.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a top-level array of products, like parseJsonArray. Elements are mapped without the
     * grade preset that parseAllCompanySalesItems applies.
     */
    public static ArrayList<SalesItem> parseProductArray(String body) {
        ArrayList<SalesItem> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONArray arr = new JSONArray(body);
            for (int i = 0; i < arr.length(); i++) {
                list.add(gson.fromJson(arr.getJSONObject(i).toString(), SalesItem.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps a top-level array to ListEntry items. An object body throws a JSONException and gives
     * an empty list.
     */
    public static ArrayList<ListEntry> parseListEntryArray(String body) {
        ArrayList<ListEntry> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONArray arr = new JSONArray(body);
            for (int i = 0; i < arr.length(); i++) {
                list.add(gson.fromJson(arr.getJSONObject(i).toString(), ListEntry.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Requires "Data" to exist, then maps the whole root into ApiStatusResponse.
     */
    public static ApiStatusResponse parseApiStatusResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return gson.fromJson(root.toString(), ApiStatusResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same presence check, but turns the whole envelope into a single DispatchItem.
     * DispatchItem fields are therefore read from the root level, not from inside "Data".
     */
    public static DispatchItem parseDispatchItem(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return gson.fromJson(root.toString(), DispatchItem.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the top-level "Data" array into QuotationHeader entries, giving the same result as
     * parseAllQuotationTrackerInvoices.
     */
    public static ArrayList<QuotationHeader> parseDataItemList(String body) {
        ArrayList<QuotationHeader> list = new ArrayList<>();
        if (StringUtils.isEmpty(body)) return list;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                JSONArray arr = root.getJSONArray("Data");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        if (arr.getJSONObject(i).toString() != null) {
                            list.add(gson.fromJson(arr.getJSONObject(i).toString(), QuotationHeader.class));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Checks that "Data" is present, then maps the whole envelope to LoginResponse. A body without
     * "Data" gives null even if it carries other fields.
     */
    public static LoginResponse parseLoginResponse(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return gson.fromJson(root.toString(), LoginResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks that "Data" is present, then maps the whole envelope to ItemListResponse. A body
     * without "Data" gives null.
     */
    public static ItemListResponse parseItemRecords(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return gson.fromJson(root.toString(), ItemListResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to CustomerAccount, unlike parseCustomerInformation, which digs into
     * Data.customerInformation first.
     */
    public static CustomerAccount parseCustomerObject(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, CustomerAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the whole body to Labeled. Any exception gives null.
     */
    public static Labeled parseLabeled(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, Labeled.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getLong accepts numbers and numeric strings and truncates fractions, so 12.9 gives 12. The
     * method returns 0 both for a real zero and for every failure.
     */
    public static long parseLongData(String body) {
        if (StringUtils.isEmpty(body)) return 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("Data")) {
                return root.getLong("Data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the top-level "TotalRegionalStock" object, not "Data". Absence, a non-object value or
     * a JSON error returns null.
     */
    public static StockTotals parseTotalRegionalStock(String body) {
        if (StringUtils.isEmpty(body)) return null;
        StockTotals result;
        try {
            JSONObject root = new JSONObject(body);
            if (root.has("TotalRegionalStock")) {
                JSONObject regionalStock = root.getJSONObject("TotalRegionalStock");
                result = gson.fromJson(regionalStock.toString(), StockTotals.class);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Maps the whole body to ApiResult. Any exception gives null.
     */
    public static ApiResult parseApiResult(String body) {
        if (StringUtils.isEmpty(body)) return null;
        try {
            return gson.fromJson(body, ApiResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
