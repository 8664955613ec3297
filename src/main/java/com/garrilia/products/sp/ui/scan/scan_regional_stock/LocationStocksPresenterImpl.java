/*
 * Maps a tapped location to its grades and hands them to the view; it keeps no state, as the list
 * comes with each call.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.LocationsStocksItem;

import java.util.ArrayList;

public class LocationStocksPresenterImpl extends BasePresenter<LocationStocksView> implements LocationStocksPresenter {

    @Override
    public void onLocationSelected(ArrayList<LocationsStocksItem> locList, int position) {
        // The position is used as is, so it must index the same list the adapter shows.
        ArrayList<GradeStocksItem> grades = (ArrayList<GradeStocksItem>) locList.get(position).getGradeStocks();
        view.showGradeStocks(grades);
    }

}
