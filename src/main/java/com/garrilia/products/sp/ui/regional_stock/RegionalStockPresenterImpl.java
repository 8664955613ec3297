/*
 * Routes the activity's navigation events back to its view: back and up both ask the view to
 * decide, and the view answers with onDetailsBack or onExit.
 */
package com.garrilia.products.sp.ui.regional_stock;

import com.garrilia.products.sp.base.BasePresenter;

public class RegionalStockPresenterImpl extends BasePresenter<RegionalStockView> implements RegionalStockPresenter {

    @Override
    public void onDetailsBack() {
        view.popLocationFragments();
    }

    @Override
    public void onExit() {
        view.finishActivity();
    }

    /**
     * Up navigation and the back press take the same path.
     */
    @Override
    public void onNavigateUp() {
        view.onLocationFragmentBack();
    }

    @Override
    public void onBackPressed() {
        view.onLocationFragmentBack();
    }
}
