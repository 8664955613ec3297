/*
 * Presenter contract for the batch list, with loading, text filtering and the two resets that
 * restore the full list.
 */
package com.garrilia.products.sp.ui.regional_stock.batch_details;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.stock.BatchItem;

import java.util.ArrayList;

public interface BatchDetailsPresenter extends Presenter<BatchDetailsView> {

    void onNoRecordsConfirmed();

    void setBatches(ArrayList<BatchItem> batches);

    void onSearchClosed();

    void filterBatches(String newText);
}
