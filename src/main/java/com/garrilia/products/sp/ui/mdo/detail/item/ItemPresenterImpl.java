/*
 * Fills the item detail view from one dispatch item through the ItemView setters. onViewReady
 * hands control back to the view, and the view answers by calling bindItem with the item and its
 * reference. bindItem stores the reference in selectedPosition and pushes the description, grade,
 * unit, quantity, remarks and any batch totals. It then uses that reference and the item's sys id
 * to decide whether to lock the inputs.
 */
package com.garrilia.products.sp.ui.mdo.detail.item;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;
import java.util.List;

public class ItemPresenterImpl extends BasePresenter<ItemView> implements ItemPresenter {
    private int selectedPosition = -1;

    private boolean isSelectionValid() {
        // Both -1 and 1 count as not valid. Any other reference, such as 0 or 3, makes the item
        // read-only.
        return selectedPosition != -1 && selectedPosition != 1;
    }

    private boolean hasBatchQuantity(DispatchItem item) {
        return item != null && item.getSysId() > 0L;
    }

    @Override
    public void onViewReady() {
        view.showItemDetails();
    }

    @Override
    public void bindItem(DispatchItem item, int reference) {
        selectedPosition = reference;
        view.setSearchText(item.getDescription());
        view.setProgressVisible(true);
        // Grade options come from the session. indexOf returns -1 when the item's grade is not
        // among them.
        final ArrayList<String> gradeList = new ArrayList<>(getSession().getGradeList());
        view.setGradeOptions(gradeList, 0);
        final int gradeIndex = gradeList.indexOf(item.getGrade());
        view.setGradeSelection(gradeIndex);

        ArrayList<UnitOfMeasure> uoms = new ArrayList<>();
        // The unit list holds only the item's own unit, so the index found below is 0.
        uoms.add(item.getUom());
        view.setUomOptions(uoms, 0);
        final int uomIndex = uoms.indexOf(item.getUom());
        view.setUomSelection(uomIndex);

        view.setQuantity(item.getQuantity());
        view.setRemarks(item.getRemarks());
        view.setBatchSwitchEnabled(false);

        // show the batches already attached to the item, with their totals
        if (item.hasBatches()) {
            view.setBatchVisible(true);
            // With batches, the quantity and pieces shown are sums over the batch list. For
            // example, batch quantities 2.5 and 1.5 show as 4.0.
            double totalQuantity = 0, totalPieces = 0;
            List<MaterialDocBatch> batchList = item.getBatchList();
            for (MaterialDocBatch batchItem : batchList) {
                totalQuantity += batchItem.getQty();
            }
            view.setQuantity(totalQuantity);
            for (MaterialDocBatch batchItem : batchList) {
                totalPieces += batchItem.getPieces();
            }
            view.setQuantity(totalQuantity);
            view.setBatchPieces(totalPieces);
            // The cast requires getBatchList to hold an ArrayList at runtime.
            view.showBatches((ArrayList<MaterialDocBatch>) batchList);
        } else {
            view.setBatchVisible(false);
        }

        // read-only when a reference is set or the item already has a sys id
        if (isSelectionValid() || hasBatchQuantity(item)) {
            view.setProgressVisible(true);
            // Grade, unit and search are locked only here. Quantity and remarks are already
            // disabled by their own setters.
            view.disableInputs();
        }
    }
}
