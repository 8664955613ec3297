/*
 * View contract the balance confirmation presenter uses to supply search suggestions, show
 * customer details and control exit and navigation.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.CustomerInfo;

interface BalanceConfirmationView extends BaseView {

    void close();

    void focusSearchView();

    void showExitDialog();

    void navigateHome();

    void setSuggestionsAdapter(SimpleCursorAdapter adapter);

    void bindSearchListeners();

    void showDetailsFragment(CustomerInfo customerInfo);

    void displayCustomerDetails(CustomerInfo customerInfo);

    void setPendingQuery(String value);

    void refreshOptionsMenu();
}
