/*
 * Gets location stock either from a list handed in or from a POST to the location-gradestocks
 * endpoint, then tells the view to show it, warn, or open grade details. locations holds the list
 * whose positions match the rows on screen, so onLocationSelected must come after setLocations or
 * a finished fetch. Fetched data is parsed, copied into cachedLocations and shown from that copy.
 * Failures become a warning, with a fallback message when the server sends none.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.GradeStock;
import com.garrilia.products.sp.stock.LocationStock;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.LocationGradeStockRequestBody;

import java.util.ArrayList;

public class RegionalStockLocationPresenterImpl extends BasePresenter<RegionalStockLocationView> implements RegionalStockLocationPresenter {
    /**
     * The list that row positions index into; null until setLocations gets a non-empty list or a
     * fetch response is parsed.
     */
    private ArrayList<LocationStock> locations;
    /**
     * The same object is kept across fetches: each fetch clears and refills it before it is handed
     * to the view.
     */
    private ArrayList<LocationStock> cachedLocations = new ArrayList<>();

    private void fetchLocationStock(DivisionStock divisionStock, String itemCode, String uomCode) {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                // An empty server message is replaced by the generic regional-stock alert text.
                if (StringUtils.isEmpty(errorMessage)) {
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
            public void onSessionError(String response) {
                Log.i("Response", response);
                onLocationsLoaded(response);
            }
        }, view);

        // The request carries the division code and company code of the chosen division, plus the
        // item and UOM codes passed in.
        LocationGradeStockRequestBody requestBody = new LocationGradeStockRequestBody();
        requestBody.setDIVN_CODE(divisionStock.getDivnCode());
        requestBody.setCompanyCode(divisionStock.getLcsCompCode());
        requestBody.setItemCode(itemCode);
        requestBody.setUOMCode(uomCode);

        String url = getStringResource("v4/products/location-gradestocks");
        // enqueue sends the request asynchronously with the auth header; every outcome arrives on
        // the callback above.
        getApi().postRequestWithAuth(getAuthHeader(), url, requestBody).enqueue(callback);
    }

    private void onLocationsLoaded(String response) {
        locations = ApiResponseParser.parseDataList(response);
        cachedLocations.clear();
        cachedLocations.addAll(locations);
        showLocationsOrError();
    }

    private void showLocationsOrError() {
        // The list is shown only when parsing gave at least one location; an empty result gets the
        // generic alert and setEmptyState(false).
        if (locations.size() > 0 && cachedLocations != null && cachedLocations.size() > 0) {
            view.showLocations(cachedLocations);
        } else {
            view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_regional_stock));
            view.setEmptyState(false);
        }
    }


    @Override
    public void loadLocationStock(DivisionStock divisionStock, String itemCode, String uomCode) {
        fetchLocationStock(divisionStock, itemCode, uomCode);
    }

    @Override
    public void onLocationSelected(int position) {
        // position comes from the adapter, so it indexes the list on screen; tapping a location
        // with no grades does nothing.
        ArrayList<GradeStock> gradeStocks = locations.get(position).getGradeStocks();
        if (gradeStocks != null && gradeStocks.size() > 0) {
            view.showGradeDetails(gradeStocks);
        }
    }

    @Override
    public void setLocations(ArrayList<LocationStock> Locations) {
        // A null or empty list only sets the empty state and shows nothing.
        if (Locations != null && Locations.size() > 0) {
            // Keep the shown list so that a selected position can be resolved
            locations = Locations;
            view.showProgress();
            view.showLocations(Locations);
        } else {
            view.setEmptyState(false);
        }
    }
}
