/*
 * Declares the toolbar events the activity hands to its presenter: add, and search submit, open
 * and close.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.Presenter;

interface BalanceConfirmationActivityPresenter extends Presenter<BalanceConfirmationActivityView> {

    void onAddClicked();

    void onSearchSubmit(String query);

    void onSearchOpened();

    void onSearchClosed();
}
