/*
 * Presenter contract for the quotation list activity: load the list and handle home and back
 * navigation.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import com.garrilia.products.sp.base.Presenter;

interface QuotationPresenter extends Presenter<QuotationView> {
    void loadQuotationList();

    void navigateHome();

    void onBack();
}
