/*
 * Drives a paged list of manual delivery orders for the company and delivery location stored in
 * SessionManager, and pushes the results to the view. init and resume read the saved company list,
 * company and location into fields and the session, then show them with a "company | location"
 * title. List requests post the session's company and location, a page number, a page size of 50,
 * an optional search string and the saved FilterState, and each page either replaces or extends
 * items and filteredItems. Switching company posts to the server first, and only a parsed reply
 * resets the session and reloads page 1. pageNo, searchActive and searchText are shared by the
 * refresh, search and paging paths.
 */
package com.garrilia.products.sp.ui.mdo.list;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model3.DeliveryOrder;
import com.garrilia.products.sp.model3.DeliveryOrderResponse;
import com.garrilia.products.sp.model3.FilterState;
import com.garrilia.products.sp.model3.PermissionListResponse;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.CompanySwitchPostRequestBody;
import com.garrilia.products.sp.webservice.mdo.MdoListingRequestBody;

import java.util.ArrayList;
import java.util.List;

public class ManualDeliveryOrderListPresenter extends BasePresenter<MDOItemListView> implements MDOItemListPresenter {
    private DeliveryOrderResponse listResponse;
    /**
     * 1-based page sent with each list request; every replacing path sets it back to 1 and
     * loadNextPage raises it by one.
     */
    private int pageNo = 1;
    /**
     * Labels are added only for companies with both a code and a name, so an index in
     * companyLabels need not match the same index in companies.
     */
    private ArrayList<CompanyInfo> companies =new ArrayList<>();
    private ArrayList<String> companyLabels =new ArrayList<>();
    private String companyCode;
    private String locationCode;
    private ArrayList<DeliveryOrder> items =new ArrayList<>();
    /**
     * Receives the same pages as items and is the list handed to the view.
     */
    private ArrayList<DeliveryOrder> filteredItems = new ArrayList<>();
    /**
     * While searchActive is true, refresh and later pages resend searchText; otherwise they send
     * an empty search string.
     */
    private boolean searchActive = false;
    private String searchText = "";

