/*
 * Callback pair through which BarcodeAnalyzer reports a non-empty result list or an error message.
 */
package com.garrilia.products.sp.ui.scanner;

import c.b.d.b.a.a;

import java.util.List;

public interface ScanResultListener {
    void onBarcodesDetected(List<a> barcode);

    void onScanError(String message);
}
