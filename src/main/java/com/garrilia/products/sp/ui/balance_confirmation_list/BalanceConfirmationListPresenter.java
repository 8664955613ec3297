/*
 * Declares the list events the fragment forwards: paging, refresh, reload, item clicks, and
 * starting, running or clearing a search.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import com.garrilia.products.sp.base.Presenter;

interface BalanceConfirmationListPresenter extends Presenter<BalanceConfirmationListView> {

    void onLoadMore();

    void onRefresh();

    void onSearch(String pattern);

    void onItemClicked(int index);

    void onReload();

    void onSearchCleared();

    void onSearchStarted();
}
