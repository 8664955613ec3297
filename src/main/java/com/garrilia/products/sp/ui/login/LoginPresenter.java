/*
 * Declares the actions the login view forwards to its presenter: screen setup, loading and
 * resetting companies, extracting a code, and login.
 */
package com.garrilia.products.sp.ui.login;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.products.sp.base.Presenter;

interface LoginPresenter extends Presenter<LoginView> {

    void initScreen();

    void resetCompanyList();

    void login(String username, String password, String company, AppCompatActivity activity);

    void loadCompanies(String username);

    String extractCompanyCode(String selectedCompany);

}
