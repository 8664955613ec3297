/*
 * Callback through which a tapped location row reports its adapter position to the screen that
 * owns the list.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

public interface LocationClickListener {
    void onLocationClick(int position);
}
