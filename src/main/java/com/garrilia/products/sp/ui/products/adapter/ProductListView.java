/*
 * Declares the calls the presenter makes to drive the product list screen: loading and content
 * states, product and category lists, the location picker, subtitle and messages, and per-row
 * price and quantity text. Every row index passed here is a position in the presenter's product
 * list.
 */
package com.garrilia.products.sp.ui.products.adapter;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.product.AdInfo;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface ProductListView extends BaseView {
    void showMessage(String string);

    void hideContent();

    void showLocationPicker(ArrayList<LocationInfo> locations, String selectedLocationCode);

    /**
     * The value arrives already formatted with its currency.
     */
    void setItemPriceText(int itemAdapterPosition, String value);

    void clearItemPrice(int itemAdapterPosition);

    void hideLoading();

    void showLoading();

    void setSubtitle(String subTitle);

    void resetSearch();

    void onProductsLoaded();

    void setProducts(ArrayList<SalesItem> products);

    void setListVisible(boolean listVisible);

    void setItemQuantityText(int index, String quantityText);

    void clearItemQuantity(int itemAdapterPosition);

    void setCartItems(ArrayList<SalesItem> cartItems);

    void showContent2();

    void setCategories(ArrayList<AdInfo> categories);

    void showItemLoading(int index);

    void showQuantityLoading(int index);

    void showTitledMessage(String title, String message);
}
