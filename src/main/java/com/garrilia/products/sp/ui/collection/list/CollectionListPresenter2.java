/*
 * Drives a paged list of collection receipts: it builds a request from the session plus the
 * current type, status, page and search text, posts it to either the list or the search endpoint,
 * and merges each reply into the lists the view shows. The `searching` flag picks the endpoint for
 * every later page or filter change. `pageNo` goes back to 1 on each new query and goes up by one
 * per next-page request. A request with isLoadMore false replaces the list, and one with true
 * appends to it. `attachView` must run before any request, since it sets the starting status
 * filter and the callbacks use `view`.
 */
package com.garrilia.products.sp.ui.collection.list;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model2.CustomerReceipt;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.collection.CollectionListPostRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionSearchPostRequestBody;

import java.util.ArrayList;

public class CollectionListPresenter2 extends BasePresenter<CollectionListFragmentView> implements CollectionListFragmentPresenter {

    /**
     * Every receipt received since the last first-page load; cleared and refilled together with
     * visibleCollections.
     */
    private ArrayList<CustomerReceipt> allCollections = new ArrayList<>();

    /**
     * Receipts handed to the view; openItem indexes into it by adapter position, so it must match
     * what is on screen.
     */
    private ArrayList<CustomerReceipt> visibleCollections = new ArrayList<>();
    /**
     * Payment-type options offered to the view; index 0, "All", is the selection reloadItems
     * applies.
     */
    private ArrayList<String> collectionTypes = new ArrayList<String>() {{
        add("All");
        add("CASH");
        add("PDC");
    }};
    /**
     * Status options; reloadItems selects index 1, "Pending", for approvers who are not salesmen.
     */
    private ArrayList<String> collectionFilters = new ArrayList<String>() {{
        add("All");
        add("Pending");
        add("Approved");
    }};
    /**
     * One-based page sent to the server.
     */
    private int pageNo = 1;

    /**
     * Sent as-is in every request; changed only by filterByPayment.
     */
    private String collectionType = "All";
    /**
     * Starts as "All" but is overwritten in attachView, and later by filterByStatus.
     */
    private String collectionFilter = "All";

    private String searchString = "";

    /**
     * When true, paging and filter changes go to the search endpoint instead of the plain list
     * endpoint.
     */
    private boolean searching = false;

