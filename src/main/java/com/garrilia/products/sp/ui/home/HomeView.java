/*
 * Callbacks the home presenter uses to change the screen: drawer setup and closing, fragment
 * switches, the logout dialog and leaving.
 */
package com.garrilia.products.sp.ui.home;

import com.garrilia.products.sp.base.BaseView;

interface HomeView extends BaseView {
    void setupDrawer();

    void showHomeFragment();

    void closeDrawer();

    void showLogoutDialog();

    void navigateToLogin2();

    void finishActivity();

    void showSettings();
}
