/*
 * Hosts the regional stock screen: on creation it reads the item and unit codes from the launching
 * intent, places a RegionalStockFragment carrying both codes, and titles the toolbar with the item
 * code. Back presses and toolbar up navigation both go to the presenter, which calls back into
 * onLocationFragmentBack to either pop the back stack or finish the activity.
 */
package com.garrilia.products.sp.ui.regional_stock;

import android.content.Intent;
import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.ui.regional_stock.location.RegionalStockFragment;
import com.garrilia.products.sp.ui.regional_stock.location2.RegionalStockLocationFragment;

public class RegionalStockActivity extends BaseActivity<RegionalStockPresenter> implements RegionalStockView {

    String itemCode;

    @Override
    public void onLocationFragmentBack() {
        // The back stack is popped only while a fragment under this exact tag is a
        // RegionalStockLocationFragment; with no fragment under the tag the lookup gives null,
        // instanceof fails and the activity exits.
        if (getSupportFragmentManager().findFragmentByTag("RegionalStockLocationDetailsFragment") instanceof RegionalStockLocationFragment) {
            presenter.onDetailsBack();
        }else {
            presenter.onExit();
        }

    }

    @Override
    public void popLocationFragments() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_regional_stock;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // itemCode stays null when the intent carries no extras, and getTitleResId depends on that
        // null.
        if (intent.getExtras() != null) {
            itemCode = getIntent().getStringExtra("itemCode");
        }

        //Toolbar Configuration
        setupToolbar(true);

        //Fragment Configuration
        Bundle bundle = new Bundle();
        // The fragment is created only when both codes are present; with either one missing the
        // activity shows no content fragment.
        if (intent != null && intent.hasExtra("itemCode") && intent.hasExtra("uomCode")) {
            RegionalStockFragment regionalStockFragment = new RegionalStockFragment();
            bundle.putString("itemCode", intent.getStringExtra("itemCode"));
            bundle.putString("uomCode", intent.getStringExtra("uomCode"));
            regionalStockFragment.setArguments(bundle);
            replaceFragment(regionalStockFragment, "RegionalStockLocationFragment", false);
        }

    }

    @Override
    public int getTitleResId() {
        // Returns the generic title resource only when no item code was supplied, otherwise 0.
        return itemCode == null ? R.string.regional_stock : 0;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.regional_stock_id, itemCode);
    }

    @Override
    public boolean onNavigateBack() {
        presenter.onNavigateUp();
        return true;
    }

    @Override
    protected RegionalStockPresenter createPresenter() {
        return new RegionalStockPresenterImpl();
    }
}
