/*
 * Calls the scanner screen makes into its presenter for camera permission, camera start-up and the
 * typed code.
 */
package com.garrilia.products.sp.ui.scanner;

import android.text.Editable;

import com.garrilia.products.sp.base.Presenter;

interface ScannerPresenter extends Presenter<ScannerView> {

    boolean hasCameraPermission();

    void onManualCodeChanged(Editable editable);

    void checkCameraAndStart();

    void initScanner();

    void onManualCodeSubmitted(String s);
}
