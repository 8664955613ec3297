/*
 * Callbacks the presenter makes into ProductsActivity. updateCartMenu receives the count already
 * formatted as text, plus whether to show it.
 */
package com.garrilia.products.sp.ui.products;

import android.view.Menu;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface ProductsView extends BaseView {
    void updateCartMenu(Menu menu, boolean showVisibleCount, String cartItemCount);
    void showProducts(ArrayList<SalesItem> items);
    void setupSearchMenu(Menu menu);
    void navigateHome();
    void openCart(ArrayList<SalesItem> cartItems);
}
