/*
 * Declares the calls a delivery entry screen forwards to its logic, typed with
 * QuantityPresenterView as the view it drives. These are searches and selections, edit mode,
 * loaded details, and two submit paths that each return a boolean. Several selection and submit
 * calls take an int error id alongside the text.
 */
package com.garrilia.products.sp.ui.mdo.create.delivery;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.MaterialDocHeader;

interface QuantityView extends Presenter<QuantityPresenterView> {
    void onReferenceDocumentSelected(String query, int invalidError);

    void onTransactionTypeSearch(String query);

    void onDetailsLoaded(MaterialDocHeader material);

    boolean submitAndContinue(String transactionType, String vehicleNumber, String customer, String route, int invalidError);

    boolean submitDeliveryOrder(String transactionType, String vehicle, String customer, String route, int invalidError);

    void onRouteSelected(int position);

    void setEditMode(boolean editMode);

    void searchReferenceDocuments(String query);

    void onCustomerSelected(String query, int invalidError);

    void onVehicleSelected(String text, int errorId);

    void onTransactionTypeSelected(int id);

    void onTransportTypeSelected(int id);

    void onDeliveryLocationSelected(int id);

    void searchVehicles(String code);
}
