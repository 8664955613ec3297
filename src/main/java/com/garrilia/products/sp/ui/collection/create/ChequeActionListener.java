/*
 * Callbacks a cheque row raises to its host for the match-invoice and edit buttons, each receiving
 * that row's cheque.
 */
package com.garrilia.products.sp.ui.collection.create;

import com.garrilia.products.sp.model2.PostDatedCheque;

public interface ChequeActionListener {
    void onMatchInvoiceClicked(PostDatedCheque cheque);

    void onEditClicked(PostDatedCheque cheque);
}