    /**
     * Linear scan by code; returns null for an empty code or no match, which companyLabel then
     * turns into an empty label.
     */
    private CompanyInfo findCompany(String code) {
        if (StringUtils.isNullOrEmpty(code)) {
            return null;
        }

        for (CompanyInfo item : companies) {
            if (code.equals(item.getCompanyCode())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Builds the "code - name" label that extractCompanyCode splits back apart, e.g. code "C01"
     * and name "North" give "C01 - North".
     */
    private String companyLabel(CompanyInfo item) {
        if (item != null) {
            return item.getCompanyCode() + " - " + item.getCompanyName();
        }

        return "";
    }

    private String currentCompanyCode() {
        return SessionManager.getSelectedCompanyOnLogin(view.getContext());
    }

    private String savedCompaniesJson() {
        return SessionManager.getCompanyListResponse(view.getContext());
    }

    private String currentLocationCode() {
        return SessionManager.getCustomLocationCode(view.getContext());
    }

    /**
     * If the saved JSON parses to nothing, the view and fields are left untouched. When no company
     * matches the session's selection, pos stays 0, companyCode keeps its earlier value and that
     * value is written back to the session.
     */
    private void loadCompanies() {
        List<CompanyInfo> items = ApiResponseParser.parseCompanyList(savedCompaniesJson());
        if (items != null && items.size() > 0) {
            companies.clear();
            companyLabels.clear();
            companies.addAll(items);

            int pos = 0;
            String selectedCompanyCode = currentCompanyCode();
            for (CompanyInfo company : items) {
                if (company.getCompanyName() != null && company.getCompanyCode() != null) {
                    String label = companyLabel(company);
                    companyLabels.add(label);

                    if (company.getCompanyCode().equals(selectedCompanyCode)) {
                        companyCode = company.getCompanyCode();
                        pos = companyLabels.indexOf(label);
                    }
                }
            }

            SessionManager.saveSelectedCompanyOnLogin(view.getContext(), companyCode);
            view.showCompanyCodes(companyLabels, pos);
        }
    }

    /**
     * With no saved location, the location flagged "Y" is taken, and if several carry the flag the
     * last one wins. With a saved code, it is kept only if it appears in the list; otherwise
     * locationCode keeps its earlier value, which is then saved and shown.
     */
    private void loadLocations() {
        ArrayList<LocationInfo> items = getSession().getDeliveryLocations();
        String selectedLocationCode = currentLocationCode();
        if (StringUtils.isNullOrEmpty(selectedLocationCode)) {
            for (LocationInfo item : items) {
                if ("Y".equals(item.getDefaultLocation())) {
                    locationCode = item.getLocationCode();
                }
            }
        } else {
            for (LocationInfo item : items) {
                if (selectedLocationCode.equals(item.getLocationCode())) {
                    locationCode = item.getLocationCode();
                }
            }
        }

        SessionManager.saveCustomLocationCode(view.getContext(), locationCode);
        view.showDeliveryLocations(items, locationCode);
    }

    /**
     * The add button is shown only when the stored user data allows MDO creation.
     */
    private void refreshUserDetails() {
        UserData userData = SessionManager.newInstance().getCompany(view.getContext());
        view.setAddButtonVisible(userData.isMdoCreate());
    }

    private void updateCompanyLabelFromFindCompany() {
        CompanyInfo model = findCompany(this.companyCode);
        view.setCompanyCode(companyLabel(model));
    }

    /**
     * Missing codes are filled from the session before formatting, so company "C01" and location
     * "L05" show as "C01 | L05".
     */
    private void updateTitle() {
        if (StringUtils.isNullOrEmpty(companyCode)) {
            companyCode = currentCompanyCode();
        }

        if (StringUtils.isNullOrEmpty(locationCode)) {
            locationCode = currentLocationCode();
        }

        String companyDetails = String.format("%1$s | %2$s", companyCode, locationCode);
        view.showAppliedFilters(companyDetails);
    }

    /**
     * Takes the text before the first " - ", so "C01 - North" gives "C01"; an empty label or one
     * without the separator gives "".
     */
    private String extractCompanyCode(String label) {
        return StringUtils.isNullOrEmpty(label)
                ? ""
                : label.contains(" - ") ? label.split(" - ")[0] : "";
    }

    /**
     * On a reply that parses as user data, the VAT percentage is stored and the new company
     * applied. Any other reply, an error or no connection shows a warning and restores the label
     * of the company still held in companyCode, which has not changed yet. An unauthorized reply
     * logs out.
     */
    private void switchCompany(String code) {
        view.showProgress();

        ApiCallback.ResponseListener listener = new ApiCallback.ResponseListener() {
            @Override
            public void onSessionError(String response) {
                UserData userData = ApiResponseParser.parseDataObject(response, view.getContext());
                if (userData != null) {
                    ServerConfig.settings.setVatPercentage(userData.getVatPercentage());
                    applyCompanySelection(code, response);
                } else {
                    String errorMessage = ApiResponseParser.parseMessage(response);
                    if (StringUtils.isNullOrEmpty(errorMessage)) {
                        errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_company_details);
                    }

                    view.showWarningAndReset(errorMessage);
                    // companyCode was not updated, so this redraws the label of the previous
                    // company.
                    updateCompanyLabelFromFindCompany();
                }
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_company_details));
                updateCompanyLabelFromFindCompany();
            }

            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isNullOrEmpty(errorMessage)) {
                    errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_company_details);
                }

