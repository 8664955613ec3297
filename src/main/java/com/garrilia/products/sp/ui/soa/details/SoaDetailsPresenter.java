/*
 * Actions the SOA details fragment forwards: header, button and invoice-row events, loading, the
 * end of selection mode and the return from the email activity.
 */
package com.garrilia.products.sp.ui.soa.details;

import com.garrilia.products.sp.base.Presenter;

interface SoaDetailsPresenter extends Presenter<SoaDetailsView> {

    void onEmailSoaClicked();

    void onCreatePdcClicked();

    void onInvoiceTapped(int position);

    void onSelectionModeFinished();

    void onSecurityChequeClicked();

    void loadSoa();

    void onPostDatedChequeClicked();

    void onInvoiceLongPressed(int position);

    void onCollectionReturned();

    void onInvoiceSelectionToggled(int position);

}
