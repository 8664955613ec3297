/*
 * Declares what the presenter can ask of the entry screen: filling acceptance choices and customer
 * details, opening the camera or gallery, showing or resetting cheque thumbnails, toggling Save,
 * asking for confirmation, clearing the form and returning home.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.model.VssvInfo;

import java.util.ArrayList;

interface BalanceConfirmationEntryView extends BaseView {

    void populateAcceptanceSpinner(ArrayList<VssvInfo> customers, int pos);

    void openCamera(Uri outputFileUri);

    void clearFields();

    void showBalanceDetails(CustomerInfo balanceConfirmation);

    void openGallery();

    void showChequeImages(ArrayList<Uri> chequeUris);

    void setSaveEnabled(boolean enabled);

    /**
     * Proceeding in the dialog sends the confirmed values back through confirmBalanceConfirmation.
     */
    void showConfirmation(String message, String signature);

    void navigateToHome();

    void resetChequeImages();
}
