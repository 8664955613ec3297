/*
 * Loads the regional stock for an item and unit, keeps it, and drives the view through loading,
 * filtering and detail navigation. loadStock posts a request only when nothing is cached. The
 * reply is parsed into a full division list and totals, and a filtered copy is rebuilt from them.
 * The filtered list is what the view shows and what row positions index into. Search, search close
 * and dialog dismissal only rebuild that filtered list from the cached full list.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

import android.text.TextUtils;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.StockTotals;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.RegionalStockRequestBody;

import java.util.ArrayList;

public class RegionalStockPresenterImpl extends BasePresenter<RegionalStockView> implements RegionalStockPresenter {

    private String itemCode;
    private String uomCode;

    /**
     * divisions holds every parsed record; filteredDivisions is the subset currently displayed.
     */
    private ArrayList<DivisionStock> divisions = new ArrayList<>();
    private ArrayList<DivisionStock> filteredDivisions = new ArrayList<>();
    private StockTotals totals;

    @Override
    public void onNoRecordsDismissed() {
        displayAllDivisions();
    }

    @Override
    public void onDivisionClicked(int position) {
        // This works because showDivisions always receives this same list object, so adapter
        // positions line up with it.
        DivisionStock divisionStock = filteredDivisions.get(position);
        view.showLocationDetails(divisionStock);
    }


    @Override
    public void loadStock(String itemCode, String uomCode) {

        this.itemCode = itemCode;
        this.uomCode = uomCode;

        view.showContent();

        // An empty cache triggers a network fetch; otherwise the cached records are rendered again
        // without a request.
        if (divisions.size() == 0) {
            fetchStock();

        } else {
            view.showProgress();
            renderStock();
        }
    }

    @Override
    public void onSearchClosed() {
        displayAllDivisions();
    }

    @Override
    public void filterDivisions(String query) {
        filteredDivisions.clear();
        // An empty query, or no loaded divisions, falls back to showing every division.
        if(!TextUtils.isEmpty(query) && divisions!=null && divisions.size() > 0) {
            query = query.toLowerCase();
            for(DivisionStock divisionStock : divisions) {
                // Matching is a case-insensitive substring test on code, name, company code or
                // company name. For example, "nor" matches a division named "North". A null field
                // is skipped rather than compared.
                if((divisionStock.getDivnCode()!=null && divisionStock.getDivnCode().toLowerCase().contains(query))
                        || (divisionStock.getDivnName()!=null && divisionStock.getDivnName().toLowerCase().contains(query))
                        || (divisionStock.getLcsCompCode()!=null && divisionStock.getLcsCompCode().toLowerCase().contains(query))
                        || (divisionStock.getCompName()!=null && divisionStock.getCompName().toLowerCase().contains(query))) {
                    filteredDivisions.add(divisionStock);
                }
            }
            if(filteredDivisions !=null && filteredDivisions.size() > 0) {
                view.showDivisions(filteredDivisions);
            } else {
                // An empty result still replaces the list so stale rows vanish, then the
                // no-records dialog appears; dismissing it restores all divisions.
                view.showDivisions(filteredDivisions);
                view.showNoRecords();
            }

        } else {
            displayAllDivisions();
        }
    }

    private void fetchStock() {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isNullOrEmpty(errorMessage)) {
                    // A null or empty server message is replaced by the generic fetch-failure
                    // text.
                    errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_regional_stock);
                }
                view.showWarningAndReset(errorMessage);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_regional_stock));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String messageValue) {
                // The text given to onSessionError is the payload parsed as stock records and
                // totals.
                onStockFetched(messageValue);
            }
        }, view);

        // The request body combines the company chosen at login with the item and unit codes
        // stored by loadStock.
        String companyCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());

        RegionalStockRequestBody bodyParams = new RegionalStockRequestBody();
        bodyParams.setCompanyCode(companyCode);
        bodyParams.setItemCode(itemCode);
        bodyParams.setUOMCode(uomCode);
        String url = getStringResource("v4/products/regional-quantity-division");

        getApi().postRequestWithAuth(getAuthHeader(), url, bodyParams).enqueue(callback);
    }

    private void onStockFetched(String messageValue) {
        // The parsed records replace the cache, and the filter is reset so the first render shows
        // every division.
        divisions = ApiResponseParser.parseStockItemRecords(messageValue);
        filteredDivisions.clear();
        filteredDivisions.addAll(divisions);
        totals = ApiResponseParser.parseTotalRegionalStock(messageValue);
        renderStock();
    }

    private void displayAllDivisions() {
        filteredDivisions.clear();
        // When the cache is empty nothing is sent to the view, so the current list stays on
        // screen.
        if(divisions!=null) {
            filteredDivisions.addAll(divisions);
            if(filteredDivisions !=null && filteredDivisions.size()>0) {
                view.showDivisions(filteredDivisions);
            }
        }
    }

    private void renderStock() {
        // The stock is shown only when records exist and totals were parsed; otherwise a warning
        // is shown and the empty state is set.
        if (divisions.size() > 0 && filteredDivisions!=null && filteredDivisions.size()>0 && totals != null) {
            view.showDivisions(filteredDivisions);
            view.showTotals(totals);
        } else {
            view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_regional_stock));
            view.setEmptyState(false);
        }
    }

}
