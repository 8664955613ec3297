/*
 * Defines the home presenter: it supplies the drawer menu items and handles the initial load, menu
 * selection, and the logout and exit requests.
 */
package com.garrilia.products.sp.ui.home;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.IntTuple;

import java.util.List;

interface HomePresenter extends Presenter<HomeView> {
    List<IntTuple> getMenuItems();

    void loadInitialView();

    void onLogoutClicked();

    void selectMenuItem(int position);

    void confirmLogout();

    void logout();
}
