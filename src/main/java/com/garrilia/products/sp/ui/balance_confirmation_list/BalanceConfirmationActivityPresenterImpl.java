/*
 * Maps each toolbar event one to one onto a view call and keeps no state: add opens creation,
 * submit searches, open starts the search and close clears it.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.BasePresenter;

public class BalanceConfirmationActivityPresenterImpl extends BasePresenter<BalanceConfirmationActivityView> implements BalanceConfirmationActivityPresenter {

    @Override
    public void onAddClicked() {
        view.openCreateScreen();
    }

    @Override
    public void onSearchSubmit(String pattern) {
        view.search(pattern);
    }

    @Override
    public void onSearchOpened() {
        view.startSearch();
    }

    @Override
    public void onSearchClosed() {
        view.clearSearch();
    }
}
