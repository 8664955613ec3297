/*
 * Keeps the full batch list and a working list of the rows that match the current search, and
 * pushes either to the view. setBatches must be called before filtering can find anything;
 * filterBatches matches a query against batch number and batch size, and both onSearchClosed and
 * onNoRecordsConfirmed rebuild the working list from the full one.
 */
package com.garrilia.products.sp.ui.regional_stock.batch_details;

import android.text.TextUtils;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.stock.BatchItem;

import java.util.ArrayList;

public class BatchDetailsPresenterImpl extends BasePresenter<BatchDetailsView> implements BatchDetailsPresenter {

    private ArrayList<BatchItem> allBatches;
    /**
     * This same list object is handed to the view, so clearing or refilling it changes the data
     * the adapter holds.
     */
    private ArrayList<BatchItem> filteredBatches = new ArrayList<>();

    private void showAllBatches() {
        filteredBatches.clear();
        if (allBatches != null) {
            filteredBatches.addAll(allBatches);
            if (filteredBatches != null && filteredBatches.size() > 0) {
                // With no batches at all the view is not called and keeps what it showed before.
                view.showBatches(filteredBatches);
            }
        }
    }

    @Override
    public void onNoRecordsConfirmed() {
        showAllBatches();
    }

    @Override
    public void setBatches(ArrayList<BatchItem> BatchListData) {
        this.allBatches = BatchListData;
        filteredBatches.addAll(BatchListData);
        if (filteredBatches != null && filteredBatches.size() > 0) {
            view.showProgress();
            view.showBatches(BatchListData);
        }
    }

    @Override
    public void onSearchClosed() {
        showAllBatches();
    }

    @Override
    public void filterBatches(String newText) {
        filteredBatches.clear();
        // An empty or null query restores the whole list instead of filtering.
        if (TextUtils.isEmpty(newText)) {
            showAllBatches();
        } else if (allBatches != null && allBatches.size() > 0) {
            String query = newText.toLowerCase();
            for (BatchItem BatchItem : allBatches) {
                // Case-insensitive substring match; && binds tighter than ||, so each null check
                // guards only its own field, e.g. query "ab" matches batch number "XAB12" even
                // when batch size is null.
                if (BatchItem.getBatchNo() != null && BatchItem.getBatchNo().toLowerCase().contains(query) ||
                        BatchItem.getBatchSize() != null && BatchItem.getBatchSize().toLowerCase().contains(query)) {
                    filteredBatches.add(BatchItem);
                }
            }
            if (filteredBatches != null && filteredBatches.size() > 0) {
                view.showBatches(filteredBatches);
            } else {
                // The emptied list is pushed first so the screen shows no rows behind the alert.
                view.showBatches(filteredBatches);
                view.showNoRecordsAlert();
            }
        } else {
            showAllBatches();
        }
    }
}
