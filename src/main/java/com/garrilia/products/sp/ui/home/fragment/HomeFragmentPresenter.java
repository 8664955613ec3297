/*
 * Declares the actions HomeFragment forwards to its presenter: tile loading, tile clicks by
 * position, filter toggling and spinner choices.
 */
package com.garrilia.products.sp.ui.home.fragment;

import com.garrilia.products.sp.base.Presenter;

interface HomeFragmentPresenter extends Presenter<HomeView> {

    void loadTiles();

    void onTileClick(int tileId);

    void setFiltersExpanded(boolean expanded);

    void onCompanySelected(String companyCode);

    void onDeliveryLocationSelected(String locationCode);
}
