/*
 * Actions the statement-of-account list screen asks of its presenter: search, load, up and back.
 */
package com.garrilia.products.sp.ui.soa;

import com.garrilia.products.sp.base.Presenter;

interface SoaPresenter extends Presenter<SoaView> {
    void searchCustomers(String searchKey);

    void loadList();

    void navigateUp();

    void handleBack();
}
