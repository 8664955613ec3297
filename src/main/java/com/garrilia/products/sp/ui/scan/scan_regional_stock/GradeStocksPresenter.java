/*
 * Calls the grade screen makes on its presenter: hand over the grade list, then report taps by
 * position.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;

import java.util.ArrayList;

interface GradeStocksPresenter extends Presenter<GradeStocksView> {

    void setGradeData(ArrayList<GradeStocksItem> grades);

    void onGradeSelected(int position);
}
