/*
 * Posted to the preview view by the presenter, it registers a CameraBindRunnable on the camera
 * provider future. Binding then runs on the main executor, taken from the scanner view's context,
 * once the provider is ready.
 */
package com.garrilia.products.sp.ui.scanner;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

class CameraProviderRunnable implements Runnable {

    final ListenableFuture cameraProviderFuture;
    final ScannerPresenterImpl presenter;

    CameraProviderRunnable(ScannerPresenterImpl presenter, ListenableFuture cameraProviderFuture) {
        this.presenter = presenter;
        this.cameraProviderFuture = cameraProviderFuture;
    }

    @Override
    public void run() {
        cameraProviderFuture.addListener(new CameraBindRunnable(this),
                ContextCompat.getMainExecutor(presenter.getScannerView().getContext()));
    }
}
