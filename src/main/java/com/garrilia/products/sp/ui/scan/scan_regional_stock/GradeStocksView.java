/*
 * Callbacks the grade presenter uses to show the grade list or open one grade's batches.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

interface GradeStocksView extends BaseView {

    void showBatchDetails(ArrayList<ScanRegionalBatchDetailsData> batches);

    void showGradeStocks(ArrayList<GradeStocksItem> grades);

}
