package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;
import com.garrilia.products.sp.model.ReconciliationRecord;

interface BalanceConfirmationListView extends BaseView {
    /**
     * When clear is true the adapter is replaced; hasMore controls the trailing load-more row.
     */
    void showList(ArrayList<ReconciliationRecord> data, boolean hasMore, boolean clear);

    void showSearchLengthError();

    void showSearchStringInvalid();
}
