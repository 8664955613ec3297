/*
 * Callbacks the presenter uses to show division rows, stock totals, the no-records alert, and one
 * division's detail screen.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.StockTotals;

import java.util.ArrayList;

public interface RegionalStockView extends BaseView {

    void showLocationDetails(DivisionStock divisionStock);

    void showTotals(StockTotals totals);

    void showDivisions(ArrayList<DivisionStock> divisions);

    void showNoRecords();
}
