/*
 * Drives the home screen: it builds feature tiles from session flags, routes tile taps to screens
 * or network checks, and keeps the selected company and delivery location in step with values
 * stored through SessionManager. loadTiles is the entry point. It shows the tiles, then fills the
 * company and location pickers before the title is built from the companyCode and locationCode
 * fields. If the saved cart has items, changing company or location first asks to clear the cart
 * and the saved invoice items. A location change is stored locally, while a company change is
 * applied only after the SwitchCompany request answers with parsable user data. Collection
 * eligibility and the survey URL are fetched with authenticated POST requests whose callbacks
 * report back through the view.
 */
package com.garrilia.products.sp.ui.home.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model.IntPair;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.CompanySwitchPostRequestBody;
import com.garrilia.products.sp.webservice.SurveyURLRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionEligibilityPostRequestBody;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> implements HomeFragmentPresenter {
    /**
     * Each tile pairs a string resource id (first) with a drawable resource id (second);
     * onTileClick tells tiles apart only by comparing the first value against these string ids.
     */
    private IntPair productTile = new IntPair(R.string.products, R.drawable.ic_home_fragment_tile_product);
    private IntPair soaTile = new IntPair(R.string.title_statement_of_account, R.drawable.ic_home_fragment_tile_soa);
    private IntPair collectionsTile = new IntPair(R.string.collections, R.drawable.ic_home_fragment_tile_collections);
    private IntPair quotationsTile = new IntPair(R.string.quotations, R.drawable.ic_home_fragment_tile_quotation);

    private IntPair balanceConfirmationTile = new IntPair(R.string.balance_confirmation, R.drawable.ic_balconfirmation);
    private IntPair surveyTile = new IntPair(R.string.survey, R.drawable.ic_create_survey);
    private IntPair mdoTile = new IntPair(R.string.mdo_title, R.drawable.ic_home_fragment_tile_mdo);

    /**
     * Holds tiles in the order loadTiles adds them; a click position is an index into this list,
     * so it must match the list given to showTiles.
     */
    private ArrayList<IntPair> tiles = new ArrayList<>();
    /**
     * companies keeps every parsed entry, while companyLabels holds only entries that have both a
     * code and a name, so the two lists can differ in length and must not be indexed together.
     */
    private ArrayList<CompanyInfo> companies = new ArrayList<>();
    private ArrayList<String> companyLabels = new ArrayList<>();
    /**
     * Current selection used for the title; both start null and are filled from the pickers, or
     * from SessionManager when empty.
     */
    private String companyCode;
    private String locationCode;

    @Override
    public void loadTiles() {
        // A tile is appended only when its session flag equals "Y" or its check returns true; the
        // list is not cleared first, so each call adds to what it already holds.
        if ("Y".equals(getSession().getUserFlex10())) {
            tiles.add(productTile);
        }
        if ("Y".equals(getSession().getUserFlex11())) {
            tiles.add(soaTile);
        }
        if ("Y".equals(getSession().getUserFlex12())) {
            tiles.add(collectionsTile);
        }
        if ("Y".equals(getSession().getUserFlex13())) {
            tiles.add(quotationsTile);
        }
        if (getSession().isBalanceConfirmationEnabled()) {
            tiles.add(balanceConfirmationTile);
        }
        if (getSession().isSurveyEnabled()){
            tiles.add(surveyTile);
        }
        if (getSession().isMdoTileEnabled()) {
            tiles.add(mdoTile);
        }

        view.showTiles(tiles);
        view.setUserInfo(getSession().getUserDescription(), getSession().getFaxNo());
        // Companies and locations load before updateTitle so the companyCode and locationCode
        // fields are set by the time the title is built.
        loadCompanies();
        loadLocations();
        updateTitle();
    }

    @Override
    public void onTileClick(int position) {
        // Example: if only flags 11 and 13 are "Y", tiles is [soaTile, quotationsTile], so
        // position 1 resolves to the quotations id and opens the quotation list.
        IntPair reading = tiles.get(position);
        if (reading.getFirst() == R.string.products) {
            view.openProducts();
        } else if (reading.getFirst() == R.string.title_statement_of_account) {
            view.openSoaList();
        } else if (reading.getFirst() == R.string.collections) {
            // Collections does not open directly; the screen opens only from the eligibility
            // request's callback.
            checkCollectionEligibility();
        } else if (reading.getFirst() == R.string.quotations) {
            view.openQuotationList();
        } else if (reading.getFirst() == R.string.balance_confirmation) {
            view.openBalanceConfirmation();
        } else if (reading.getFirst() == R.string.daily_collection_summary ||
                reading.getFirst() == R.string.sales_order ||
                reading.getFirst() == R.string.counter_invoice) {
            view.showToast(view.getContext().getString(R.string.feature_is_coming_soon));
        } else if (reading.getFirst() == R.string.survey) {
            startSurvey();
        } else if (reading.getFirst() == R.string.mdo_title) {
            view.openMdoList();
        }
    }


    @Override
    public void onDeliveryLocationSelected(String locationCode) {
        // The field takes the new code at once, while the stored code still holds the previous
        // choice; both the comparison and the cancel path rely on that stored value.
        this.locationCode = locationCode;
        final String selectedLocationCode = getStoredLocationCode();
        // Reselecting the stored location does nothing.
        if (selectedLocationCode.equals(locationCode)) return;

        ArrayList<SalesItem> salesItemList = SessionManager.getSavedCartList(view.getContext());
        // A non-empty saved cart needs confirmation because the change clears it; a missing or
        // empty cart changes location without asking.
        if (salesItemList != null && !salesItemList.isEmpty()) {
            DialogInterface.OnClickListener positiveListner = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing stores an empty string as the cart, then empties both item lists of
                    // the saved invoice and writes it back as JSON, so its header fields are kept.
                    SessionManager.saveSavedCartList(view.getContext(), "");

                    QuotationHeader savedInvoice = SessionManager.getSavedInvoiceDetails(view.getContext());
                    if (savedInvoice != null) {
                        if (savedInvoice.getQuotationItems() != null) {
                            savedInvoice.getQuotationItems().clear();
                        }
                        if (savedInvoice.getQuotationItemTeds() != null) {
                            savedInvoice.getQuotationItemTeds().clear();
                        }
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String inputText = gson.toJson(savedInvoice);
                        SessionManager.saveSavedInvoiceDetails(view.getContext(), inputText);
                    }

                    // The location is stored only after the cart is cleared, so cancelling leaves
                    // the stored location unchanged.
                    SessionManager.saveCustomLocationCode(view.getContext(), locationCode);
                    updateTitle();
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel puts the picker back on the location that was stored before this
                    // selection.
                    view.selectDeliveryLocation(selectedLocationCode);
                }
            };
            DialogUtils.showConfirmationDialog(view.getContext(), R.style.AlertDialog_Theme, positiveListner, negativeListener,
                    view.getContext().getString(R.string.ok), view.getContext().getString(R.string.cancel),
                    view.getContext().getString(R.string.alert_are_you_sure_you_want_to_clear_cart),
                    view.getContext().getString(R.string.clear_cart));
        } else {
            SessionManager.saveCustomLocationCode(view.getContext(), locationCode);
            updateTitle();
        }
    }

    @Override
    public void setFiltersExpanded(boolean expanded) {
        // The title is refreshed only on collapse, when the chosen filters are shown in summary.
        if (expanded) {
            view.expandFilters();
            view.showFiltersExpanded();
        } else {
            view.collapseFilters();
            view.showFiltersCollapsed();
            updateTitle();
        }
    }

    @Override
    public void onCompanySelected(String company) {
        // The picker passes a "code - name" label, so the code is recovered from it before
        // comparing with the stored one.
        final String companyCode = extractCompanyCode(company);
        final String storedCompanyCode = getStoredCompanyCode();
        // Reselecting the stored company does nothing and sends no request.
        if (storedCompanyCode.equals(companyCode)) return;

        ArrayList<SalesItem> salesItemList = SessionManager.getSavedCartList(view.getContext());
        if (salesItemList != null && !salesItemList.isEmpty()) {
            DialogInterface.OnClickListener positiveListner = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SessionManager.saveSavedCartList(view.getContext(), "");

                    QuotationHeader savedInvoice = SessionManager.getSavedInvoiceDetails(view.getContext());
                    if (savedInvoice != null) {
                        if (savedInvoice.getQuotationItems() != null) {
                            savedInvoice.getQuotationItems().clear();
                        }
                        if (savedInvoice.getQuotationItemTeds() != null) {
                            savedInvoice.getQuotationItemTeds().clear();
                        }
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String inputText = gson.toJson(savedInvoice);
                        SessionManager.saveSavedInvoiceDetails(view.getContext(), inputText);
                    }

                    // The switch request is sent only after the cart is cleared; cancelling sends
                    // nothing.
                    switchCompany(companyCode);
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel rebuilds the label for the stored company; if that code is not in
                    // companies, the name lookup returns an empty string and the label ends in " -
                    // ".
                    view.setCompany(storedCompanyCode + " - " + getCompanyNameByCode(storedCompanyCode));
                }
            };
            DialogUtils.showConfirmationDialog(view.getContext(), R.style.AlertDialog_Theme, positiveListner, negativeListener,
                    view.getContext().getString(R.string.ok), view.getContext().getString(R.string.cancel),
                    view.getContext().getString(R.string.alert_are_you_sure_you_want_to_clear_cart),
                    view.getContext().getString(R.string.clear_cart));
        } else {
            switchCompany(companyCode);
        }
    }

    private void loadCompanies() {
        // A null or empty parsed list leaves the lists and the picker untouched.
        String companyListJson = getStoredCompanyJson();
        List<CompanyInfo> companyInfos = ApiResponseParser.parseCompanyList(companyListJson);
        if (companyInfos != null && companyInfos.size() > 0) {
            companies.clear();
            companyLabels.clear();
            companies.addAll(companyInfos);
            int selectedIndex = 0;
            String storedCompanyCode = getStoredCompanyCode();
            for (CompanyInfo company : companyInfos) {
                // Entries without a code or a name stay in companies but get no label.
                if (company.getCompanyName() != null && company.getCompanyCode() != null) {
                    String companyLabel = formatCompanyLabel(company);
                    companyLabels.add(companyLabel);
                    if (company.getCompanyCode().equals(storedCompanyCode)) {
                        companyCode = company.getCompanyCode();
                        // The index comes from companyLabels rather than the loop position,
                        // because skipped entries would shift it. Example: companies [A without
                        // name, B, C] with stored code C gives index 1.
                        selectedIndex = companyLabels.indexOf(companyLabel);
                    }
                }
            }
            // If no company matches the stored code, selectedIndex stays 0 and companyCode keeps
            // its previous value, which is what gets saved here.
            SessionManager.saveSelectedCompanyOnLogin(view.getContext(), companyCode);
            view.setCompanies(companyLabels, selectedIndex);
        }
    }

    private void loadLocations() {
        ArrayList<LocationInfo> locations = getSession().getDeliveryLocations();
        String storedLocationCode = getStoredLocationCode();
        // Without a stored location, fall back to the one flagged as default
        if (StringUtils.isEmpty(storedLocationCode)) {
            // When several locations are flagged "Y", the last one wins, since the loop does not
            // stop at the first match.
            for (LocationInfo locationInfo : locations) {
                if ("Y".equals(locationInfo.getDefaultLocation())) {
                    locationCode = locationInfo.getLocationCode();
                }
            }
        } else {
            // With a stored code, locationCode is set only if that code is still in the list;
            // otherwise it keeps its previous value.
            for (LocationInfo locationInfo : locations) {
                if (storedLocationCode.equals(locationInfo.getLocationCode())) {
                    locationCode = locationInfo.getLocationCode();
                }
            }
        }
        // The resolved code is written back so later reads of the stored location agree with the
        // picker.
        SessionManager.saveCustomLocationCode(view.getContext(), locationCode);
        view.setDeliveryLocations(locations, locationCode);
    }

    private void updateTitle() {
        // Empty fields fall back to the stored values. Example: "C01" and "L7" give the title "C01
        // | L7"; a value still null after the fallback prints as "null".
        if (StringUtils.isEmpty(companyCode)) {
            companyCode = getStoredCompanyCode();
        }
        if (StringUtils.isEmpty(locationCode)) {
            locationCode = getStoredLocationCode();
        }
        String title = String.format("%1$s | %2$s", companyCode, locationCode);
        view.setAppliedFilters(title);
    }

    /**
     * Builds the "code - name" label that extractCompanyCode splits back; a null company gives an
     * empty label.
     */
    private String formatCompanyLabel(CompanyInfo companyInfo) {
        if (companyInfo != null) {
            return companyInfo.getCompanyCode() + " - " + companyInfo.getCompanyName();
        }
        return "";
    }

    /**
     * Returns the first company with this code; an empty or null code returns null without
     * searching.
     */
    private CompanyInfo findCompanyByCode(String companyCode) {
        if (!StringUtils.isEmpty(companyCode)) {
            for (CompanyInfo item : companies) {
                if (companyCode.equals(item.getCompanyCode())) {
                    return item;
                }
            }
        }
        return null;
    }

    private String getStoredCompanyCode() {
        return SessionManager.getSelectedCompanyOnLogin(view.getContext());
    }

    /**
     * Returns the name of the first company with a matching code, or an empty string when none
     * matches.
     */
    private String getCompanyNameByCode(String companyCode) {
        for (CompanyInfo company : companies) {
            if (company.getCompanyCode() != null && company.getCompanyCode().equals(companyCode)) {
                return company.getCompanyName();
            }
        }
        return "";
    }

    private String getStoredLocationCode() {
        return SessionManager.getCustomLocationCode(view.getContext());
    }

    /**
     * Example: "C01 - Main Branch" splits on " - " into ["C01", "Main Branch"] and returns "C01".
     * Empty text or text without the separator returns an empty string. A name that itself
     * contains " - " still yields only the first part.
     */
    private String extractCompanyCode(String company) {
        if (!StringUtils.isEmpty(company) && company.contains(" - ")) {
            String[] parts = company.split(" - ");
            return parts[0];
        } else {
            return "";
        }
    }

    private void checkCollectionEligibility() {
        view.showContent();
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                // An empty server error falls back to the unauthorized-for-collections text, the
                // same text shown when there is no connection.
                error = StringUtils.isEmpty(error)
                        ? view.getContext().getString(R.string.alert_unauthorized_to_access_collection_module) : error;
                view.showWarningAndReset(error);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unauthorized_to_access_collection_module));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // The collection screen opens only from this callback.
                view.openCollection();
            }
        }, view);

        // The check sends the stored company and location codes rather than the fields, so it
        // reflects what was last saved.
        CollectionEligibilityPostRequestBody postRequestBody = new CollectionEligibilityPostRequestBody();
        postRequestBody.setUserName(getSession().getUserId());
        postRequestBody.setCompanyCode(getStoredCompanyCode());
        postRequestBody.setLocationCode(getStoredLocationCode());

        String url = getStringResource("v4/Collection/CheckCollectionEligibility");
        getApi().postRequestWithAuth(getAuthHeader(), url, postRequestBody).enqueue(callback);
    }

    private void switchCompany(String companyCode) {
        view.showContent();
        // The parameter companyCode shadows the field. Until applyCompanySwitch runs, the field
        // still holds the previous company, which showCurrentCompany reselects on failure.
        ApiCallback.ResponseListener responseListener = new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                String errorMessage = StringUtils.isEmpty(error)
                        ? view.getContext().getString(R.string.alert_unable_to_fetch_company_details) : error;
                view.showWarningAndReset(errorMessage);

                showCurrentCompany();
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_company_details));

                showCurrentCompany();
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // Success here depends on the response parsing into user data. Otherwise the
                // response message, or a default text when it is empty, is shown and the picker
                // reverts.
                UserData userData = ApiResponseParser.parseDataObject(response, view.getContext());
                if (userData != null) {
                    // The VAT percentage from the returned user data is set on the shared settings
                    // before the session is rewritten.
                    ServerConfig.settings.setVatPercentage(userData.getVatPercentage());
                    applyCompanySwitch(companyCode, response);
                } else {
                    final String message = ApiResponseParser.parseMessage(response);
                    String errorMessage = StringUtils.isEmpty(message)
                            ? view.getContext().getString(R.string.alert_unable_to_fetch_company_details) : message;
                    view.showWarningAndReset(errorMessage);

                    showCurrentCompany();
                }
            }
        };
        ApiCallback apiCallback = new ApiCallback(responseListener, view);

        CompanySwitchPostRequestBody postRequestBody = new CompanySwitchPostRequestBody();
        postRequestBody.setUserName(getSession().getUserId());
        postRequestBody.setCompanyCode(companyCode);

        String url = getStringResource("v4/Account/SwitchCompany");
        getApi().postRequestWithAuth(getAuthHeader(), url, postRequestBody).enqueue(apiCallback);
    }

    private void applyCompanySwitch(String companyCode, String jsonResponse) {
        this.companyCode = companyCode;
        // The session is cleared before the new selection and login response are saved, so those
        // writes survive; clearing afterwards would wipe them.
        SessionManager.clearSession(view.getContext());
        SessionManager.newInstance().resetCachedCompany();

        SessionManager.saveSelectedCompanyOnLogin(view.getContext(), companyCode);
        SessionManager.saveLoginResponse(view.getContext(), jsonResponse);

        // After the session is rewritten, locations are reloaded and the title is rebuilt to show
        // the new company.
        loadLocations();
        updateTitle();
    }

    private void showCurrentCompany() {
        // Reselects the company held in the field; if that code is not in companies, the label
        // passed to the view is empty.
        CompanyInfo company = findCompanyByCode(companyCode);
        String filter = formatCompanyLabel(company);
        view.selectCompany(filter);
    }

    private String getStoredCompanyJson() {
        return SessionManager.getCompanyListResponse(view.getContext());
    }

    public void startSurvey() {
        // A cached survey URL opens at once with no request; the URL is fetched only when none is
        // cached.
        String url = SessionManager.getSurveyUrl(view.getContext());

        if (!TextUtils.isEmpty(url)) {
            view.openWebView(url);
            return;
        }

        view.showContent();
        // Each callback calls showProgress first, then reports the error, logs out or opens the
        // URL.
        ApiCallback apiCallback = new ApiCallback(new ApiCallback.CodedErrorListener() {
            @Override
            public void onCodedError(String message, int code) {
                view.showProgress();
                String errorMeaasge = StringUtils.isEmpty(message) ? view.getContext().getString(R.string.alert_unable_to_retrieve_survey_url) : message;
                view.showErrorDialog(errorMeaasge);
            }

            @Override
            public void onError(String error) {
                view.showProgress();

                view.showProgress();
                String message = StringUtils.isEmpty(error) ? view.getContext().getString(R.string.alert_unable_to_retrieve_survey_url) : error;
                view.showErrorDialog(message);
            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                view.showToast(view.getContext().getString(R.string.alert_unable_to_retrieve_survey_url));
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                view.showProgress();
                openSurveyUrl(response);
            }
        }, view);

        String surveyUrl = getStringResource("v4/survey/RetrieveSurvey");
        SurveyURLRequestBody body = new SurveyURLRequestBody();
        // The body sets only the source value to 4; no user or company fields are sent.
        body.setSource(4);
        getApi().postRequestWithAuth(getAuthHeader(), surveyUrl, body).enqueue(apiCallback);
    }

    private void openSurveyUrl(String response) {
        // The URL is read from the parsed response data and cached through SessionManager, so the
        // next startSurvey call opens it without a request.
        String url = ApiResponseParser.parseObjectQ(response).getData().getSurveyUrl();
        SessionManager.newInstance();
        SessionManager.saveSurveyUrl(view.getContext(), url);
        view.openWebView(url);
    }
}
