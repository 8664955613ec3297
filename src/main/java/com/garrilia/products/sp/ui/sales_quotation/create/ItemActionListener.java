/*
 * Declares the callbacks a quotation line row raises, each taking the row's adapter position,
 * which ProductDetailsAdapter also uses to index its line list. The adapter decides which field
 * raises which callback, so its watchers show what each call carries.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

/**
 * Edits made in a quotation line row, reported with the row's adapter position.
 */
public interface ItemActionListener {

    void onLineSelected(int position);

    void onLinePriceChanged(int position, String text);

    void onLineQuantityChanged(int position, int quantity);

    void onLineDetailsChanged(int position, String value, String description, boolean disableDiscount);

    void onLineTextChanged(int position, String value);

    void onLineEnabledChanged(int position, boolean isChecked);

    void onLineCodeChanged(int position, String value);

    void onLineDateChanged(int position, String date);

    void onLineCheckedChanged(int position, boolean value);

    void onLineNameChanged(int position, String value);

    void onLineDelete(int position);

    void onLineMoved(int fromPosition, int toPostion);
}
