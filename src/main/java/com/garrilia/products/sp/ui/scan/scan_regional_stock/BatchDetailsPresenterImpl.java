/*
 * Holds the batch list for the batch screen and filters it by batch number or batch size. The full
 * list set by setBatchData stays in batchData; filteredBatches is one reusable list that is
 * cleared and refilled for each filter or reset and handed to the view.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.text.TextUtils;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

public class BatchDetailsPresenterImpl extends BasePresenter<BatchDetailsView> implements BatchDetailsPresenter {

    private ArrayList<ScanRegionalBatchDetailsData> batchData;

    /**
     * The same instance every time, so the adapter built from it shows the contents of the latest
     * filter.
     */
    private final ArrayList<ScanRegionalBatchDetailsData> filteredBatches = new ArrayList<>();

    private void displayAllBatches() {
        filteredBatches.clear();
        if (batchData != null) {
            filteredBatches.addAll(batchData);
            if (filteredBatches != null && filteredBatches.size() > 0)
                view.showBatches(filteredBatches);
        }
    }

    @Override
    public void reloadBatches() {
        displayAllBatches();
    }

    /**
     * The full list itself is shown, not the filtered one; an empty list shows nothing at all.
     */
    @Override
    public void setBatchData(ArrayList<ScanRegionalBatchDetailsData> batchDataList) {
        this.batchData = batchDataList;
        filteredBatches.addAll(batchDataList);
        if (filteredBatches != null && filteredBatches.size() > 0) {
            view.showProgress();
            view.showBatches(batchData);
        }
    }

    @Override
    public void onSearchClosed() {
        displayAllBatches();
    }

    @Override
    public void filterBatches(String filterText) {
        filteredBatches.clear();
        // An empty query or no data falls back to the full list instead of filtering; && binds
        // tighter than || here.
        if (TextUtils.isEmpty(filterText) || batchData == null || batchData != null && batchData.size() == 0) {
            displayAllBatches();
            return;
        }
        // Matching is a case-insensitive substring test on either field: query "b1" keeps a batch
        // numbered "XB12" or one whose size text holds "B1".
        String newText = filterText.toLowerCase();
        for (ScanRegionalBatchDetailsData batchData : batchData) {
            String batchNo = batchData.getBATCHNO();
            String batchSize = batchData.getBATCHSIZE();
            if (batchNo != null && batchNo.toLowerCase().contains(newText) || batchSize != null && batchSize.toLowerCase().contains(newText)) {
                filteredBatches.add(batchData);
            }
        }
        if (filteredBatches != null && filteredBatches.size() > 0)
            view.showBatches(filteredBatches);
        else {
            view.showBatches(filteredBatches);
            view.showNoRecordsFound();
        }

    }

}
