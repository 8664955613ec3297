/*
 * Declares what the quotation-creation presenter can push to its screen. Per-row setters keyed by
 * rowIndex cover text, price, quantity, discount, unit, totals, visibility, selection and locking.
 * Header setters cover customer, date, document number, salesman and remark. Other methods cover
 * dialogs, messages, loading state and closing. Most displayed values are passed as strings.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.model.product.PriceDocument;

import java.util.ArrayList;

interface QuotationView extends BaseView {

    void setRowEnabled(int rowIndex, boolean enabled);

    void showRowError(int rowIndex);

    void showInfo(String message);

    void setRowTitle(int rowIndex, String title);

    void setDocumentNumber(String number);

    void setRowSubtitle(int rowIndex, String subtitle);

    void setRowValue(int rowIndex, String value);

    void setRowHint(int rowIndex, String hint);

    void setSaveEnabled(boolean enabled);

    /**
     * Takes a position as well as rowIndex, unlike most row setters.
     */
    void setRowText(int rowIndex, String text, int position);

    void setRowVisible(int rowIndex, boolean visible);

    /**
     * showOptions and showChoices each take a list of labels together with the index of the
     * preselected one.
     */
    void showOptions(ArrayList<String> options, int selectedIndex);

    void setRowNote(int rowIndex, String note);

    void setRemark(String remark);

    void setTotalQuantity(String message);

    void setRowSelected(int rowIndex, boolean selected);

    void setDecimalPlaces(int decimalPlaces);

    void setRowCode(int rowIndex, String code);

    void setRowDescription(int rowIndex, String description);

    void closeView();

    void setDate(String date);

    void setRowPrice(int rowIndex, String price);

    void setLoading(boolean enabled);
    void setCustomerCode(String code);

    void setVatLabel(String text);

    /**
     * Supplies a row with PriceDocument entries, the type that PriceListAdapter renders.
     */
    void setRowPriceList(int rowIndex, ArrayList<PriceDocument> priceList);

    /**
     * Receives the whole line list at once as InvoiceLineItem entries, rather than row by row.
     */
    void showLines(ArrayList<InvoiceLineItem> quotationLines);

    void setRowUnit(int rowIndex, String unit);

    void setRowDiscount(int rowIndex, String discount);

    void showCustomer(CustomerAccount customerAccount);

    void setSalesman(String salesman);

    void setTitle(String title);

    void showSnackbar(String message);

    void setEditable(boolean editable);

    /**
     * Takes two row indexes, the source and the destination of a move.
     */
    void setRowPosition(int fromIndex, int toIndex);

    void highlightRow(int rowIndex);

    void showChoices(ArrayList<String> choices, int selectedIndex);

    void setRowTotal(int rowIndex, String total);

    void setRowQuantity(int rowIndex, String quantity, int position);

    void showAlert(String message);

    void showWarning(String message);

    void setVatValueVisible(boolean visible);

    void setRowLocked(int rowIndex, boolean locked);

}
