/*
 * Presenter contract for the details screen, taking its close, up, back and cheque-back events.
 */
package com.garrilia.products.sp.ui.soa.details;

import com.garrilia.products.sp.base.Presenter;

public interface SOADetailsPresenter extends Presenter<SOADetailsView> {

    void onCloseRequested();

    void onNavigateUp();

    void onBackPressed();

    void onChequeBack();
}
