/*
 * Calls the batch screen makes on its presenter: load the list once, filter it, and restore it
 * after a search.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

interface BatchDetailsPresenter extends Presenter<BatchDetailsView> {

    void reloadBatches();

    void setBatchData(ArrayList<ScanRegionalBatchDetailsData> batchDataList);

    void onSearchClosed();

    void filterBatches(String query);
}
