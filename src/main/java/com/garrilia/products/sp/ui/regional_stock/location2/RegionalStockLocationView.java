/*
 * Callbacks the location presenter uses to show a location list or to open the grade breakdown of
 * one location.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.stock.GradeStock;
import com.garrilia.products.sp.stock.LocationStock;

import java.util.ArrayList;

public interface RegionalStockLocationView extends BaseView {
    void showLocations(ArrayList<LocationStock> LocationStocks);

    void showGradeDetails(ArrayList<GradeStock> GradeStocks);
}