                view.showWarningAndReset(errorMessage);
                updateCompanyLabelFromFindCompany();
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }
        };

        ApiCallback request = new ApiCallback(listener, view);
        CompanySwitchPostRequestBody body = new CompanySwitchPostRequestBody();
        body.setUserName(getSession().getUserId());
        body.setCompanyCode(code);

        String url = getStringResource("v4/Account/SwitchCompany");
        getApi().postRequestWithAuth(getAuthHeader(), url, body).enqueue(request);
    }

    /**
     * companyCode is set before updateTitle so the title shows the new code. The session is
     * cleared before the new company and login response are saved, so those saved values are what
     * remains; loadLocations then reads locations from the new session.
     */
    private void applyCompanySelection(String code, String response) {
        this.companyCode = code;
        SessionManager.clearSession(view.getContext());
        SessionManager.newInstance().resetCachedCompany();
        SessionManager.saveSelectedCompanyOnLogin(view.getContext(), code);
        SessionManager.saveLoginResponse(view.getContext(), response);
        loadLocations();
        updateTitle();
        // The rows shown belong to the old company, so the list restarts at page 1.
        pageNo = 1;
        refreshList(false);
    }

    /**
     * filteredItems is emptied at once, and the fetch replaces both lists with the first page of
     * results for the search string.
     */
    private void performSearch(String searchString) {
        filteredItems.clear();
        view.showProgress();
        fetchMdoList(false, searchString);
    }

    /**
     * Requires at least three characters; the isEmpty test is already covered by the length test.
     */
    private boolean isValidSearchLength(String searchString) {
        return !searchString.isEmpty() && searchString.length() >= 3;
    }

    private boolean hasNoSpaces(String searchString) {
        return !searchString.contains(" ");
    }

    /**
     * If the body does not parse, a warning is shown and both lists keep their rows. A replacing
     * response clears both lists first. An empty page shows the empty state only when replacing;
     * while appending it keeps the rows and only reports hasNext as false.
     */
    private void handleListResponse(String response, boolean append) {
        listResponse = ApiResponseParser.parseDeliveryOrderResponse(response);
        if (listResponse == null) {
            view.showWarningAndReset(view.getContext().getString(R.string.mdo_item_list));
            return;
        }

        ArrayList<DeliveryOrder> data = listResponse.data;
        // A non-empty page means more pages may follow
        boolean hasNext = data != null && !data.isEmpty();

        if (!append) {
            items.clear();
            filteredItems.clear();
        }

        if (data != null && data.size() > 0) {
            view.setListVisible(true);
            items.addAll(data);
            filteredItems.addAll(data);
        } else if(!append) {
            view.setListVisible(false);
            view.setEmptyState(true);
        }


        String message = listResponse != null ? listResponse.message : null;
        // The last argument tells the view whether the list was replaced rather than extended.
        view.showItems(filteredItems, message, hasNext, !append);
        // Also warns when the list ends up empty, using the server message or a fallback text.
        if (filteredItems == null || filteredItems.isEmpty()) {
            if (StringUtils.isNullOrEmpty(message)) {
                message = view.getContext().getString(R.string.mdo_item_list);
            }

            view.showWarningAndReset(message);
        }
    }

    /**
     * Fetches the MDO status list and stores it as the items of the saved FilterState, creating a
     * new FilterState when none is saved.
     */
    public void loadFilters() {
        ApiCallback request = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onSessionError(String response) {
                PermissionListResponse permissionListResponse = ApiResponseParser.parseBodyDetails(response);
                if (permissionListResponse == null) {
                    view.showWarningAndReset(view.getContext().getString(R.string.mdo_error_filter_status));
                    return;
                }

                ArrayList<String> items = permissionListResponse.data;
                FilterState filter = SessionManager.getFilterObject(view.getContext());
                if (filter == null) {
                    filter = new FilterState();
                }

                filter.setItems(items);
                SessionManager.saveFilterObject(view.getContext(), filter);
            }

            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isNullOrEmpty(errorMessage)) {
                    errorMessage = view.getContext().getString(R.string.mdo_error_filter_status);
                }

                view.showWarningAndReset(errorMessage);

            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_error_filter_status));

            }

            @Override
            public void onUnauthorized() {
                logout2();
            }
        }, view);

        String url = getStringResource("v4/ManualDeliveryOrder/GetStatusMDO?source=4");


        getApi().getStatement(getAuthHeader(), url).enqueue(request);
    }

    /**
     * Unsearched fetch at whatever page pageNo currently holds.
     */
    public void refreshList(boolean append) {
        fetchMdoList(append, "");
    }

    /**
     * Each callback restores the content view before handling its outcome, and the success path
     * receives the append flag captured here. The body takes company and location from the
     * session, not from the companyCode and locationCode fields.
     */
    public void fetchMdoList(boolean append, String searchString) {
        view.showProgress();

        ApiCallback request = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onSessionError(String body) {
                view.showContent();
                handleListResponse(body, append);
            }

            @Override
            public void onError(String message) {
                view.showContent();
                if (StringUtils.isNullOrEmpty(message)) {
                    message = view.getContext().getString(R.string.mdo_item_list);
                }

                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showContent();
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_item_list));
            }

            @Override
            public void onUnauthorized() {
                view.showContent();
                logout2();
            }
        }, view);

        FilterState filter = SessionManager.getFilterObject(view.getContext());
        String url = getStringResource("v4/ManualDeliveryOrder/GetManualDeliveryOrders");

        MdoListingRequestBody body = new MdoListingRequestBody();
        body.setUserName(getSession().getUserId());
        body.setPageNo(pageNo);
        body.setPageSize(50);
        body.setLocationCode(currentLocationCode());
        body.setCompanyCode(currentCompanyCode());
        body.setSearchString(searchString);
        // Ascending is true only when a saved filter exists and is active; with no saved filter
        // the MDO filter label is "".
        body.setAscending(filter != null && filter.isActive());
        body.setMDOFilter(filter != null ? filter.getLabel() : "");
        body.setSource(4);

        getApi().postRequestWithAuth(getAuthHeader(), url, body).enqueue(request);
    }

    /**
     * pageNo is raised before the request and is not lowered if the request fails. For example,
     * after page 1 a call asks for page 2 and appends its rows.
     */
    public void loadNextPage() {
        pageNo++;
        String search = searchActive ? searchText : "";
        fetchMdoList(true, search);
    }

    /**
     * Turns off search paging but keeps searchText, then reloads page 1 without a search string.
     */
    public void resetFilter() {
        searchActive = false;
        pageNo = 1;
        refreshList(false);
    }

    /**
     * Only reached through handleEmptyState; submitSearch does not set this flag.
     */
    public void markSearchActive() {
        searchActive = true;
    }

    @Override
    public void init() {
        // The saved filter is cleared before anything else, and loadFilters later writes a fresh
        // one.
        SessionManager.saveFilterObject(view.getContext(), null);
        loadCompanies();
        loadLocations();
        updateTitle();
        refreshUserDetails();
        pageNo = 1;
        // The first page's request body is built before loadFilters is called. In append mode,
        // existing rows are kept and an empty first page does not switch the view to its empty
        // state.
        refreshList(true);
        loadFilters();
    }

    @Override
    public void refresh() {
        // Restarts at page 1 and replaces the list, keeping the search text only while search is
        // active.
        pageNo = 1;
        String query = searchActive ? searchText : "";
        fetchMdoList(false, query);
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    public void onSearchOpened() {
        view.showEmptyState();
    }

    @Override
    public void onSearchClosed() {
        view.onFiltersReset();
    }

    /**
     * Re-reads the company, location and title from the session without fetching the list again.
     */
    @Override
    public void resume() {
        loadCompanies();
        loadLocations();
        updateTitle();
    }

    @Override
    public void setFiltersExpanded(boolean expanded) {
        if (expanded) {
            view.expandFilters();
            view.showFiltersExpanded();
        } else {
            view.collapseFilters();
            view.showFiltersCollapsed();
        }
    }

    @Override
    public void handleEmptyState() {
        markSearchActive();
    }

    @Override
    public void clearFilters() {
        view.onFiltersReset();
    }

    @Override
    public void search(String searchString) {
        submitSearch(searchString);
    }

    /**
     * pageNo is reset even when the input is then rejected. Blank input returns silently, and the
     * length check runs before the space check. For example, "ab" shows the length warning, "ab
     * cd" shows the invalid-search warning, and "  abc " searches "abc".
     */
    public void submitSearch(String searchString) {
        pageNo = 1;
        String viewText = searchString.trim();
        if (viewText.isEmpty()) {
            return;
        }

        if (!isValidSearchLength(viewText)) {
            view.showSearchLengthInvalid();
            return;
        }

        if (!hasNoSpaces(viewText)) {
            view.showSearchInvalid();
            return;
        }

        // The trimmed input is stored, so refresh and later pages send the same text as the first
        // page.
        searchText = viewText;
        performSearch(viewText);
    }

    @Override
    public void resetFilters() {
        resetFilter();
    }

    /**
     * No request is sent when the label's code equals the company already selected in the session.
     */
    @Override
    public void selectCompanyCode(String key) {
        String code = extractCompanyCode(key);
        String selectedCompanyCode = currentCompanyCode();
        if (selectedCompanyCode.equals(code)) {
            return;
        }

        switchCompany(code);
    }

    @Override
    public void selectDeliveryLocation(String key) {
        // The field is updated before the comparison, so it changes even when no reload follows.
        this.locationCode = key;
        String selectedCode = currentLocationCode();
        // Choosing the location already saved in the session does nothing more; otherwise it is
        // saved and page 1 is reloaded.
        if (selectedCode.equals(key)) {
            return;
        }

        SessionManager.saveCustomLocationCode(view.getContext(), key);
        updateTitle();
        pageNo = 1;
        refreshList(false);
    }

    @Override
    public void handleBack() {
        view.navigateHome();
    }
}
