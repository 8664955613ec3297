/*
 * Hosts the regional stock drill-down screens in one fragment container. onCreate reads the
 * location list from the launching intent and, only when it is present, starts the location
 * fragment with that list plus the item and unit codes; otherwise the container stays empty. The
 * grade and batch fragments stack themselves on top, and both back paths pop them one at a time
 * before the activity itself is left.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.LocationsStocksItem;

import java.util.ArrayList;

public class ScanRegionalStockLocationDetailsActivity extends BaseActivity<LocationStocksPresenter> implements LocationStocksView {

    /**
     * Kept only to pass on to the location fragment; they are set only when the intent carries a
     * location list.
     */
    private String itemCode = "";
    private String uomCode = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_regional_stock;
    }

    @Override
    public void showGradeStocks(ArrayList<GradeStocksItem> gradeList) {

    }

    @Override
    public void onBackPressed() {
        // When a grade or batch screen is on top, popBackStack() runs instead of leaving the activity;
        // any other screen gets the default back behaviour.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        if (fragment instanceof BatchDetailsFragment || fragment instanceof GradeStocksFragment) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        Intent extras = getIntent();
        // The location list is the one required extra; without it no fragment is added.
        ArrayList<LocationsStocksItem> locations = extras.getParcelableArrayListExtra("SCAN_STOCK_LOCATION_DETAILS");
        if (locations != null) {
            itemCode = extras.getStringExtra("itemCode");
            uomCode = extras.getStringExtra("uomCode");
            launchDetailsFragment();
        }
    }

    @Override
    public boolean onNavigateBack() {
        // Returns true only when a grade or batch screen was on top and popBackStack() ran; false leaves
        // the navigation to the caller.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        if (fragment != null && fragment instanceof BatchDetailsFragment
                || fragment != null && fragment instanceof GradeStocksFragment) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Refreshes the options menu, then builds the first screen's arguments: the location list
     * under the same key it came in with, plus the item and unit codes.
     */
    private void launchDetailsFragment() {
        invalidateOptionsMenu();
        LocationStocksFragment locationFragment = new LocationStocksFragment();
        Bundle bundle = new Bundle();
        ArrayList<LocationsStocksItem> stockLocations = getIntent().getParcelableArrayListExtra("SCAN_STOCK_LOCATION_DETAILS");
        bundle.putParcelableArrayList("SCAN_STOCK_LOCATION_DETAILS", stockLocations);
        bundle.putString("itemCode", itemCode);
        bundle.putString("uomCode", uomCode);
        locationFragment.setArguments(bundle);
        // The location screen sits at the bottom; with it on top, back goes to the default
        // handling in onBackPressed.
        replaceFragment(locationFragment, "ScanRegionalStockLocationFragment", false);
    }

    @Override
    protected LocationStocksPresenter createPresenter() {
        return new LocationStocksPresenterImpl();
    }

    @Override
    public int getTitleResId() {
        return R.string.regional_stock;
    }
}
