/*
 * Hosts the scan result screen: it sets up the toolbar and, in onCreate, opens ScanResultFragment
 * with the product code from the intent's ARG_PRODUCT_CODE extra. It creates no presenter, and
 * both back paths finish the activity.
 */
package com.garrilia.products.sp.ui.scan;

import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;

public class ProductScanResultActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.layout_scan_result_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected ProductScanPresenter createPresenter() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.product_details;
    }

    @Override
    public boolean onNavigateBack() {
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(false);

        if(getIntent() != null){
            // The extra is read through getExtras, so the launching intent must carry a bundle.
            String data = getIntent().getExtras().getString("ARG_PRODUCT_CODE");
            replaceFragment(ScanResultFragment.newInstance(data), "LoginFragment", false);
        }
    }
}
