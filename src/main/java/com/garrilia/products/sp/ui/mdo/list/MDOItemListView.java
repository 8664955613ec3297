/*
 * Declares what the presenter can drive on the list screen: filling the company and location
 * pickers, showing delivery orders or an empty state, toggling the filter panel, reporting search
 * input problems and going home. The company picker is preselected by list position, while the
 * location picker is preselected by location code.
 */
package com.garrilia.products.sp.ui.mdo.list;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model3.DeliveryOrder;

import java.util.ArrayList;

/**
 * What ManualDeliveryOrderListPresenter drives on the MDO list screen.
 */
public interface MDOItemListView extends BaseView {
    void showCompanyCodes(ArrayList<String> companies, int selectedCompanyPos);

    void showDeliveryLocations(ArrayList<LocationInfo> locations, String selectedLocationCode);

    void setAddButtonVisible(boolean visible);

    void setCompanyCode(String label);

    void showAppliedFilters(String filters);

    void setListVisible(boolean visible);

    /**
     * items is the same accumulated list on every call; hasNext tells whether another page may follow.
     */
    void showItems(ArrayList<DeliveryOrder> items, String message, boolean hasNext, boolean reset);

    void showEmptyState();

    void onFiltersReset();

    void expandFilters();

    void showFiltersExpanded();

    void collapseFilters();

    void showFiltersCollapsed();

    void showSearchLengthInvalid();

    void showSearchInvalid();

    void navigateHome();
}
