/*
 * Maps each user event directly onto a view call. Up and back both go to handleBackNavigation,
 * which in turn chooses between onChequeBack and onCloseRequested, so this class keeps no state.
 */
package com.garrilia.products.sp.ui.soa.details;

import com.garrilia.products.sp.base.BasePresenter;

public class SOADetailsPresenterImpl extends BasePresenter<SOADetailsView> implements SOADetailsPresenter {

    @Override
    public void onCloseRequested() {
        view.closeScreen();
    }

    @Override
    public void onNavigateUp() {
        view.handleBackNavigation();
    }

    @Override
    public void onBackPressed() {
        view.handleBackNavigation();
    }

    @Override public void onChequeBack() {
        view.popChequeFragment();
    }
}
