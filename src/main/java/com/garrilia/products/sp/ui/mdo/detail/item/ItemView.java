/*
 * Setters the presenter uses to drive the item detail screen. The implementer writes each value
 * into a widget and decides which inputs stay editable.
 */
package com.garrilia.products.sp.ui.mdo.detail.item;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public interface ItemView extends BaseView {
    void setSearchText(String text);

    void setBatchVisible(boolean value);
    void setGradeSelection(int position);

    void setUomSelection(int position);

    /**
     * The position sets the spinner's selection straight after the options are installed.
     */
    void setGradeOptions(ArrayList<String> options, int position);

    void setUomOptions(ArrayList<UnitOfMeasure> options, int position);

    void setProgressVisible(boolean value);

    void setRemarks(String remarks);

    void setQuantity(double quantity);

    void disableInputs();

    void showItemDetails();

    void showBatches(final ArrayList<MaterialDocBatch> list);

    void setBatchSwitchEnabled(boolean value);

    void setBatchPieces(final double pieces);
}
