/*
 * Screen actions the activity presenter can ask for: open creation, or start, run or clear a
 * search.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.BaseView;

interface BalanceConfirmationActivityView extends BaseView {

    void openCreateScreen();

    void clearSearch();

    void startSearch();

    void search(String query);
}
