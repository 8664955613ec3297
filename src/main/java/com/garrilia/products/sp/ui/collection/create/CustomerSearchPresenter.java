/*
 * Runs the customer search that comes before a collection: each query is sent to the customer list
 * endpoint, the reply becomes a cursor of "code - name" suggestions, and picking one hands that
 * customer to the collection screen. loadCollection must run before any search, because it builds
 * the suggestion adapter that both the loading row and the result list are written into. customers
 * holds the last reply and suggestionCustomers mirrors the cursor rows by position, which is how
 * selectCustomer maps a picked row back to an account. Only one request is kept: a new query or
 * clearSearch cancels the previous one.
 */
package com.garrilia.products.sp.ui.collection.create;

import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.CustomerListRequestBody;

import java.util.ArrayList;

public class CustomerSearchPresenter extends BasePresenter<CollectionCreateView> implements CollectionCreatePresenter {
    /**
     * Replaced on each reply, with an empty list when the reply holds no customers.
     */
    private ArrayList<CustomerAccount> customers;
    private androidx.cursoradapter.widget.SimpleCursorAdapter suggestionAdapter;
    private CustomerAccount selectedCustomer;
    /**
     * Kept in the same order as the cursor rows built in refreshSuggestions, so row position n is
     * suggestionCustomers.get(n).
     */
    private ArrayList<CustomerAccount> suggestionCustomers = new ArrayList<>();
    private retrofit2.Call<okhttp3.ResponseBody> customerRequest;
    /**
     * True until the first matching selection, so the company and location snackbar is scheduled
     * only once.
     */
    private boolean openCollection = true;
    private DelayedRunner locationFetcher;

    @Override
    public void onFragmentBackPressed() {
        view.showExitConfirmation();
    }

    @Override
    public void onNavigateUp() {
        view.showExitConfirmation();
    }

    @Override
    public void onSearchQuery(String query) {
        Log.i("Search ", "onSearchQueryTextChange " + query);
        fetchCustomers(query);
    }

    @Override
    public void cancelExit() {

    }

    @Override
    public void confirmExit() {
        view.popCollectionFragments();
    }

    @Override
    public void selectCustomer(String suggestion, int position) {
        // The position must fall within suggestionCustomers, and the label check below confirms
        // the row still shows this account; code C001 with name Main Store must give exactly "C001
        // - Main Store", otherwise nothing happens.
        CustomerAccount account = suggestionCustomers.get(position);
        String customerName = account.getName();
        if ((account.getCustCode() + " - " + customerName).equals(suggestion)) {
            selectedCustomer = account;
            view.updateCollectionFragment(selectedCustomer);
            view.refreshOptionsMenu();
            view.hideKeyboard();
            // the location snackbar is shown only for the first selection
            if (openCollection) {
                scheduleLocationRefresh();
                openCollection = false;
            }
        }
    }

    @Override
    public void clearSearch() {
        // Cancels the in-flight customer request and drops the reference, so only the latest
        // query's call is kept.
        if (customerRequest != null) {
            customerRequest.cancel();
            customerRequest = null;
        }
    }

    @Override
    public void loadCollection() {
        createSuggestionAdapter();
        view.setSuggestionsAdapter(suggestionAdapter);
        view.refreshOptionsMenu();
        view.openCollectionFragment(selectedCustomer);
    }

    @Override
    public void discardSelection() {
        view.refreshOptionsMenu();
        view.hideKeyboard();
    }

    @Override
    public boolean hasUnsavedChanges() {
        return selectedCustomer != null;
    }

    private void scheduleLocationRefresh() {
        // When the runner fires, it shows the company code and location code as "company -
        // location", read from the session at that moment rather than when the runner was
        // scheduled.
        locationFetcher = new DelayedRunner(view, new DelayedRunner.TimeoutCallback() {
            @Override
            public void onTimeout() {
                String locationText = String.format("%1$s - %2$s",
                        SessionManager.getSelectedCompanyOnLogin(view.getContext()),
                        SessionManager.getCustomLocationCode(view.getContext()));
                view.showSnackbar(locationText);
            }
        });
        locationFetcher.runDelayed(1000L);
    }

    private void fetchCustomers(String query) {
        // Cancels the previous call first, then shows a single blank row while the request runs,
        // until the reply replaces it.
        clearSearch();
        showLoadingSuggestion();
        ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onNoConnection() {

            }

            @Override
            public void onError(String message) {
                // An empty server message falls back to the generic customer-list error, and the
                // dialog's action closes the view.
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_customer_list);
                }
                view.showWarningWithAction(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.close();
                    }
                });
            }

            @Override
            public void onSessionError(String message) {
                // The reply is parsed here: a non-empty customer list replaces customers;
                // otherwise the list is emptied and any server message is shown as an error before
                // the empty suggestion list is built.
                ArrayList<CustomerAccount> customersResponse = ApiResponseParser.parseCustomerList(message);
                if (customersResponse != null && customersResponse.size() > 0) {
                    customers = customersResponse;
                } else {
                    customers = new ArrayList<>();
                    String errorMsg = ApiResponseParser.parseMessage(message);
                    if (errorMsg != null && !errorMsg.isEmpty()) {
                        view.showErrorDialog(errorMsg);
                    }
                }
                refreshSuggestions("");
                view.setupSearchView();
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }
        }, view);
        // The request carries the salesman code and user id from the session, the company selected
        // at login, the custom location code from SessionManager, and the query as the search
        // string.
        CustomerListRequestBody requestBody = new CustomerListRequestBody();
        requestBody.setSalesmanCode(getSession().getSalesmanCode());
        requestBody.setUserName(getSession().getUserId());
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setSearchString(query);
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        String apiUrl = getStringResource("v4/Collection/GetCustomers");
        customerRequest = getApi().postRequestWithAuth(getAuthHeader(), apiUrl, requestBody);
        // Content is shown as soon as the call is built, before any reply arrives.
        view.showContent();
        customerRequest.enqueue(apiCallback);
    }

    private void refreshSuggestions(String query) {
        // CursorAdapter needs an _id column, and Customer holds the label the adapter binds to the
        // suggestion text view.
        String[] columns = new String[]{"_id", "Customer"};
        int index = 0;
        MatrixCursor cursor = new MatrixCursor(columns);
        suggestionCustomers.clear();
        for (CustomerAccount account : customers) {
            String customerName = account.getName();
            // Ids run 0, 1, 2 in list order, matching each account's position in
            // suggestionCustomers.
            Object[] temp = new Object[]{Integer.valueOf(index++), account.getCustCode() + " - " + customerName};
            cursor.addRow(temp);
            suggestionCustomers.add(account);
        }
        suggestionAdapter.changeCursor(cursor);
        view.focusSearchView();
    }

    private void createSuggestionAdapter() {
        final String[] from = new String[]{"Customer"};
        final int[] to = new int[]{R.id.search_suggestion_text_view};
        // The last argument, 2, is CursorAdapter's FLAG_REGISTER_CONTENT_OBSERVER, and the
        // layout's text view shows the Customer column.
        suggestionAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(view.getContext(),
                R.layout.layout_search_suggestion_text_view,
                null,
                from,
                to,
                2);
    }

    private void showLoadingSuggestion() {
        String[] columns = new String[]{"_id", "Customer"};
        MatrixCursor cursor = new MatrixCursor(columns);
        // A single row with id 0 and an empty label is shown while the request runs.
        Object[] temp = new Object[]{Integer.valueOf(0), ""};
        cursor.addRow(temp);
        suggestionAdapter.changeCursor(cursor);
    }
}
