/*
 * Declares the calls the list screen makes into its presenter: first load, refresh and paging,
 * opening and closing search, filter selection and reset by key, resume and back handling; every
 * method returns nothing, so results reach the screen only through the view.
 */
package com.garrilia.products.sp.ui.mdo.list;

import com.garrilia.products.sp.base.Presenter;

/**
 * Actions the MDO list screen forwards to ManualDeliveryOrderListPresenter.
 */
public interface MDOItemListPresenter extends Presenter<MDOItemListView> {
    void init();

    void refresh();

    void loadMore();

    void onSearchOpened();

    void onSearchClosed();

    void resume();

    void setFiltersExpanded(boolean expanded);

    void handleEmptyState();

    void clearFilters();

    void search(String searchString);

    void resetFilters();

    void selectCompanyCode(String key);

    void selectDeliveryLocation(String key);

    void handleBack();
}
