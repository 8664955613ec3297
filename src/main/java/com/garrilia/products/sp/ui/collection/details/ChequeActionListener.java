/*
 * Callback for cheque row taps; each method receives the cheque whose button was pressed.
 */
package com.garrilia.products.sp.ui.collection.details;

import com.garrilia.products.sp.model2.PostDatedCheque;

public interface ChequeActionListener {

    void onMatchedInvoicesClick(PostDatedCheque cheque);

    void onEditClick(PostDatedCheque cheque);
}
