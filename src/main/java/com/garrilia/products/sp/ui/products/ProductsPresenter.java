/*
 * The calls ProductsActivity makes into its presenter; ProductsPresenterImpl implements them over
 * one cart list it owns.
 */
package com.garrilia.products.sp.ui.products;

import android.view.Menu;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface ProductsPresenter extends Presenter<ProductsView> {
    void loadProducts();
    void updateMenu(Menu menu);
    void navigateHome();
    void setCartItems(ArrayList<SalesItem> items);
    void openCart();
    void navigateHomeOnBack();
}
