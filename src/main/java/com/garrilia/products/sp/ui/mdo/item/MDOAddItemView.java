/*
 * Callbacks the presenter uses to drive the add-item screen. They fill the grade and unit
 * spinners, search suggestions and item fields, switch batch mode and the batch list, and show the
 * batch and manual-entry dialogs. They also lock fields and end the screen with the chosen items.
 */
package com.garrilia.products.sp.ui.mdo.item;

import android.database.MatrixCursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public interface MDOAddItemView extends BaseView {
    void setFormEnabled(boolean manualEntry);
    void hideAddMoreButton();
    void clearItemFields();
    void setGradeSelection(int selection);
    void setSelectedItemCode(String itemCode);
    void setBatchPieces(int count);
    void setUomSelection(int selection);
    void clearQuantity();
    void setSelectedItemName(String itemName);
    void setRemarks(String remarks);
    void showAddBatchDialog(MaterialDocBatch item, LocationInfo location);
    void setBatchMode(boolean isBatchPresent);
    void showBatchDialogWithList(LocationInfo location, ArrayList<MaterialDocBatch> batches);
    void updateSuggestions(MatrixCursor cursor);
    void setSearchItemName(String itemName);
    void setQuantity(double quantity);
    void resetForm();
    void disableFields();
    void submitItem();
    void setUomList(ArrayList<UnitOfMeasure> unitOfMeasures, int newIndex);
    void setGradeList(ArrayList<String> grades, int newIndex);
    void setBatchSwitchEnabled(boolean enable);
    void showBatchList(ArrayList<MaterialDocBatch> batches);
    void showAddManuallyDialog();
    void updateBatchList(ArrayList<MaterialDocBatch> batches);
    void setBatchSectionVisible(boolean visible);
    /**
     * Receives the suggestions adapter from the presenter, for the screen to attach to its search
     * box.
     */
    void setSuggestionsAdapter(SimpleCursorAdapter adapter);
    /**
     * True limits quantity input to whole numbers. False also accepts a decimal point.
     */
    void setQuantityDecimal(boolean wholeNumber);
    void initSearchListeners();
    void focusSearch();
    /**
     * Ends the screen with these items as its result.
     */
    void returnItemList(ArrayList<DispatchItem> items);
}
