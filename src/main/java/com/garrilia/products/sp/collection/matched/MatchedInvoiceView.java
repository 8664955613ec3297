/*
 * View contract for the matched-invoice screen: show a given list of matched invoices.
 */
package com.garrilia.products.sp.collection.matched;

import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

interface MatchedInvoiceView extends BaseView {
    void showInvoices(ArrayList<InvoiceMatch> invoiceMatches);
}
