/*
 * Operations the add-item screen calls on its presenter: loading launch data, item search and
 * suggestions, grade and unit selection, batch mode, adding, editing and deleting batches, and
 * saving. Results come back through MDOAddItemView.
 */
package com.garrilia.products.sp.ui.mdo.item;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public interface MDOAddItemPresenter extends Presenter<MDOAddItemView> {
    void loadInitialData();
    void setBatchMode(boolean isBatchPresent);
    void clearBatchState();
    void clearBatchItems();
    void clearBatchTotals();
    /**
     * quantity is the raw text of the quantity field. shouldAddMore is true from the add-more
     * control and false from save.
     */
    void saveBatch(String itemCode, String itemName, String quantity, String remarks, boolean shouldAddMore);
    void updateBatchItem(MaterialDocBatch batch, String itemCode, String itemName);
    void deleteBatch(MaterialDocBatch batch);
    void removeBatch(MaterialDocBatch batch);
    void onGradeSelected(int index);
    void onUomSelected(int index);
    void initSuggestions();
    void onSuggestionSelected(String selection, int position);
    void onSearchCleared();
    void searchItems(String newText);
    void onBatchItemSelected(MaterialDocBatch item);
    void addItem(String itemCode, String itemName);
    void loadItem(DispatchItem item, boolean editable, int reference);
    void switchToManualEntry();
    int getDefaultUomIndex();
    String getSearchQuery();
    /**
     * A non-empty result makes back navigation return these items to the caller.
     */
    ArrayList<DispatchItem> getSelectedItems();
}
