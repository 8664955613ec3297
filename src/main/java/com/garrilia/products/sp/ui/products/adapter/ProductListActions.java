/*
 * Declares what the product list screen asks of its presenter: loading and paging products,
 * filtering by search, category, location and stock, per-row price and quantity lookups, and
 * adding rows to the cart.
 */
package com.garrilia.products.sp.ui.products.adapter;

import com.garrilia.products.sp.base.Presenter;

interface ProductListActions extends Presenter<ProductListView> {

    void onViewReady();

    void showItemPrice(int index);

    void searchProducts(String text);

    void onLoadMore();

    void addToCart(int itemAdapterPosition);

    void fetchItemQuantity(int itemAdapterPosition);

    void clearFilters();

    void selectCategory(String item);

    void changeLocation(String item);

    void setLoading(boolean loading);

    void scheduleUpdate(int index);

    void setItemQuantity(int index, String text);

    void syncProductList();

    void showItemMessage(String itemCode, String description);

    void setExcludeOutOfStock(boolean isChecked);
}
