/*
 * Callbacks the batch presenter uses to drive the dialog: filling and disabling form fields,
 * toggling the manual batch number and search areas, switching to update wording, showing
 * suggestions or the manual-entry prompt, and handing back a finished batch.
 */
package com.garrilia.products.sp.mdo.batch;

import android.database.MatrixCursor;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model3.MaterialDocBatch;

public interface BatchView extends BaseView {
    void setQuantity(int i);

    void showManualEntryAlert();

    void setBatchContainerVisible(boolean b);

    void setSize(String size);

    void setNoOfPcs(int pcs);

    void clearBatchNo();

    void setSuggestionsAdapter(androidx.cursoradapter.widget.SimpleCursorAdapter adapter);

    void disableBatchNo(String batchNo);

    void focusSearch();

    void hideSearchLayout();

    void setSearchQuery(String query);

    void showBatchNo(String batchNo);

    void showUpdateTitle();

    void updateSuggestions(MatrixCursor matrixCursor);

    void submitBatch(MaterialDocBatch batch);
}
