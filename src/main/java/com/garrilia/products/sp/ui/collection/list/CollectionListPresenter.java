/*
 * Presenter contract for the host activity: add-button clicks, and search opened, submitted and
 * closed.
 */
package com.garrilia.products.sp.ui.collection.list;

import com.garrilia.products.sp.base.Presenter;

interface CollectionListPresenter extends Presenter<CollectionListView> {
    void onCreateClicked();
    void onSearchOpened();
    void onSearchSubmitted(String query);
    void onSearchClosed();
}
