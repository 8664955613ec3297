/*
 * Keeps the signed-in session in the preferences file behind PreferenceManager: auth token, login
 * and company responses, selected company, printer settings, cart, invoice, customer, filter and
 * transaction choices. Objects are stored as JSON text written through Gson or ApiResponseParser
 * and read back the same way. Most calls are static; an instance adds the user name and password
 * and a company parsed from the login response. Clearing writes an empty string instead of
 * removing a key, so getters that turn null into an empty string can't tell a cleared key from one
 * never set.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.util.Base64;

import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.FilterState;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.model.product.SalesItem;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SessionManager
{
    /**
     * Parsed from the stored login response on the first getCompany and reused until
     * resetCachedCompany. Each instance from newInstance keeps its own copy.
     */
    private UserData cachedCompany;

    public static TxnParam getSelectedTransactionType(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("key_mdo_selected_transaction_type");
        // The lower-case key must match saveSelectedTransactionType and
        // clearSelectedTransactionType exactly. An empty or missing value returns null without
        // parsing.
        if (!StringUtils.isEmpty(serializedResponse)) {
            return ApiResponseParser.parseTxnParam(serializedResponse);
        }
        return null;
    }

    public static String getSurveyUrl(Context context) {
        String url = PreferenceManager.getInstance(context).getString("KEY_SURVEY_URL");
        // Null becomes an empty string, so a cleared URL and a missing one read the same.
        if (url == null) {
            url = "";
        }
        return url;
    }

    public static boolean isCameraEnabled(Context context) {
        // Defaults to false when never set.
        return PreferenceManager.getInstance(context).getBoolean("KEY_APP_CAMERA", false);
    }

    public static boolean isReferenceTypeChanged(Context context) {
        return PreferenceManager.getInstance(context).getBoolean("KEY_MDO_REFERENCE_TYPE_CHANGED", false);
    }

    public static void saveAuthToken(Context context, String token) {
        // SplashPresenterImpl reads this token to decide whether startup goes to login or on to
        // the configuration calls.
        PreferenceManager.getInstance(context).putString("AuthToken", token);
    }

    public static void saveCompanyListResponse(Context context, String companyListResponse) {
        PreferenceManager.getInstance(context).putString("CompanyListResponseKey", companyListResponse);
    }

    public static void saveCustomerDetails(Context context, String customerDetails) {
        PreferenceManager.getInstance(context).putString("CustomerDetailsKey", customerDetails);
    }

    public static void saveCustomLocationCode(Context context, String customLocationCode) {
        PreferenceManager.getInstance(context).putString("CustomLocationCode", customLocationCode);
    }

    public static void saveRefDocItems(Context context, ArrayList<DispatchItem> items) {
        String serializedResponse = null;
        Gson serializer = new Gson();
        // A null list writes nothing, so the items stored before stay in place for getRefDocItems.
        if (items != null) {
            serializedResponse = serializer.toJson(items);
            PreferenceManager.getInstance(context).putString("KEY_REF_DOC_ITEMS", serializedResponse);
        }
    }

    public static void saveFilterObject(Context context, FilterState state) {
        String serializedResponse = null;
        if (state != null) {
            Gson serializer = new Gson();
            serializedResponse = serializer.toJson(state);
        }
        // Unlike in saveRefDocItems, a null state is still written. SharedPreferences treats a
        // null string as removing the key, so getFilterObject then returns null.
        PreferenceManager.getInstance(context).putString("KEY_FILTER_OBJECT", serializedResponse);
    }

    public static void saveLoginResponse(Context context, String loginResponseData) {
        // The splash routes home only when this is non-empty; clearSession and clearAuthData both
        // reset it.
        PreferenceManager.getInstance(context).putString("LoginResponseKey", loginResponseData);
    }

    public static void savePrinterIpAddress(Context context, String printerIpAddress) {
        PreferenceManager.getInstance(context).putString("savePrinterIpAddress", printerIpAddress);
    }

    public static void savePrinterPortNumber(Context context, String printerPortNumber) {
        PreferenceManager.getInstance(context).putString("savePrinterPortNumber", printerPortNumber);
    }

    public static void saveCategoryDropDownResponse(Context context, String categoryDropDownResponse) {
        PreferenceManager.getInstance(context).putString("CategoryDropDownResponseKey", categoryDropDownResponse);
    }

    public static void saveSavedCartList(Context context, String savedCartList) {
        PreferenceManager.getInstance(context).putString("SavedCartListKey", savedCartList);
    }

    public static void saveSavedInvoiceDetails(Context context, String invoiceDetails) {
        PreferenceManager.getInstance(context).putString("SavedInvoiceDetailsKey", invoiceDetails);
    }

    public static void saveSelectedCompanyOnLogin(Context context, String selectedCompanyOnLogin) {
        PreferenceManager.getInstance(context).putString("SaveSelectedCompanyOnLogin", selectedCompanyOnLogin);
    }

    public static void saveSelectedReferenceDocument(Context context, DocumentHeader document) {
        // Stored with ApiResponseParser and read back through parseDocumentHeader in
        // getSelectedReferenceDocument.
        String serializedResponse = ApiResponseParser.serializeToJson(document);
        PreferenceManager.getInstance(context).putString("KEY_MDO_SELECTED_REFERENCE_DOCUMENT", serializedResponse);
    }

    public static void saveSelectedTransactionType(Context context, TxnParam param) {
        String serializedResponse = ApiResponseParser.serializeToJson(param);
        PreferenceManager.getInstance(context).putString("key_mdo_selected_transaction_type", serializedResponse);
    }

    public static void saveSurveyUrl(Context context, String url) {
        PreferenceManager.getInstance(context).putString("KEY_SURVEY_URL", url);
    }

    public static void setCameraEnabled(Context context, boolean enable) {
        PreferenceManager.getInstance(context).putBoolean("KEY_APP_CAMERA", enable);
    }

    public static void setReferenceTypeChanged(Context context, boolean changed) {
        PreferenceManager.getInstance(context).putBoolean("KEY_MDO_REFERENCE_TYPE_CHANGED", changed);
    }

    public static void clearSession(Context context) {
        // Clears the login response and the working data (location, cart, invoice, customer,
        // selected company) but keeps the auth token and company list, which clearAuthData clears.
        PreferenceManager.getInstance(context).putString("LoginResponseKey", "");
        PreferenceManager.getInstance(context).putString("CustomLocationCode", "");
        PreferenceManager.getInstance(context).putString("SavedCartListKey", "");
        PreferenceManager.getInstance(context).putString("SavedInvoiceDetailsKey", "");
        PreferenceManager.getInstance(context).putString("CustomerDetailsKey", "");
        PreferenceManager.getInstance(context).putString("SaveSelectedCompanyOnLogin", "");
        // Drops the shared number formatter, so the next formatting call builds it again from its
        // own decimals.
        NumberUtils.resetFormatter();
    }

    public static void clearAuthData(Context context) {
        // Leaves cart, invoice, customer and selected company in place; clearSession handles
        // those.
        PreferenceManager.getInstance(context).putString("LoginResponseKey", "");
        PreferenceManager.getInstance(context).putString("AuthToken", "");
        PreferenceManager.getInstance(context).putString("CompanyListResponseKey", "");
        PreferenceManager.getInstance(context).putString("CategoryDropDownResponseKey", "");
    }

    public static void clearPassword(Context context) {
        // Writes an empty value under the key that savePassword and getPassword use.
        PreferenceManager.getInstance(context).putString("KEY_PASSWORD", "");
    }

    public static void clearSavedCartList(Context context) {
        PreferenceManager.getInstance(context).putString("SavedCartListKey", "");
    }

    public static void clearCustomerDetails(Context context) {
        PreferenceManager.getInstance(context).putString("CustomerDetailsKey", "");
    }

    public static void clearSavedInvoiceDetails(Context context) {
        PreferenceManager.getInstance(context).putString("SavedInvoiceDetailsKey", "");
    }

    public static void clearSelectedTransactionType(Context context) {
        PreferenceManager.getInstance(context).putString("key_mdo_selected_transaction_type", "");
    }

    public static void clearSurveyUrl(Context context) {
        PreferenceManager.getInstance(context).putString("KEY_SURVEY_URL", "");
    }

    public static void clearUserName(Context context) {
        PreferenceManager.getInstance(context).putString("KEY_USER_NAME", "");
    }

    // Static getters

    public static String getAuthToken(Context context) {
        String value = PreferenceManager.getInstance(context).getString("AuthToken");
        // Turning a missing key into an empty string lets callers test with StringUtils.isEmpty
        // alone.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getCustomLocationCode(Context context) {
        String value = PreferenceManager.getInstance(context).getString("CustomLocationCode");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static FilterState getFilterObject(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("KEY_FILTER_OBJECT");
        // Only null is checked here. A removed key gives null, so no parse is attempted.
        if (serializedResponse != null) {
            Gson serializer = new Gson();
            return serializer.fromJson(serializedResponse, FilterState.class);
        }
        return null;
    }

    public static SessionManager newInstance() {
        // Each call returns a fresh instance with an empty company cache.
        return new SessionManager();
    }

    public static String getLoginResponse(Context context) {
        String value = PreferenceManager.getInstance(context).getString("LoginResponseKey");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getCategoryDropDownResponse(Context context) {
        String value = PreferenceManager.getInstance(context).getString("CategoryDropDownResponseKey");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getSelectedCompanyOnLogin(Context context) {
        String value = PreferenceManager.getInstance(context).getString("SaveSelectedCompanyOnLogin");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getCompanyListResponse(Context context) {
        String value = PreferenceManager.getInstance(context).getString("CompanyListResponseKey");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static CustomerAccount getCustomerDetails(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("CustomerDetailsKey");
        CustomerAccount details = null;
        // Only a non-empty stored string is parsed; cleared or missing details return null.
        if (!StringUtils.isEmpty(serializedResponse)) {
            details = ApiResponseParser.parseCustomerObject(serializedResponse);
        }
        return details;
    }

    public static ArrayList<DispatchLine> getRefDocItems(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("KEY_REF_DOC_ITEMS");
        // Items saved as DispatchItem are parsed back as DispatchItem and copied into a new list
        // typed by DispatchLine.
        ArrayList<DispatchItem> list = ApiResponseParser.parseJsonArray(serializedResponse);
        ArrayList<DispatchLine> items = new ArrayList<>();
        items.addAll(list);
        return items;
    }

    public static String getPrinterIpAddress(Context context) {
        // Printer address and port are kept as strings and come back empty when unset.
        String value = PreferenceManager.getInstance(context).getString("savePrinterIpAddress");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getPrinterPortNumber(Context context) {
        String value = PreferenceManager.getInstance(context).getString("savePrinterPortNumber");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static ArrayList<SalesItem> getSavedCartList(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("SavedCartListKey");
        ArrayList<SalesItem> savedCartList = null;
        // Stays null when the stored string is empty or missing, rather than becoming an empty
        // list.
        if (!StringUtils.isEmpty(serializedResponse)) {
            savedCartList = ApiResponseParser.parseProductArray(serializedResponse);
        }
        return savedCartList;
    }

    public static QuotationHeader getSavedInvoiceDetails(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("SavedInvoiceDetailsKey");
        QuotationHeader details = null;
        if (!StringUtils.isEmpty(serializedResponse)) {
            details = ApiResponseParser.parseQuotationHeader(serializedResponse);
        }
        return details;
    }

    public static DocumentHeader getSelectedReferenceDocument(Context context) {
        String serializedResponse = PreferenceManager.getInstance(context).getString("KEY_MDO_SELECTED_REFERENCE_DOCUMENT");
        // An empty or missing value returns null without parsing.
        if (!StringUtils.isEmpty(serializedResponse)) {
            DocumentHeader document = ApiResponseParser.parseDocumentHeader(serializedResponse);
            return document;
        }
        return null;
    }

    // Instance getters

    public UserData getCompany(Context context) {
        // Parsing happens once. Later calls return the cached object even if the stored login
        // response changes, until resetCachedCompany is called.
        if (cachedCompany == null) {
            cachedCompany = ApiResponseParser.parseDataObject(getLoginResponse(context), context);
        }
        return cachedCompany;
    }

    public String getUserName(Context context) {
        // Reading with a default returns an empty string when no name was saved.
        String value = PreferenceManager.getInstance(context).getStringWithDefault("KEY_USER_NAME", "");
        return value;
    }

    // Instance setters

    public void savePassword(Context context, String password) {
        try {
            // The password is turned into UTF-8 bytes and stored as Base64 text, and getPassword
            // reverses both steps.
            byte[] data = password.getBytes("UTF-8");
            // Base64.DEFAULT may insert line breaks, and decoding with the same flag in
            // getPassword accepts them.
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            PreferenceManager.getInstance(context).putString("KEY_PASSWORD", base64);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void saveUserName(Context context, String userName) {
        PreferenceManager.getInstance(context).putString("KEY_USER_NAME", userName);
    }

    public void resetCachedCompany() {
        cachedCompany = null;
    }

    public String getPassword(Context context) {
        String password = "";
        byte[] data = new byte[0];
        try {
            String base64 = PreferenceManager.getInstance(context)
                    .getStringWithDefault("KEY_PASSWORD", new String(data));
            // Base64.decode throws IllegalArgumentException on malformed text, while only
            // UnsupportedEncodingException is caught here.
            data = Base64.decode(base64, Base64.DEFAULT);
            password = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return password;
    }
}
