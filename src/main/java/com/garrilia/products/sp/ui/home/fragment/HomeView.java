/*
 * Lists what a presenter can ask of the home screen. It can fill the tile grid, the company and
 * delivery-location spinners, the filter summary and the toolbar user info. It can also switch the
 * filter panel and its toggle icon, and open other screens. HomeFragment implements it, and its
 * select and set calls need the matching spinner list set first.
 */
package com.garrilia.products.sp.ui.home.fragment;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.IntPair;
import com.garrilia.products.sp.model.LocationInfo;

import java.util.ArrayList;

interface HomeView extends BaseView {

    void showTiles(ArrayList<IntPair> items);

    void openProducts();

    void openMdoList();

    void openQuotationList();

    void selectCompany(String companyCode);

    void selectDeliveryLocation(String locationCode);

    void openSoaList();

    void openBalanceConfirmation();

    void openCollection();

    void setCompanies(ArrayList<String> companies, int position);

    void setCompany(String companyCode);

    void setDeliveryLocations(ArrayList<LocationInfo> locations, String locationsCode);

    void openWebView(String url);

    void setAppliedFilters(String filters);

    void showFiltersCollapsed();

    void showFiltersExpanded();

    void collapseFilters();

    void expandFilters();

    void setUserInfo(String userName, String userId);
}
