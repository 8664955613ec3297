/*
 * Presenter contract for the list fragment: refresh, paging, reload, row opening, payment and
 * status filters, and search by text or clearing it.
 */
package com.garrilia.products.sp.ui.collection.list;

import com.garrilia.products.sp.base.Presenter;

interface CollectionListFragmentPresenter extends Presenter<CollectionListFragmentView> {
    void onRefreshRequested();
    void onScrolledToEnd();
    void loadMoreItems();
    void reloadItems();
    void openItem(int position);
    void filterByPayment(String payment);
    void filterByStatus(String status);
    void searchItems(String searchString);
    void onSearchCleared();
}
