/*
 * Actions the detail activity forwards to its presenter: loading a document by number, approving,
 * printing a captured bitmap, emailing, editing and choosing a location.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.graphics.Bitmap;

import com.garrilia.products.sp.base.Presenter;

interface MDODetailPresenter extends Presenter<MDODetailView> {

    void sendEmail();
    void cancelPrint();
    void printDocument(Bitmap returnedBitmap);
    void approve();
    void requestPrint();
    void start();
    void loadMdo(String mdoNo);
    void confirmApprove();
    void onLocationSelected(String locationName);
    void requestEdit();
}
