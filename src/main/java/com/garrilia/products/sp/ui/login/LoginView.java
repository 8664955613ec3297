package com.garrilia.products.sp.ui.login;

import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

/**
 * Callbacks the login presenter uses to close the screen, open home and show companies.
 */
interface LoginView extends BaseView {

    void closeScreen();

    void openHome();

    void showCompanies(ArrayList<String> companies, int defaultPosition);

}
