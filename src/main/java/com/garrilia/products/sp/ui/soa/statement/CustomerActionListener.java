/*
 * Callbacks the customer list adapter raises for paging, binding and aging-slot choices.
 */
package com.garrilia.products.sp.ui.soa.statement;

public interface CustomerActionListener {
    void loadNextPage();
    void onItemBound(int position);
    void onAgingSlotSelected(int customerPosition, int agingSlotPosition);
}
