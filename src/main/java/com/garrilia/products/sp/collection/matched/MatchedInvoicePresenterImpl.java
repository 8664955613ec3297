/*
 * Holds the matched invoices given at construction. On load it sends them to the view when the
 * list is non-null and non-empty, and otherwise calls setEmptyState(false) on the view.
 */
package com.garrilia.products.sp.collection.matched;

import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.base.BasePresenter;

import java.util.ArrayList;

public class MatchedInvoicePresenterImpl extends BasePresenter<MatchedInvoiceView> implements MatchedInvoicePresenter {

    private ArrayList<InvoiceMatch> invoices;

    public MatchedInvoicePresenterImpl(ArrayList<InvoiceMatch> invoices) {
        this.invoices = invoices;
    }

    @Override
    public void loadInvoices() {
        if (invoices != null && invoices.size() > 0) {
            view.showInvoices(invoices);
        } else {
            view.setEmptyState(false);
        }
    }
}
