package com.garrilia.products.sp.ui.mdo.create.delivery;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Labeled;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.TxnParam;

import e.a.a.h.f_2;

import java.util.List;

/**
 * The delivery header screen as the presenter drives it. The presenter fills lists and fields,
 * switches which fields are enabled or editable, and opens item selection for a reference
 * document.
 */
interface QuantityPresenterView extends BaseView {
    void setListeners();

    void showLoading();

    void showReferenceDocumentResults(List<f_2> searchResultContractProfiles);

    void resetReferenceDocument();

    /**
     * Takes the same pair of values as ItemsFragment.newInstance: the chosen document and the
     * transaction type.
     */
    void showItemSelection(DocumentHeader documentHeader, String trans_type);

    void showHeaderDetails(DispatchHeader contractHeader, int pre_selected_item);

    void updateHeaderDetails(DispatchHeader contractHeader, int pre_selected_item);

    void setTransactionType(String trans_type);

    void setReferenceDocument(String pre_selected_item);

    void setDeliveryLocation(String pre_selected_item);

    void showVehicleResults(List<f_2> searchResultContractProfiles);

    void setVehicle(String vehicleId);

    void setCustomer(String customer_id);

    void setCustomerName(String customer_id);

    void setVehicleEnabled(boolean b);

    void hideLoading();

    void setEditable(boolean isEditable);

    void showTransactionTypes(List<Labeled> ContractStartDateArray, int pre_selected_item);

    void showTransportTypes(List<Labeled> ContractEndDateArray, int pre_selected_item);

    void showRoutes(List<Labeled> RouteArray, int pre_selected_item);

    void showDeliveryLocations(List<Labeled> RouteArray, int pre_selected_item);

    void setRoute(String pre_selected_item);

    void setCustomerEnabled(boolean b);

    void setRouteEnabled(boolean b);

    void showTransactionTypeResults(List<f_2> searchResultContractProfiles);

    void applyTransactionParams(TxnParam param);

    void resetVehicle();

    void setEditMode(boolean isEditMode);

    void close();
}
