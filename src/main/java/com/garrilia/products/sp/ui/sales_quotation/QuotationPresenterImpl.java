/*
 * Forwards each request straight to the view and keeps no state; back and home both call
 * view.navigateHome, so the two inputs act the same.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import com.garrilia.products.sp.base.BasePresenter;

public class QuotationPresenterImpl extends BasePresenter<QuotationView> implements QuotationPresenter {

    @Override
    public void loadQuotationList() {
        view.showQuotationList();
    }

    @Override
    public void navigateHome() {
        view.navigateHome();
    }

    @Override
    public void onBack() {
        view.navigateHome();
    }
}
