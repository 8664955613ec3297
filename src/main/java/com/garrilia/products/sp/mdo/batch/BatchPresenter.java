/*
 * Operations the batch dialog calls on its presenter: supplying product info and a batch to edit,
 * building and querying suggestions, choosing one, clearing or cancelling a search, and checking
 * and saving form values.
 */
package com.garrilia.products.sp.mdo.batch;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public interface BatchPresenter extends Presenter<BatchView> {
    void setProductInfo(LocationInfo info);

    void editBatch(MaterialDocBatch batchItem);

    void setupSuggestions();

    void selectSuggestion(String batchNo, int position);

    void saveBatch(String quantity, String size, String pcs, String batchNo, ArrayList<MaterialDocBatch> batchList);

    void cancelFetch();

    void searchBatches(String query);

    void clearSearch();

}
