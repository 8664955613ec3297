package com.garrilia.products.sp.ui.scanner;

import mlkit.barcode.scanner.Barcode;

import java.util.List;

/**
 * Results from BarcodeAnalyzer. Lists passed in are never empty.
 */
public interface ScanResultListener {
    void onBarcodesDetected(List<Barcode> barcode);

    void onScanError(String message);
}
