/*
 * Lists what a collection form presenter can ask its view to do: toggle sections, buttons and
 * switches, fill or clear fields, list cheques, and show prompts whose answers come back through
 * the matching presenter callbacks. In CollectionCreateFragment, the switch setters do not echo
 * back to the presenter, while setAmount and setNotes do.
 */
package com.garrilia.products.sp.ui.collection.create;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;

import java.util.ArrayList;

interface CollectionCreateView2 extends BaseView {
    void setCashLayoutVisible(boolean visible);

    void setChequeDetailsVisible(boolean visible);

    void setAddChequeEnabled(boolean enabled);

    void setMatchInvoiceEnabled(boolean enabled);

    void setCashChequeSwitch(boolean cash);

    void setAdvancedOutstandingChecked(boolean advancedOutstanding);

    void setSaveEnabled(boolean enabled);

    void restoreAdvancedOutstandingChecked(boolean advancedOutstanding);

    void setAmountEnabled(boolean b);

    void showChequeDialog(ArrayList<PostDatedCheque> postDatedChequeList, ArrayList<LedgerEntry> bankList, PostDatedCheque cheque, boolean editMode);

    void setCustomerNameEditable(boolean b);

    void setCustomerNameVisible(boolean visible);

    void showCheques(ArrayList<PostDatedCheque> chequeList);

    void resetChequeList();

    void showCashCollectionError(int dialogTypeResId);

    void showCustomer(CustomerAccount account, boolean isCreate);

    void clearCustomerDetails();

    void setReceiptDate(String billDate);

    void setAmount(String s);

    void setNotes(String s);

    void openOutstandingInvoices(CustomerAccount selectedCustomer, ArrayList<LedgerEntry> invoiceList, PaymentCollections collections);

    void showAmountMismatchDialog(Double matchingAmount);

    /**
     * The fragment's prompt reports only a confirmation back; cancelling just closes it.
     */
    void confirmCashExceedsBalance(String cashAmount);

    void confirmCashDiscard(boolean close);

    void confirmChequeDiscard(boolean discard);

    /**
     * The fragment's version unboxes both numbers, so neither may be null.
     */
    void openCollectionDetails(Long documentNumber, Long receiptNumber, String collectionType);

    void openSoaDetails(CustomerAccount customerAccount);
}
