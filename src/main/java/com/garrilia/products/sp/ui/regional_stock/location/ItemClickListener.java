/*
 * Callback that reports which row of the division stock list was tapped.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

public interface ItemClickListener {

    void onItemClick(int position);
}
