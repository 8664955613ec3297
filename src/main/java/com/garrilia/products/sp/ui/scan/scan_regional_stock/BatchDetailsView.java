/*
 * Callbacks the batch presenter uses to show a list or report that a search found nothing.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

interface BatchDetailsView extends BaseView {

    void showBatches(ArrayList<ScanRegionalBatchDetailsData> batches);

    void showNoRecordsFound();
}
