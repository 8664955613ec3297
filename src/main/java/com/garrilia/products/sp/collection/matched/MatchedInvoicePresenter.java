/*
 * Presenter contract for the matched-invoice screen, with a single load action.
 */
package com.garrilia.products.sp.collection.matched;

import com.garrilia.products.sp.base.Presenter;

interface MatchedInvoicePresenter extends Presenter<MatchedInvoiceView> {
    void loadInvoices();
}
