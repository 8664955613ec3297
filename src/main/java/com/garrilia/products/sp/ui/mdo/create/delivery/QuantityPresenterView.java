/*
 * Declares what a delivery entry screen must offer its presenter. It covers loading state, result
 * lists for searches and the setters for the detail text fields. It also covers enable toggles for
 * single sections, the whole form and submit, and labeled option lists shown with a preselected
 * index. Both submit calls take a dispatch header plus an int action code.
 */
package com.garrilia.products.sp.ui.mdo.create.delivery;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Labeled;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.TxnParam;

import e.a.a.h.f_2;

import java.util.List;

interface QuantityPresenterView extends BaseView {
    void onLoadingFinished();

    void onDetailsBound();

    void showLoading();

    void hideLoading();

    void showReferenceDocuments(List<f_2> referenceDocuments);

    void showCustomers(List<f_2> customers);

    /**
     * Shows the vehicle search results.
     */
    void showItems(List<f_2> vehicles);

    void resetDetailFields();

    void showReferenceDocument(DocumentHeader documentHeader, String transactionType);

    void startSubmitAndContinue(DispatchHeader dispatchHeader, int action);

    void submitRequest(DispatchHeader dispatchHeader, int action);

    void setReferenceNo(String referenceNo);

    void setVehicleNo(String vehicleNo);

    void setNewVehicleNo(String vehicleNo);

    void setCustomerName(String customerName);

    void setRemarks(String remarks);

    void setDriverName(String driverName);

    void setMobileNo(String mobileNo);

    void setVehicleEnabled(boolean enabled);

    void setRouteEnabled(boolean enabled);

    void setDriverEnabled(boolean enabled);

    void setFormEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    /**
     * Takes no flag, unlike the per-section setters above, which each accept an enabled state.
     */
    void disableSelections();

    void showTransactionTypes(List<Labeled> transactionTypes, int selectedIndex);

    void showTransportTypes(List<Labeled> transportTypes, int selectedIndex);

    void showRoutes(List<Labeled> routes, int selectedIndex);

    void showDeliveryLocations(List<Labeled> deliveryLocations, int selectedIndex);

    /**
     * Takes a single TxnParam, while showTransactionTypes takes a labeled list with an index.
     */
    void showTransactionType(TxnParam param);
}
