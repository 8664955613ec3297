/*
 * Presenter contract for the entry screen, which calls initialize and then setMdoDetails on
 * create, forwards spinner choices and filter toggles, and passes the reference and items to
 * confirmSaveEntries or saveEntries with code 2 for a draft or 3 for a submit.
 */
package com.garrilia.products.sp.ui.mdo.create;

import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.base.Presenter;

import java.util.ArrayList;

interface MDOItemEntryPresenter extends Presenter<MDOItemEntryView> {

    void applySelection();

    void confirmSaveEntries(DispatchHeader dispatchHeader, ArrayList<DispatchItem> dispatchItems, int actionTypeToSaveConfirmation);

    void saveEntries(DispatchHeader dispatchHeader, ArrayList<DispatchItem> dispatchItems, int actionTypeToSaveConfirmation);

    void setFiltersExpanded(boolean expandedFiltersShown);

    void setDeliveryLocation(String deliveryLocation);

    void setCompanyCode(String companyCode);

    void initialize();

    void setMdoDetails(MaterialDocHeader mdoDetails);
}
