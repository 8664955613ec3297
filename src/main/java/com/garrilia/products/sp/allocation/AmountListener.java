/*
 * Callback for a row's tick changes and typed amounts, keyed by list position.
 */
package com.garrilia.products.sp.allocation;

public interface AmountListener
{
    void onCheckedChanged(int position,boolean isChecked);

    void onAmountEntered(int position, String value);
}
