/*
 * Presenter contract for the regional stock activity, covering back, up and exit events.
 */
package com.garrilia.products.sp.ui.regional_stock;

import com.garrilia.products.sp.base.Presenter;

public interface RegionalStockPresenter extends Presenter<RegionalStockView> {

    void onDetailsBack();

    void onExit();

    void onNavigateUp();

    void onBackPressed();
}