    //region API
    private void fetchCollections(boolean isLoadMore) {

        // Every failure path ends in showWarningAndReset, with the fetch-failed string when the
        // server gives no message. onSessionError carries the response body and passes it on with
        // the same isLoadMore flag.
        final ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                if (StringUtils.isNullOrEmpty(error))
                    error = view.getContext().getString(R.string.alert_unable_to_fetch_collection_list);

                view.showWarningAndReset(error);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_collection_list));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                handleCollectionResponse(response, isLoadMore);
            }
        }, view);

        // Every filter field comes from presenter state, so callers change the fields before
        // calling this.
        CollectionListPostRequestBody requestBody = new CollectionListPostRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setUserName(getSession().getUserId());
        requestBody.setSalesmanCode(getSession().getSalesmanCode());
        requestBody.setCollectionType(collectionType);
        requestBody.setCollectionFilter(collectionFilter);
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setPageSize(ServerConfig.getProductItemsPerPage());
        requestBody.setPageNo(pageNo);
        requestBody.setSalesman(getSession().isSalesman());
        requestBody.setSearchString(searchString);

        String url = getStringResource("v4/Collection/GetCollections");
        getApi().postRequestWithAuth(getAuthHeader(), url, requestBody).enqueue(apiCallback);
    }

    /**
     * Builds the same fields as fetchCollections, but with the search body type and the search
     * endpoint.
     */
    private void searchCollections(boolean isLoadMore) {
        final ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                if (StringUtils.isNullOrEmpty(error))
                    error = view.getContext().getString(R.string.alert_unable_to_fetch_collection_list);

                view.showWarningAndReset(error);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_collection_list));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                handleCollectionResponse(response, isLoadMore);
            }
        }, view);

        CollectionSearchPostRequestBody requestBody = new CollectionSearchPostRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setUserName(getSession().getUserId());
        requestBody.setSalesmanCode(getSession().getSalesmanCode());
        requestBody.setCollectionType(collectionType);
        requestBody.setCollectionFilter(collectionFilter);
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setPageSize(ServerConfig.getProductItemsPerPage());
        requestBody.setPageNo(pageNo);
        requestBody.setSalesman(getSession().isSalesman());
        requestBody.setSearchString(searchString);

        String url = getStringResource("v4/Collection/SearchCollection");
        getApi().postRequestWithAuth(getAuthHeader(), url, requestBody).enqueue(apiCallback);
    }
    //endregion

    //region Insert Search
    private boolean isValidSearch(String str) {
        // Requires at least 3 characters: "ab" fails and "abc" passes.
        return !str.isEmpty() &&
                str.length() >= 3;
    }

    private boolean hasNoSpaces(String str) {
        return !str.contains(" ");
    }

    //endregion

    //region Search Flow

    private void startSearch() {
        // Empties the shown list at once, so stale rows do not stay visible while the search
        // request runs.
        visibleCollections.clear();
        view.showItems(visibleCollections, true, true);
        view.showContent();
        // isLoadMore is false, so the reply replaces the list and does not append.
        searchCollections(false);
    }

    //endregion

    //region View Handling
    private void handleCollectionResponse(String response, boolean isLoadMore) {
        // A null or empty parse result sets canReset to false, which is passed on to showItems.
        ArrayList<CustomerReceipt> collections = ApiResponseParser.parseCustomerReceiptTypes(response);
        boolean canReset = collections != null && !collections.isEmpty();

        // A first-page reply always starts from empty lists, even if it brings nothing.
        if (!isLoadMore) {
            allCollections.clear();
            visibleCollections.clear();
        }

        if (collections != null && collections.size() > 0) {
            view.showList(true);
            allCollections.addAll(collections);
            visibleCollections.addAll(collections);
        } else if (!isLoadMore) {
            view.showList(false);
            view.setEmptyState(true);
        }

        // The last argument is true only for first-page loads, so the view can tell a replaced
        // list from an appended one.
        view.showItems(visibleCollections, canReset, !isLoadMore);
    }

    //endregion

    //region CollectionListFragmentPresenter
    @Override
    public void loadMoreItems() {
        loadNextPage();
    }

    @Override
    public void reloadItems() {
        // Sets the option selectors only and does not send a request. The status index matches the
        // rule in attachView.
        view.setPaymentOptions(collectionTypes, 0);
        int statusIndex = getSession().isSalesman() || !getSession().isCollectionApprove() ? 0 : 1;
        view.setStatusOptions(collectionFilters, statusIndex);
    }

    @Override
    public void onScrolledToEnd() {
        // Reaching the end of the list re-applies the option selectors through reloadItems; it
        // does not request another page.
        reloadItems();
    }

    @Override
    public void searchItems(String query) {
        // The page is reset before validation, so a rejected query still moves the next load back
        // to page 1.
        pageNo = 1;

        // The trimmed text is stored even when it is rejected below, so later pages or filter
        // changes send it. For example, "  ab " becomes "ab" and fails the length check.
        searchString = query.trim();

        if (searchString.isEmpty()) {
            return;
        }

        if (!isValidSearch(searchString)) {
            view.showSearchLengthError();
            return;
        }

        // Checked after length, so "a b c" (5 characters) gets the invalid-search error and not
        // the length error.
        if (!hasNoSpaces(searchString)) {
            view.showSearchInvalidError();
            return;
        }

        // Sends the search endpoint request even if enterSearch was never called and `searching`
        // is still false.
        startSearch();
    }

    @Override
    public void openItem(int position) {
        CustomerReceipt receipt = visibleCollections.get(position);
        Long documentNumber = receipt.getDocumentNumber();
        // The receipt number is held as a string and parsed here; the document number is already a
        // Long.
        Long receiptNumber = StringUtils.parseLong(receipt.getReceiptNumber());
        String colHeadCashCheque = receipt.getColhCashChq();

        // Maps the cash/cheque code: "C" becomes CASH and "Q" becomes PDC. Any other code,
        // including null, sends an empty payment type.
        String paymentType = "";
        if ("C".equals(colHeadCashCheque)) paymentType = "CASH";
        else if ("Q".equals(colHeadCashCheque)) paymentType = "PDC";

        view.openDetails(documentNumber, receiptNumber, paymentType);
    }

    @Override
    public void attachView(CollectionListFragmentView view) {
        super.attachView(view);
        // An approver who is not a salesman starts on "Pending". Everyone else starts on "All".
        boolean autoPending = !getSession().isSalesman() && getSession().isCollectionApprove();
        this.collectionFilter = autoPending ? "Pending" : "All";
    }

    @Override
    public void filterByPayment(String s) {
        collectionType = s;
        // A filter change always reloads from page 1 and replaces the list.
        pageNo = 1;
        view.showContent();

        if (searching) searchCollections(false);
        else fetchCollections(false);
    }

    @Override
    public void filterByStatus(String status) {
        collectionFilter = status;
        pageNo = 1;
        view.showContent();

        if (searching) searchCollections(false);
        else fetchCollections(false);
    }

    public void loadNextPage() {
        // The counter is raised before the request and is not rolled back if the request fails.
        pageNo++;

        if (searching) {
            searchCollections(true);
        } else {
            fetchCollections(true);
        }
    }

    @Override
    public void onRefreshRequested() {
        exitSearch();
    }

    public void exitSearch() {
        searching = false;

        // A new list is fetched only when a search string was set, so leaving an empty search
        // keeps the current rows.
        boolean hadSearch = !searchString.isEmpty();
        searchString = "";

        if (hadSearch) {
            fetchCollections(false);
        }
    }

    public void enterSearch() {
        // Switches later paging and filters to the search endpoint without sending a request; the
        // first search comes from searchItems.
        searching = true;
        searchString = "";
    }

    @Override
    public void onSearchCleared() {
        enterSearch();
    }
    //endregion

}
