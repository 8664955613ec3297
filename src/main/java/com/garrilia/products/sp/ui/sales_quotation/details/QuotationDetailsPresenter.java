/*
 * Declares what the quotation details screen asks of its presenter: loading header and products,
 * submitting, deleting, refreshing, tab state and sharing.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import com.garrilia.products.sp.base.Presenter;

interface QuotationDetailsPresenter extends Presenter<QuotationDetailsView> {

    void loadDetails();

    void loadProducts(String quotationId, boolean clearExisting);

    void submitQuotation();

    void deleteQuotation();

    void refreshDetails();

    int getSelectedTab();

    void onShare();


}
