/*
 * Holds the paging and search state behind the list and issues its requests through
 * getStringResource. loadNextPage increments pageNo and picks the search or normal request by
 * searchMode. onSearch resets pageNo to 1 and validates the query before runSearch. The fragment's
 * search hooks toggle searchMode, and reload and refresh call the customer acceptance endpoint.
 * Requests that read view.getContext() need an attached view.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.MessageListener;
import com.garrilia.products.sp.base.SelectionListener;
import com.garrilia.products.sp.model.ReconciliationRecord;
import com.garrilia.products.sp.model.VssvInfo;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.collection.CollectionSearchPostRequestBody;

import java.util.ArrayList;

public class BalanceConfirmationListPresenterImpl extends BasePresenter<BalanceConfirmationListView> implements BalanceConfirmationListPresenter {

    private ArrayList<ReconciliationRecord> entries = new ArrayList<>();
    private ArrayList<ReconciliationRecord> searchResults = new ArrayList<>();
    private ArrayList<VssvInfo> items = new ArrayList<>();
    /**
     * One-based page counter; onSearch resets it to 1 and loadNextPage increments it before each
     * fetch.
     */
    private int pageNo = 1;
    /**
     * Both start as "All"; attachView may replace collectionFilter, and both go with every search
     * request.
     */
    private String collectionType, collectionFilter;
    private String searchString;
    private boolean searchMode;

    public BalanceConfirmationListPresenterImpl() {
        collectionType = "All";
        collectionFilter = "All";
        searchString = "";
        searchMode = false;
    }

    @Override
    public void onReload() {
        fetchCustomerAcceptance();
    }

    @Override
    public void onRefresh() {
        onReload();
    }

    private void fetchEntries(boolean smoothScroll) {
        SelectionListener body = new SelectionListener();
        body.onTextChanged(getSession().getUserId());
        body.onCountChanged(ServerConfig.getProductItemsPerPage());
        body.onIndexSelected(pageNo);
        String apiRequest = "";
        getStringResource(apiRequest);
    }

    private void fetchSearchResults(boolean smoothScroll) {
        CollectionSearchPostRequestBody body = new CollectionSearchPostRequestBody();
        // Company and location are read through view.getContext(), so this needs an attached view.
        body.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        body.setUserName(getSession().getUserId());
        body.setSalesmanCode(getSession().getSalesmanCode());
        body.setCollectionType(collectionType);
        body.setCollectionFilter(collectionFilter);
        body.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        body.setPageSize(ServerConfig.getProductItemsPerPage());
        body.setPageNo(pageNo);
        body.setSalesman(getSession().isSalesman());
        body.setSearchString(searchString);
        String apiRequest = "";
        getStringResource(apiRequest);
    }

    @Override
    public void attachView(BalanceConfirmationListView view) {
        super.attachView(view);
        // Salesmen always get "All"; other users get "Pending" only when they may approve collections.
        collectionFilter = getSession().isSalesman() ? "All" : getSession().isCollectionApprove() ? "Pending" : "All";
    }

    private void fetchCustomerAcceptance() {
        view.showContent();
        new MessageListener().onMessage(SessionManager.newInstance().getCompany(view.getContext()).getUserId());
        String apiRequest = "v4/balanceconfirmation/customeracceptance";
        getStringResource(apiRequest);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onSearch(String searchString) {
        // The reset comes before validation, so even a rejected query restarts paging from page 1.
        pageNo = 1;
        searchString = searchString.trim();
        this.searchString = searchString;
        // Checks run in order: an empty query does nothing, fewer than 3 characters shows the
        // length error, a space shows the invalid error, and anything else searches. Example: "
        // ab " trims to "ab" and fails on length; "abc def" fails the space check; " abc" runs.
        if (searchString.isEmpty()) {

        } else if (!isSearchLengthValid(searchString)) {
            view.showSearchLengthError();
        } else if (!isSingleWord(searchString)) {
            view.showSearchStringInvalid();
        } else {
            runSearch();
        }
    }

    @Override
    public void onItemClicked(int index) {
        ReconciliationRecord productInfo = searchResults.get(index);
    }

    private boolean isSearchLengthValid(String searchString) {
        return !searchString.isEmpty() && searchString.length() >= 3;
    }

    private boolean isSingleWord(String searchString) {
        // Only the space character counts; a tab inside the query passes this check.
        return !searchString.contains(" ");
    }

    private void runSearch() {
        // The list is cleared in place, and showList with clear true builds a fresh adapter on it;
        // while it is empty the count is 0, so the footer cannot show yet.
        searchResults.clear();
        ((BalanceConfirmationListView) view).showList(searchResults, true, true);
        view.showContent();
        fetchSearchResults(false);
    }

    public void loadNextPage() {
        // Incremented first, so after page 1 the request asks for page 2.
        pageNo++;
        if (searchMode) {
            fetchSearchResults(true);
        } else {
            fetchEntries(true);
        }
    }

    public void clearSearchMode() {
        searchMode = false;
        // The old string is checked before it is wiped: closing after a searched query refetches
        // the normal list, and closing without one sends nothing.
        boolean isEmpty = searchString.isEmpty();
        searchString = "";
        if (!isEmpty) {
            fetchEntries(false);
        }
    }

    public void startSearchMode() {
        searchMode = true;
        // Cleared so that closing the search without submitting finds an empty string and skips
        // the refetch.
        searchString = "";
    }

    @Override
    public void onSearchCleared() {
        clearSearchMode();
    }

    @Override
    public void onSearchStarted() {
        startSearchMode();
    }
}
