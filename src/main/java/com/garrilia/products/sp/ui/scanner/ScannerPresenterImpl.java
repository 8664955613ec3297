/*
 * Drives the scanner screen: it checks or requests camera permission, creates a one-thread
 * executor and fetches the CameraX provider. Once the provider is ready, it binds a back-camera
 * preview and an image analysis use case whose frames go to BarcodeAnalyzer. The analyzer's
 * results reach analyzerListener, which takes the first non-empty value, shuts the executor down
 * and passes the value to the view. Typed codes take the shorter path through
 * onManualCodeSubmitted. detachView unbinds the camera before the base class detaches the view.
 */
package com.garrilia.products.sp.ui.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.garrilia.products.sp.base.BasePresenter;
import com.google.common.util.concurrent.ListenableFuture;
import c.b.d.b.a.a;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScannerPresenterImpl extends BasePresenter<ScannerView> implements ScannerPresenter {

    /**
     * Created in initCameraProvider and used by bindCamera as the analyzer's thread; once shut
     * down after a result, it accepts no new tasks.
     */
    private ExecutorService cameraExecutor;
    /**
     * Set by CameraBindRunnable from the provider future and null until then, which releaseCamera
     * tolerates and bindCamera rejects.
     */
    ProcessCameraProvider cameraProvider;
    String scannedValue;

    ScanResultListener analyzerListener = new ScanResultListener() {
        @Override
        public void onBarcodesDetected(List<a> barcodeList) {
            String value;
            // Walks the list in order and delivers the first element with a non-empty value; e.g.
            // an empty value followed by 123 skips the first and delivers 123.
            for (a barcode : barcodeList) {
                value = barcode.b();
                Log.i("SCANNED_VALUE", String.valueOf(value));
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                // After shutdown the executor takes no new frame tasks, but tasks already queued
                // still run, so the view's once-only guard covers any late result.
                cameraExecutor.shutdown();
                scannedValue = value;
                view.showScanResult(value);
                break;
            }
        }

        @Override
        public void onScanError(String message) {
            view.showToast(message);
        }
    };

    /**
     * Called from CameraBindRunnable after the provider is stored; it replaces any earlier use
     * cases, and a binding failure is logged rather than thrown.
     */
    final void bindCamera() {
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        Preview preview = new Preview.Builder().build();

        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .build();

        // The analyzer is attached before binding so frames are handled as soon as the camera
        // starts.
        imageAnalysis.setAnalyzer(cameraExecutor, new BarcodeAnalyzer(view.getContext(), analyzerListener));

        // Unbind the use cases before rebinding them
        releaseCamera();

        try {
            // The cast requires the view to also be a LifecycleOwner; the bound camera then starts
            // and stops with that lifecycle.
            cameraProvider.bindToLifecycle((LifecycleOwner) view, cameraSelector, preview, imageAnalysis);
            if (view.getPreviewView() != null) {
                preview.setSurfaceProvider(view.getPreviewView().getSurfaceProvider());
            }
        } catch (Exception exc) {
            Log.e("", "Use case binding failed", exc);
        }
    }

    // For CameraProviderRunnable, which is outside BasePresenter's package.
    ScannerView getScannerView() {
        return view;
    }

    private void requestCameraPermission() {
        // The view's context must be an Activity; the answer returns to
        // ScannerActivity.onRequestPermissionsResult, matched by the shared request code.
        ActivityCompat.requestPermissions(((Activity) view.getContext()), new String[]{Manifest.permission.CAMERA}, ScannerActivity.cameraPermissionRequestCode);
    }

    private void initCameraProvider() {
        cameraExecutor = Executors.newSingleThreadExecutor();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(view.getContext());

        // Without a preview view nothing is posted and the camera never binds; posting runs the
        // work later on the main thread.
        if (view.getPreviewView() != null) {

            view.getPreviewView().post(new CameraProviderRunnable(this, cameraProviderFuture));
        }
    }

    public void releaseCamera() {
        // Copied to a local so the null check and the unbind call use the same reference.
        ProcessCameraProvider cameraProvider = this.cameraProvider;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    @Override
    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onManualCodeChanged(Editable editable) {
        // Any non-empty text enables the button, including spaces only; e.g. a single space
        // enables it and is then accepted on submit.
        view.setProceedEnabled(editable.length() > 0);
    }

    @Override
    public void checkCameraAndStart() {
        // Check for the camera permission before accessing the camera. If the permission is not granted yet, request it.
        if (hasCameraPermission()) {
            initCameraProvider();
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void detachView() {

        releaseCamera();
        super.detachView();
    }

    @Override
    public void initScanner() {
        checkCameraAndStart();
    }


    @Override
    public void onManualCodeSubmitted(String manualCode) {
        // Empty input is ignored here, which is also why the button is disabled for an empty
        // field.
        if (TextUtils.isEmpty(manualCode)) {
            return;
        }
        view.showScanResult(manualCode);
    }
}
