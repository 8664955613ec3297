/*
 * Presenter contract for the update screen: the button click and closing.
 */
package com.garrilia.products.sp.ui.app_update;

import com.garrilia.products.sp.base.Presenter;

interface AppUpdatePresenter extends Presenter<AppUpdateView> {

    void onUpdateClicked();

    void close();
}
