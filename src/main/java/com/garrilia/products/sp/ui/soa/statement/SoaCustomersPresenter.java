/*
 * Drives the statement-of-account customer list: it posts paged, searchable customer-list requests
 * and per-customer aging-balance requests, parses the responses and pushes the results to the
 * view. It owns the accumulated customer list and passes it to the view by reference, so when the
 * adapter rebinds a row it shows any later change to that account. Paging state is pageNo and
 * searchString: refresh and search go back to page one, loadNextPage moves forward a page, and an
 * empty next page rolls the page back and removes the load-more row. Choosing an aging slot hides
 * that row's amounts behind a loading indicator until the new balance is applied.
 */
package com.garrilia.products.sp.ui.soa.statement;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.SoaAgingBalance;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.SOAAgingBalancePostRequestBody;
import com.garrilia.products.sp.webservice.SOACustomerListPostRequestBody;

import java.util.ArrayList;
import java.util.List;

public class SoaCustomersPresenter extends BasePresenter<SoaCustomersView> implements SoaCustomersPresenterInterface {

    /**
     * Page that the next loadCustomers call requests, starting at 1.
     */
    private int pageNo = 1;
    private String searchString = "";
    /**
     * All pages fetched so far, in order; adapter positions index straight into this list.
     */
    private List<CustomerAccount> customers = new ArrayList<>();

    /**
     * Fetches the balance of one customer for the slot chosen at spinner index agingSlotPosition.
     * The index is resolved with getNamedAgingSlot so that it matches the spinner, which lists
     * named slots only.
     */
    private void loadAgingBalance(int customerPosition, int agingSlotPosition)
    {
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isNullOrEmpty(message))
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_soa_aging_balance);
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_soa_aging_balance));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String messageDetails) {
                // The response body arrives through this callback and is applied to the same
                // customer position that was requested.
                applyAgingBalance(messageDetails, customerPosition, agingSlotPosition);
            }
        },view);

        CustomerAccount customer = customers.get(customerPosition);
        AgingSlot agingSlot = customer.getNamedAgingSlot(agingSlotPosition);

        if(customer == null || agingSlot == null)
            return;

        SOAAgingBalancePostRequestBody postRequestBody = new SOAAgingBalancePostRequestBody();

        postRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postRequestBody.setUserName(getSession().getUserId());
        postRequestBody.setProcID(customer.getProcId());
        postRequestBody.setCustCode(customer.getCustCode());
        postRequestBody.setAgingSlot(agingSlot.getAgeSlot());
        postRequestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        String url = getStringResource("v4/SOA/GetSummary");

        getApi().postRequestWithAuth(getAuthHeader(), url, postRequestBody).enqueue(callback);
    }

    private void loadCustomers(boolean isLoadNextPage) {
        // showContent runs only for first-page loads; appending a page leaves the current screen
        // as it is.
        if (!isLoadNextPage)
            view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isNullOrEmpty(message))
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_soa_customer_list);
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_soa_customer_list));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String messageDetails) {
                applyCustomers(messageDetails, isLoadNextPage);
            }
        },view);

        SOACustomerListPostRequestBody postRequestBody = new SOACustomerListPostRequestBody();
        postRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postRequestBody.setUserName(getSession().getUserId());
        postRequestBody.setSearchString(searchString);
        postRequestBody.setPageNo(pageNo);
        // This is the same page size the adapter uses to decide whether to offer a load-more row.
        postRequestBody.setPageSize(ServerConfig.getProductItemsPerPage());
        postRequestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        String url = getStringResource("v4/SOA/GetCustomers");

        getApi().postRequestWithAuth(getAuthHeader(), url, postRequestBody).enqueue(callback);
    }

    private void loadNextPage2() {
        // Incremented before the request; applyCustomers undoes it when that page comes back
        // empty.
        pageNo++;
        loadCustomers(true);
    }

    /**
     * Copies the four returned amounts onto the cached account and records the chosen slot index
     * as its term count. The spinner uses that index as its selection the next time the row is
     * bound. Nothing changes when parsing returns null.
     */
    private void applyAgingBalance(String responseJson, int customerPosition, int agingSlotPosition)
    {
        SoaAgingBalance soaAgingBalance = ApiResponseParser.parseAgingBalance(responseJson);

        if(soaAgingBalance != null)
        {
            CustomerAccount customer = customers.get(customerPosition);
            customer.setAgingBal(soaAgingBalance.getAgingBal());
            customer.setGrossOutstanding(soaAgingBalance.getGrossOutstanding());
            customer.setPdcPaid(soaAgingBalance.getPdcPaid());
            customer.setNetBalance(soaAgingBalance.getNetBalance());
            customer.setTermCount(agingSlotPosition);

            view.updateCustomer(customerPosition, customer);
            view.setLoadingVisible(customerPosition, false);
            view.setAmountLayoutVisible(customerPosition, true);
        }
    }

    private void applyCustomers(String responseJson, boolean isLoadNextPage) {
        ArrayList<CustomerAccount> apiCustomers = ApiResponseParser.parseCustomerList(responseJson);

        // A non-empty page replaces the list on a first-page load and is appended on next-page
        // loads.
        if (apiCustomers != null && apiCustomers.size() > 0) {
            if (!isLoadNextPage)
                customers.clear();
            customers.addAll(apiCustomers);
            view.setListVisible(true);
            ((SoaCustomersView) view).showCustomers(customers);
        } else {
            // When there are no results at all, shows the server's message, or a default one, and
            // hides the list.
            if(customers.size() == 0)
            {
                String message = ApiResponseParser.parseMessage(responseJson);

                if (StringUtils.isNullOrEmpty(message))
                    message = view.getContext().getString(R.string.alert_no_soa_customer_details_found);

                view.showWarningAndReset(message);
                view.setListVisible(false);
                view.setEmptyState(false);
            }

            // A first-page load that returns nothing also drops any earlier results, for example a
            // search with no matches after a populated list.
            if (!isLoadNextPage) {
                customers.clear();
                view.setListVisible(false);
                view.setEmptyState(false);
            }
            // Example: with 20 customers loaded, the load-more row asks for page 2. If that page
            // is empty, pageNo goes back to 1 and setHasMore(false) removes the load-more row,
            // leaving 20 rows.
            if (isLoadNextPage)
                pageNo--;
            view.setHasMore(false);
        }
    }

    @Override
    public void refresh() {
        // Clears the search and starts again from page one, turning the load-more row back on.
        pageNo = 1;
        searchString = "";
        view.setHasMore(true);
        loadCustomers(false);
    }

    @Override
    public void loadNextPage() {
        loadNextPage2();
    }

    @Override
    public void reload() {
        // Unlike refresh, keeps the current pageNo and searchString.
        loadCustomers(false);
    }

    @Override
    public void search(String query) {
        // Starts a new result set for the query from page one; applyCustomers replaces the old
        // list when results arrive.
        searchString = query;
        view.hideKeyboard();
        pageNo = 1;
        view.setHasMore(true);
        loadCustomers(false);
    }

    @Override
    public void onItemBound(int position) {

    }

    @Override
    public void onAgingSlotSelected(int position, int agingSlotPosition) {
        // The amounts are hidden and the loading text shown before the request; applyAgingBalance
        // reverses both on success.
        view.setAmountLayoutVisible(position, false);
        view.setLoadingVisible(position, true);
        loadAgingBalance(position, agingSlotPosition);
    }
}
