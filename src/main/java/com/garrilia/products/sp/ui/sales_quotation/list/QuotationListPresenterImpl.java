/*
 * Fetches quotations from the server page by page and keeps the accumulated list it hands to the
 * view. refresh resets pageNumber to 1 and replaces the list, while loadMore increments pageNumber
 * and appends to it. Each response is parsed and each item gets a status label from its approval
 * and submit codes. The result is then shown, or turned into a warning or an empty state.
 */
package com.garrilia.products.sp.ui.sales_quotation.list;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.quotation.QuotationListPostRequestBody;

import java.util.ArrayList;

public class QuotationListPresenterImpl extends BasePresenter<QuotationListView> implements QuotationListPresenter {

    private int pageNumber = 1;
    private ArrayList<QuotationHeader> quotations = new ArrayList<>();

    private void fetchQuotations(final boolean isLoadMore) {
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onSessionError(String responseText) {
                // The response text delivered to onSessionError is the one parsed as the quotation
                // list.
                handleQuotationResponse(responseText, isLoadMore);
            }

            @Override
            public void onError(String errorMessage) {
                // Falls back to a generic message when the server's error text is empty.
                String error = StringUtils.isEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_fetch_quotation_list) : errorMessage;
                view.showWarningAndReset(error);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_quotation_list));
            }
        }, view);

        QuotationListPostRequestBody postRequestBody = new QuotationListPostRequestBody();
        postRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postRequestBody.setUserName(getSession().getUserId());
        // The request uses transaction code CRQUOT with the current page number and the configured
        // page size. The adapter uses that same size to decide whether another page may exist.
        postRequestBody.setTransactionCode("CRQUOT");
        postRequestBody.setPageNumber(pageNumber);
        postRequestBody.setPageSize(ServerConfig.getInvoiceListPageSize());
        postRequestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        String url = getStringResource("v4/quotation/GetQuotations");
        getApi().postRequestWithAuth(getAuthHeader(), url, postRequestBody).enqueue(callback);
    }

    private void loadNextPage() {
        // Incremented before fetching, so the request carries the next page. Only refresh sets it
        // back to 1.
        pageNumber++;
        fetchQuotations(true);
    }

    private void handleQuotationResponse(String response, boolean isLoadMore) {
        ArrayList<QuotationHeader> list = ApiResponseParser.parseAllQuotationTrackerInvoices(response);
        setStatusLable(list);
        if (list != null && list.size() > 0) {

            // A refresh clears the list before appending, so page one replaces the old rows, while
            // a load-more keeps them. With a page size of 20, 20 rows shown plus a next page of 5
            // makes 25. The adapter then sees 25 is not a multiple of 20 and drops its trailing
            // row.
            if (!isLoadMore) quotations.clear();
            quotations.addAll(list);

            view.setListVisible(true);
            ((QuotationListView) view).showQuotations(quotations);

        } else {
            // A warning appears only when nothing is on screen. It uses the server's message if
            // one is present, otherwise a generic one.
            if (quotations.size() == 0) {
                String result = ApiResponseParser.parseMessage(response);
                if (StringUtils.isEmpty(result)) result = view.getContext().getString(R.string.alert_unable_to_fetch_quotation_list);
                view.showWarningAndReset(result);
            }
            // After a refresh that returns nothing, the old rows are cleared so the list is hidden
            // below.
            if (!isLoadMore) quotations.clear();
            // An empty next page keeps the rows already shown.
            if (quotations.size() == 0) {
                view.setListVisible(false);

                view.setEmptyState(false);
            }
        }
    }
    private void setStatusLable(ArrayList<QuotationHeader> list){

        for (QuotationHeader item:list
             ) {
            String lable = "";
           Integer  apprStatus = item.getApprStatus();
            Integer submitStatus = item.getSubmitStatus();
            Integer postStatus = item.getPostStatus();
            // Each item gets the first matching label among saved, submitted and approved, judged
            // on both its approval and submit status. Any other combination yields an empty label.
            // The label is stored in remarks, which the adapter shows as the row's status.
            if(apprStatus == ServerConfig.getInvoiceApprStatusForSaved() && submitStatus == ServerConfig.getInvoiceSubmitStatusForSaved()){
                lable =  view.getContext().getString(R.string.saved);
            }else if(apprStatus== ServerConfig.getInvoiceApprStatusForSubmitted()  && submitStatus == ServerConfig.getInvoiceSubmitStatusForSubmitted() ){
                lable =  view.getContext().getString(R.string.submitted);
            }
            else if(apprStatus == ServerConfig.getInvoiceApprStatusForApproved()   && submitStatus == ServerConfig.getInvoiceSubmitStatusForApproved() ){
                lable =  view.getContext().getString(R.string.approved);
            }

            item.setRemarks(lable);
        }
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    public void refresh() {
        // Restores the content view before the page-one request goes out.
        view.showContent();
        pageNumber = 1;
        fetchQuotations(false);
    }

    @Override
    public void onRefresh() {
        // A toolbar-triggered reload behaves exactly like refresh.
        refresh();
    }
}
