/*
 * Callbacks the presenter uses to drive the entry screen: filling the company code and delivery
 * location spinners, building the tabbed pages for a header, opening or closing the filter panel
 * with its icon, showing the applied filter text, enabling the spinners, asking for save or submit
 * confirmation, and finishing with a result.
 */
package com.garrilia.products.sp.ui.mdo.create;

import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

interface MDOItemEntryView extends BaseView {

    // region Initializers
    void showCompanyCodes(ArrayList<String> list, int firstIndex);

    void showDeliveryLocations(ArrayList<LocationInfo> locationInfoList, String defaultSelectedLocation);

    void setupTabs(MaterialDocHeader mdoDetails);
    // endregion

    // region Animations
    void showExpandIcon();

    void showCollapseIcon();

    void expandFilters();

    void collapseFilters();

    // endregion

    // region Input Manipulation
    void setAppliedFilters(String text);

    void setSpinnersEnabled(boolean enabled);

    void selectCompanyCode(String selectedItem);
    // endregion

    // region Navigation
    void finishWithResult();
    // endregion

    // region Dialogs
    void showConfirmDialog(boolean b);
    // endregion


}
