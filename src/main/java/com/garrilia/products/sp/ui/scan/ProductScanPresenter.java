/*
 * Presenter contract for scanning: echoes a scanned code and fetches that product's details.
 */
package com.garrilia.products.sp.ui.scan;

import com.garrilia.products.sp.base.Presenter;

interface ProductScanPresenter extends Presenter<ProductScanView> {
    void showScannedCode(String scannedCode);

    void fetchProduct(String barCode);
}
