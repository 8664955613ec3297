/*
 * Lists what the collection details presenter can ask its screen to do: show the summary, cheque
 * list, invoices, receipt and attachments, and toggle refreshing, saving, editing, dirty and
 * progress states.
 */
package com.garrilia.products.sp.ui.collection.details;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;

import java.util.ArrayList;

interface CollectionDetailsView extends BaseView {

    void showSummary(PaymentCollections response);

    void setMatchedState(boolean matched);

    void showNoInvoices();

    void showInvoices(ArrayList<InvoiceMatch> invoices);

    void setRefreshing(boolean b);

    void setVisibleState(boolean b);

    void showReceipt(CustomerAccount customer, ArrayList<LedgerEntry> ledgerEntry, PaymentCollections details);

    /**
     * Delivers the cheques and outstanding ledger entries together, along with a single cheque and
     * a flag for whether the receipt is shown.
     */
    void showCollectionData(ArrayList<PostDatedCheque> cheques, ArrayList<LedgerEntry> outstandingInvoices, PostDatedCheque postDatedCheque, boolean showReceipt);

    void setSaveEnabled(boolean b);

    void setButtonsEnabled(boolean b);

    void setCreateMode(boolean b);

    void showSignature();

    void showAttachments(String[] subjects, String[] paths, String name, Uri uri);

    /**
     * Lets the presenter read the cheques the screen currently holds.
     */
    ArrayList<PostDatedCheque> getCheques();

    void showTitle(String title);

    void setDirty(boolean dirty);

    void showProgressDialog();

    void setEnabled(boolean b);
}
