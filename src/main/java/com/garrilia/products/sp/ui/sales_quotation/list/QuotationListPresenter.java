package com.garrilia.products.sp.ui.sales_quotation.list;

import com.garrilia.products.sp.base.Presenter;

interface QuotationListPresenter extends Presenter<QuotationListView> {

    /**
     * Requests the next page and appends it to the list already shown.
     */
    void loadMore();

    void refresh();

    void onRefresh();
}
