/*
 * Actions the outstanding-invoice screen asks of its presenter: the initial load, and amount and
 * match edits for a row by position.
 */
package com.garrilia.products.sp.allocation;

import com.garrilia.products.sp.base.Presenter;

interface OutstandingInvoicePresenter extends Presenter<OutstandingInvoiceView> {
    void loadInvoices();
    void onAmountChanged(int position, String amountText);
    void onMatchChanged(int position, boolean checked);
}
