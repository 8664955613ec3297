/*
 * Callback that receives the grades of the tapped location.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;

import java.util.ArrayList;

public interface LocationStocksView extends BaseView {

    void showGradeStocks(ArrayList<GradeStocksItem> grades);
}
