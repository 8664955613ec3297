/*
 * Lists the callbacks the collection form fragment sends to its presenter: one per button, switch
 * or text change, plus the outcomes of dialogs the presenter asked the view to show. The text
 * callbacks carry the field's whole current text.
 */
package com.garrilia.products.sp.ui.collection.create;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.aging.CustomerAccount;

interface CollectionCreatePresenter2 extends Presenter<CollectionCreateView2> {
    void onViewReady();

    void onCashChequeSwitched(boolean b);

    void onAmountChanged(String amount);

    void onNotesChanged(String notes);

    void onCustomerNameChanged(String customerName);

    void onAddChequeClicked();

    void onChequeEdited(PostDatedCheque cheque);

    void onChequeDeleted(PostDatedCheque cheque);

    void onChequeDialogSaved();

    /**
     * Receives back the amount the presenter passed to showAmountMismatchDialog.
     */
    void onAmountMismatchConfirmed(Double matchingAmount);

    void onAmountMismatchCancelled();

    void onMatchInvoiceClicked();

    void onCashExceedsBalanceConfirmed();

    void onSaveClicked();

    void onCashDiscardConfirmed(boolean close);

    void onCashDiscardCancelled(boolean close);

    void onChequeDiscardConfirmed(boolean discard);

    void onChequeDiscardCancelled(boolean discard);

    void onResetClicked();

    void onAdvancedOutstandingToggled(boolean advancedOutstanding);

    void onViewSoaClicked();

    void onCustomerSelected(CustomerAccount account);
}
