/*
 * View contract for scanning that adds error display, scanner reset, scanned-code echo and scan
 * result display to BaseView.
 */
package com.garrilia.products.sp.ui.scan;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.webservice.scan.ScanResult;

interface ProductScanView extends BaseView {
    void showError(String message);

    void resetScanner();

    void showScannedCode(String scannedCode);

    void showScanResult(ScanResult scanResult);
}
