/*
 * Commands the presenter uses to drive the SOA details screen: filling the customer, aging and
 * invoice sections, toggling visibility, running invoice selection through a counted action mode,
 * highlighting rows by adapter position, and leaving for email, cheque lists or a collection
 * screen.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.aging.AgingSummary;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.aging.PostDatedCheque;

import java.util.ArrayList;
import java.util.List;

interface SoaDetailsView extends BaseView {

    void highlightChildLayout(int position);

    void showChequeList(ArrayList<PostDatedCheque> chequeList);

    void showAgingSummary(AgingSummary agingSummary);

    void refreshActionMode();

    void sendSoaEmail(String[] to, String subject, Uri uri);

    void startSelectionMode();

    void highlightSelectedInvoice(int position);

    void resetSelectionCount();

    void closeScreen();

    void openSelectedInvoices(ArrayList<LedgerEntry> allocatedEntry);

    void setEmailButtonVisible(boolean visible);

    void showCustomerAccount(CustomerAccount account);

    void incrementSelectionCount();

    void setContentVisible(boolean visible);

    /**
     * The only query here; every other method returns void.
     */
    boolean isSelectionMode();

    void hideInvoiceList();

    void showInvoices(List<LedgerEntry> pendingTransaction);
}
