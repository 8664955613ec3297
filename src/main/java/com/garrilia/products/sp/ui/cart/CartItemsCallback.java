/*
 * Delivers the full item list after it changes.
 */
package com.garrilia.products.sp.ui.cart;

import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

public interface CartItemsCallback
{
    void onItemsChanged(ArrayList<SalesItem> items);
}
