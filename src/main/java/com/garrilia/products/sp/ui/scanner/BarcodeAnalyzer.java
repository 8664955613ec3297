/*
 * Receives camera frames from CameraX image analysis and wraps the first plane's buffer, labelled
 * NV21, with the frame's width, height and rotation. It hands the wrapped frame to an asynchronous
 * call, whose success or failure callback forwards the outcome to a ScanResultListener. Each path
 * ends by closing the frame, and CameraX delivers no further frames to this analyzer until that
 * happens.
 */
package com.garrilia.products.sp.ui.scanner;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import c.b.d.b.a.a;
import c.b.d.b.a.d_2;

import java.util.List;

public class BarcodeAnalyzer implements ImageAnalysis.Analyzer {

    ScanResultListener listener;

    BarcodeAnalyzer(Context context, ScanResultListener listener) {
        this.listener = listener;
    }

    private void onAnalysisSuccess(ImageProxy image, List<a> barcodes) {
        // Empty result lists are dropped, so the listener hears only about frames that produced at
        // least one result; a null listener is tolerated here.
        if (!barcodes.isEmpty()) {
            if (listener != null) {
                listener.onBarcodesDetected(barcodes);
            }
        }
        //close the image to make image available for next image
        image.close();
    }

    private void onAnalysisFailure(ImageProxy image, Exception e) {
        listener.onScanError(e.getMessage());
        Log.i("BarCode Failed", String.valueOf(e.getMessage()));
        image.close();
    }

    @Override
    public void analyze(ImageProxy image) {
        // Only plane 0 is read; a frame with no planes is closed at once without being processed.
        ImageProxy.PlaneProxy[] allImages = image.getPlanes();
        if (allImages.length > 0) {
            c.b.d.b.b.a inputImage =
                    c.b.d.b.b.a.a(
                            allImages[0].getBuffer(),
                            image.getWidth(),
                            image.getHeight(),
                            image.getImageInfo().getRotationDegrees(),
                            ImageFormat.NV21
                    );

            // This returns without waiting, and the frame stays open until one of the two
            // callbacks closes it, which holds back analysis of later frames until then.
            d_2.a()
                    .c0(inputImage)
                    .addOnSuccessListener(barcodes -> onAnalysisSuccess(image, barcodes))
                    .addOnFailureListener(e -> onAnalysisFailure(image, e));
        } else {
            image.close();
        }
    }
}
