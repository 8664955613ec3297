/*
 * Declares the operations the collection details presenter offers: loading and refreshing cheques,
 * reacting to cheque edit and matched-invoice taps, saving the collection, and driving view states
 * such as loading, empty, error and confirmation.
 */
package com.garrilia.products.sp.ui.collection.details;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.TransactionDetail;

import java.util.HashMap;

interface CollectionDetailsPresenter extends Presenter<CollectionDetailsView> {

    /**
     * Returns a Long to Boolean map of the same shape ChequeListAdapter reads to choose button
     * labels and visibility.
     */
    HashMap<Long, Boolean> getInvoiceStatusMap();

    void showEmptyState();

    void finishView();

    void setEditMode(boolean editMode);

    void showChequeList();

    void showError();

    void setLoading(boolean b);

    void loadCheques();

    void refreshCheques();

    void onMatchedInvoicesClick(PostDatedCheque item);

    void showAddCheque();

    void onChequeSelected(TransactionDetail transactionDetail);

    void saveCollection(Long documentNumber, Long receiptNumber, String paymentMode, boolean updateData);

    boolean isEditable();

    void onEditClick(PostDatedCheque item);

    void showConfirmation();

    void requestPermissions();

    void showMessage(String title, String message);

    void showDatePicker();

    void hideProgress();

}
