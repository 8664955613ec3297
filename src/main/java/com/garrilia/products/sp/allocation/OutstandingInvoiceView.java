/*
 * Calls a presenter makes to update the outstanding-invoice screen: installing the list adapter,
 * setting the three summary texts, and updating one row's balance, match amount or checkbox by
 * position.
 */
package com.garrilia.products.sp.allocation;

import com.garrilia.products.sp.base.BaseView;

interface OutstandingInvoiceView extends BaseView {

    void setAdapter(OutstandingInvoiceAdapter adapter);
    void setMatchedInvoices(String docNos);
    void setUnmatchedAmount(String docNos);
    void setTotalCollection(String docNos);
    void setBalanceAmount(int position, String balanceAmount);
    void setMatchAmount(int position, String matchAmount);
    void setMatched(int position, boolean checked);
}
