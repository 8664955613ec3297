/*
 * Declares the callbacks the cheque dialog forwards to its presenter: field edits, bank choice,
 * button taps, answers to confirmation dialogs and image results. The dialog calls
 * createCameraFile and then getCameraImageUri to get the system-camera photo before cropping.
 */
package com.garrilia.products.sp.cheque;

import android.content.Intent;
import android.net.Uri;

import com.garrilia.products.sp.base.Presenter;

public interface ChequeCollectionPresenter extends Presenter<ChequeCollectionView> {

    void onDiscardAmount();

    void onBankSelected(String bank);

    void onGalleryImageSelected(Uri uri);

    Uri getCameraImageUri();

    void onPickImageRequested();

    void createCameraFile();

    void onChequeNumberChanged(String chequeNumber);

    void onImagePicked(Intent data);

    void onAmountChanged(String amount);

    void onViewReady();

    void onProceedConfirmed();

    void onDeleteClicked();

    void onDueDateClicked();

    void onAmountMismatchConfirmed(Double amount);

    void onUpdateClicked();

    void onDiscardConfirmed();

    void onSaveClicked();

    void onCancelClicked();

}
