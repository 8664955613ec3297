/*
 * Declares the calls the entry screen makes on its presenter: requesting, receiving, cropping and
 * removing cheque images, loading customer details, reacting to the acceptance choice, and the
 * two-step save and then confirm of the entered amounts.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.content.Intent;
import android.net.Uri;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.CustomerInfo;

interface BalanceConfirmationEntryPresenter extends Presenter<BalanceConfirmationEntryView> {

    void addChequeImage(Uri captureUri);

    Uri getCaptureUri();

    void requestImage();

    void onImageCaptured();

    void removeChequeImage(int position);

    void saveBalanceConfirmation(String grossAmount, String pdcAmount, String netAmount, String acceptance, String notes);

    void handlePickedImage(Intent data);

    void loadBalanceDetails();

    /**
     * The fragment calls this after the user accepts the dialog from showConfirmation; the notes
     * already include the signature.
     */
    void confirmBalanceConfirmation(String grossAmount, String pdcAmount, String netAmount,String acceptance, String notes);

    void onBalanceConfirmationLoaded(CustomerInfo balanceConfirmation);

    void onAcceptanceSelected(String acceptance);
}
