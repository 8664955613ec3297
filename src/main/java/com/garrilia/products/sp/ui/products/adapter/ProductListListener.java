/*
 * Row callbacks the ProductListAdapter raises. Rows are identified by adapter position, except for
 * regional stock, which passes codes, and copy, which passes the name.
 */
package com.garrilia.products.sp.ui.products.adapter;

public interface ProductListListener {
    void onAddToCart(int position);
    void onRemoveFromCart(int position);
    void onItemClicked();
    void onGetPriceClicked(int position);
    void onGetQuantityClicked(int position);
    void onQuantityEntered(int position, String quantity);
    void onViewRegionalStock(String itemCode, String uomCode);
    void onCopyProductName(String productName);
}
