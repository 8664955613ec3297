/*
 * Owns the cart list behind the products screen and turns activity events into ProductsView calls.
 * loadProducts must run first, because it creates the list from the session-saved cart, or an
 * empty one, and setCartItems, updateMenu and openCart all read it. The same list object is handed
 * to the view in showProducts.
 */
package com.garrilia.products.sp.ui.products;

import android.view.Menu;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class ProductsPresenterImpl extends BasePresenter<ProductsView> implements ProductsPresenter {
    /**
     * Null until loadProducts runs. It is shared by reference with the fragment built in
     * showProducts.
     */
    private ArrayList<SalesItem> cartItems;

    @Override
    public void setCartItems(ArrayList<SalesItem> items) {
        // Clearing and refilling keeps the object identity, so the fragment's reference sees the
        // new contents.
        cartItems.clear();
        cartItems.addAll(items);
    }

    @Override
    public void loadProducts() {
        cartItems = SessionManager.getSavedCartList(view.getContext());
        if (cartItems == null) {
            cartItems = new ArrayList<>();
        }
        view.showProgress();
        view.showProducts(cartItems);
    }

    @Override
    public void updateMenu(Menu menu) {
        boolean showVisibleCount = false;
        view.setupSearchMenu(menu);
        // The flag only hides a zero badge; the count string is sent either way. For example, 2
        // items gives "2" shown, and 0 gives "0" hidden.
        if (cartItems.size() > 0) {
            showVisibleCount = true;
        }
        String cartItemCount = String.valueOf(cartItems.size());
        view.updateCartMenu(menu, showVisibleCount, cartItemCount);
    }

    @Override
    public void navigateHome() {
        view.navigateHome();
    }

    @Override
    public void navigateHomeOnBack() {
        // Back press and up navigation both lead to the same view call.
        view.navigateHome();
    }

    @Override
    public void openCart() {
        // An empty cart shows the alert_cart_is_empty message instead of opening the cart screen.
        if (cartItems.size() > 0) {
            view.openCart(cartItems);
        } else {
            view.showErrorDialog(view.getContext().getString(R.string.alert_cart_is_empty));
        }
    }
}
