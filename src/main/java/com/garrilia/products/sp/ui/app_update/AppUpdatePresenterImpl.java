/*
 * On update click, opens the store listing and then closes the view; close itself does nothing.
 */
package com.garrilia.products.sp.ui.app_update;

import com.garrilia.products.sp.base.BasePresenter;

public class AppUpdatePresenterImpl extends BasePresenter<AppUpdateView> implements AppUpdatePresenter {

    @Override
    public void onUpdateClicked() {
        view.openPlayStore();
        view.close();
    }

    @Override
    public void close() {
    }
}
