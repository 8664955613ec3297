/*
 * Scanner screen features the presenter uses: the preview surface, code delivery and the proceed
 * button.
 */
package com.garrilia.products.sp.ui.scanner;

import androidx.camera.view.PreviewView;

import com.garrilia.products.sp.base.BaseView;

interface ScannerView extends BaseView {
    PreviewView getPreviewView();

    void showScanResult(String result);

    void setProceedEnabled(boolean enable);
}
