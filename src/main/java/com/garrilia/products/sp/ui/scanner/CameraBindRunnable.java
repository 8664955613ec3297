/*
 * Runs once the camera provider future completes, storing the provider on the presenter before
 * binding the camera; the order matters because bindCamera throws if the provider is still null.
 */
package com.garrilia.products.sp.ui.scanner;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.ExecutionException;

class CameraBindRunnable implements Runnable {

    final CameraProviderRunnable outer;

    CameraBindRunnable(CameraProviderRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.presenter.cameraProvider = (ProcessCameraProvider) outer.cameraProviderFuture.get();
            outer.presenter.bindCamera();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
