/*
 * Declares the actions the quotation-creation screen can ask of its presenter, typed to
 * QuotationView through the Presenter base. Most methods address a quotation line by its integer
 * position to change a field, or to move, remove or replace the line; others handle choosing a
 * customer, refreshing, messages and closing.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.model.product.PriceDocument;

interface QuotationPresenter extends Presenter<QuotationView> {

    void removeLine(int position);

    void selectLine(int position);

    void addLine();

    void showEmpty();

    void showError(String message);

    void showMessage(String message);

    void finish();

    void showCustomerPicker();

    void refresh();

    void replaceLine(int position, PriceDocument item);

    void clearLines();

    void onCustomerSelected(CustomerAccount result);

    /**
     * Moves the line at sourcePosition to targetPosition, where both are positions in the same
     * line list.
     */
    void moveLine(int sourcePosition, int targetPosition);

    void setLineChecked(int position, boolean selected);

    void setLineEnabled(int position, boolean enabled);

    void deleteLineAt(int position);

    void setLineDetails(int position, String code, String name, boolean enabled);

    void setLineCode(int position, String code);

    void setLineName(int position, String name);

    void setLineDate(int position, String date);

    void setLineQuantity(int position, int quantity);

    void setLinePrice(int position, String price);

    void setLineText(int position, String text);

}
