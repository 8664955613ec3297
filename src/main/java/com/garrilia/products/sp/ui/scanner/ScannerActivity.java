/*
 * Screen with a camera preview for scanning and a text field for typing a code; it passes each
 * decision to ScannerPresenterImpl. When the presenter reports a code by either route, it opens
 * ProductScanResultActivity with that code in a cleared task and finishes. The proceed button
 * starts disabled and is toggled by the presenter as the text changes. The answer to the camera
 * permission prompt comes back here and either restarts camera setup or closes the screen.
 */
package com.garrilia.products.sp.ui.scanner;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.ui.scan.ProductScanResultActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;

public class ScannerActivity extends BaseActivity<ScannerPresenter> implements ScannerView {

    /**
     * Shared with the presenter, which passes it to requestPermissions, so the result callback can
     * recognise its own request.
     */
    public static int cameraPermissionRequestCode = 100;
    /**
     * Makes showScanResult act once, even if the analyzer reports more results or a manual submit
     * arrives before the screen closes.
     */
    private boolean resultDelivered = false;

    PreviewView previewView;
    AppCompatEditText manualCodeInput;
    AppCompatImageView proceedButton;

    private void initViews2() {
        previewView = findViewById(R.id.previewView);
        proceedButton = findViewById(R.id.proceedButton);
        manualCodeInput = findViewById(R.id.manualCodeText);

        // Disabled at start because the field begins empty and no text change has fired yet.
        proceedButton.setEnabled(false);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onManualCodeSubmitted(manualCodeInput.getText().toString());
            }
        });

        manualCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onManualCodeChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    @Override
    public void showScanResult(String code) {
        if (resultDelivered) {
            return;
        }
        resultDelivered = true;
        Bundle bundle = new Bundle();
        bundle.putString("ARG_PRODUCT_CODE", code);
        ActivityNavigator.startActivityClearTask(ScannerActivity.this, ProductScanResultActivity.class, bundle, false);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scanner;
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public PreviewView getPreviewView() {
        return previewView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be looked up before initScanner, because camera setup reads getPreviewView
        // and posts nothing when it is null.
        initViews2();
        presenter.initScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == cameraPermissionRequestCode) {
            // Permission is re-checked through the presenter instead of reading grantResults; if
            // granted, setup restarts from checkCameraAndStart, and otherwise the screen closes.
            if (presenter.hasCameraPermission()) {
                presenter.checkCameraAndStart();
            } else {
                showToast("Permission not granted");
                finish();
            }
        }
    }

    @Override
    protected ScannerPresenter createPresenter() {
        return new ScannerPresenterImpl();
    }

    @Override
    public void setProceedEnabled(boolean enable) {
        proceedButton.setEnabled(enable);
    }
}
