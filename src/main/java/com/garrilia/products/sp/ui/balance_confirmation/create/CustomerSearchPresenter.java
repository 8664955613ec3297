/*
 * Runs the customer search that starts a balance confirmation and tracks which customer is chosen.
 * init fetches a guid for the view and hands it a cursor adapter for suggestions. Each query
 * cancels the search still in flight, shows a blank placeholder row and posts the search; the
 * reply replaces allCustomers, and every customer becomes a "code - name" row whose _ID is its
 * index. selectCustomer maps a picked position back through visibleCustomers, which is rebuilt in
 * the same order as the rows. A chosen customer counts as unsaved work when the user tries to
 * leave.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.ResultListener;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.CustomerListRequestBody;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class CustomerSearchPresenter extends BasePresenter<BalanceConfirmationView>
        implements BalanceConfirmationPresenter {
    /**
     * Created in init; its cursor is swapped on each search and each reply.
     */
    private SimpleCursorAdapter suggestionAdapter;
    private ArrayList<CustomerInfo> allCustomers;
    /**
     * Index-aligned with the cursor rows, so a suggestion position can be used to look up the
     * customer.
     */
    private ArrayList<CustomerInfo> visibleCustomers = new ArrayList<>();
    private CustomerInfo selectedCustomer;
    /**
     * Only the customer search call is kept, so a newer query can cancel it.
     */
    private Call<ResponseBody> apiCall;



    private void initSuggestionAdapter() {
        String[] columns = new String[] {
                "Customer"
        };
        int[] to = new int[]{
                R.id.search_suggestion_text_view
        };

        // The "Customer" column is bound to the suggestion text view; the adapter starts with no
        // cursor, and flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
        suggestionAdapter = new SimpleCursorAdapter(view.getContext(),
                R.layout.layout_search_suggestion_text_view, null, columns, to,
                2);
    }

    private void showEmptyCursor() {
        // One row with id 0 and empty text replaces the old suggestions while the new search runs.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                BaseColumns._ID,"Customer"
        });
        matrixCursor.addRow(new Object[] {0,""});
        suggestionAdapter.changeCursor(matrixCursor);
    }

    private void searchCustomers2(String queryString) {

        // The earlier request is cancelled first, so only the latest query has a request in
        // flight.
        clearSearch();
        showEmptyCursor();

        ApiCallback listApiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {

                String displayMessage = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_fetch_customer_list) : errorMessage;
                view.showWarningWithAction(displayMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Choosing the dialog action closes the view, so a failed customer list
                        // ends the search screen.
                        view.close();
                    }
                });
            }

            // A lost connection is ignored here: no message appears and the placeholder row stays.
            @Override
            public void onNoConnection() {

            }

            @Override
            public void onUnauthorized() {

                logout2();
            }

            @Override
            public void onSessionError(String errorMessage) {

                // The string is the response JSON, parsed into the customer list.
                handleCustomerData(errorMessage);
            }
        }, view);
        CustomerListRequestBody requestBody = new CustomerListRequestBody();
        requestBody.setSalesmanCode(getSession().getSalesmanCode());
        requestBody.setUserName(getSession().getUserId());
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setSearchString(queryString);
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        String url = getStringResource("v4/balanceconfirmation/GetCustomers");
        apiCall= getApi().postRequestWithAuth(getAuthHeader(), url, requestBody);
        view.showContent();
        apiCall.enqueue(listApiCallback);
    }

    /**
     * Posts the session user id and passes the data string parsed from the reply to
     * view.setPendingQuery.
     */
    private void fetchGuid() {
        view.showContent();

        ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                view.showProgress();

                String displayMessage = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_guid) : errorMessage;
                view.showWarningWithAction(displayMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                String emConnection = view.getContext().getString(R.string.alert_unable_to_guid);
                view.showToast(emConnection);
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String errorMessage) {
                view.showProgress();
                String guid =  ApiResponseParser.parseDataString(errorMessage);
                view.setPendingQuery(guid);
            }
        }, view);

        ResultListener resultListener = new ResultListener();
        SessionManager session = SessionManager.newInstance();
        // The ResultListener, after onResult receives the session user id, is what is sent as the
        // request body.
        resultListener.onResult(session.getCompany((view.getContext())).getUserId());
        String url = getStringResource("v4/Account/GetGuid");
        Call<ResponseBody> call = getApi().postRequestWithAuth(getAuthHeader(), url, resultListener);
        call.enqueue(apiCallback);
    }



    /**
     * allCustomers must be set before this runs, which handleCustomerData ensures; e.g. a customer
     * with code A100 and name Store becomes the row (0, "A100 - Store") and visibleCustomers[0].
     */
    private void filterCustomers(String filter) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                BaseColumns._ID,"Customer"
        });
        visibleCustomers.clear();
        int index = 0;

        for (CustomerInfo customer: allCustomers) {

            String name = customer.getName();

            String suggestion = customer.getCustCode() + " - " + name;
            matrixCursor.addRow(new Object[] {index, suggestion});
            visibleCustomers.add(customer);
            index = index + 1;

        }

        suggestionAdapter.changeCursor(matrixCursor);
        view.focusSearchView();
    }


    @Override
    public void init() {
        // fetchGuid is asynchronous, so its reply reaches the view only after the adapter setup
        // below.
        fetchGuid();
        initSuggestionAdapter();
        view.setSuggestionsAdapter(suggestionAdapter);
        view.refreshOptionsMenu();
        // selectedCustomer is still null on the first call.
        view.showDetailsFragment(selectedCustomer);
    }

    @Override
    public void handleBack() {
        view.showExitDialog();
    }

    @Override
    public void searchCustomers(String query) {
        Log.i("Search ", "onSearchQueryTextChange "+query);
        searchCustomers2(query);
    }

    @Override
    public void selectCustomer(String selectionText, int position) {
        // The row text is rebuilt and compared with selectionText, so a position from an outdated
        // list that now holds another customer is ignored.
        CustomerInfo customer = visibleCustomers.get(position);
        String suggestion = customer.getCustCode() + " - " + customer.getName();
        if(suggestion.equals(selectionText)){
            // Only customers allowed a balance confirmation are kept; any other choice clears the
            // selection and shows the already-exists error.
            if(customer.getBCAllowed()){
                selectedCustomer = customer;
                view.displayCustomerDetails(customer);
                view.refreshOptionsMenu();
                view.hideKeyboard();
            }else{
                selectedCustomer = null;
                view.showErrorDialog(view.getContext().getString(R.string.alert_balance_confirmation_already_exists));
            }

        }

    }

    @Override
    public void discardChanges() {
        view.refreshOptionsMenu();
        view.hideKeyboard();
    }

    @Override
    public void clearSearch() {
        if(apiCall != null) {
            apiCall.cancel();
            apiCall = null;
        }
    }

    @Override
    public void exitConfirmed() {
        view.navigateHome();
    }

    @Override
    public void exitCancelled() {

    }

    @Override
    public boolean hasUnsavedChanges() {

        // Any selected customer counts as unsaved work, whether or not anything was entered.
        return selectedCustomer!=null;
    }


    /**
     * An unparsable or empty reply leaves an empty list, and its message is shown only when one is
     * present.
     */
    private void handleCustomerData(String responseJson) {
        ArrayList<CustomerInfo> customers = ApiResponseParser.parseCustomerInfoList(responseJson);
        if (customers != null && customers.size()>0) {
            allCustomers = customers;
        } else {
            allCustomers = new ArrayList<>();
            String errorMessage = ApiResponseParser.parseMessage(responseJson);
            if (errorMessage != null && !errorMessage.isEmpty()) {
                view.showErrorDialog(errorMessage);
            }
        }

        // The suggestions are rebuilt and the search listeners are bound only after a search reply
        // has been handled.
        filterCustomers("");
        view.bindSearchListeners();

    }


}
