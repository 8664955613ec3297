/*
 * Display callbacks for the batch list: show a given set of batches, or report an empty search.
 */
package com.garrilia.products.sp.ui.regional_stock.batch_details;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.stock.BatchItem;

import java.util.ArrayList;

public interface BatchDetailsView extends BaseView {

    void showBatches(ArrayList<BatchItem> batches);

    void showNoRecordsAlert();
}
