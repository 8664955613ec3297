/*
 * Forwards each screen action straight to the view, holding no state: loading shows progress and
 * then the customer list, a search passes its term on, and both up and back go home.
 */
package com.garrilia.products.sp.ui.soa;

import com.garrilia.products.sp.base.BasePresenter;

public class SoaPresenterImpl extends BasePresenter<SoaView> implements SoaPresenter {

    @Override
    public void searchCustomers(String searchKey) {

        view.filterCustomers(searchKey);
    }

    @Override
    public void loadList() {

        view.showProgress();
        view.showCustomerList();
    }

    @Override
    public void navigateUp() {

        view.navigateHome();
    }

    @Override
    public void handleBack() {

        view.navigateHome();
    }
}
