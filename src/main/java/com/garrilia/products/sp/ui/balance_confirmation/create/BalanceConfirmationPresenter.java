/*
 * Presenter contract for the balance confirmation entry screen: customer search and selection,
 * back and exit handling, and unsaved-change checks.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import com.garrilia.products.sp.base.Presenter;

interface BalanceConfirmationPresenter extends Presenter<BalanceConfirmationView> {

    void searchCustomers(String value);

    void handleBack();

    void clearSearch();

    void init();

    void exitConfirmed();

    void exitCancelled();

    boolean hasUnsavedChanges();

    void selectCustomer(String customerId, int position);

    void discardChanges();
}
