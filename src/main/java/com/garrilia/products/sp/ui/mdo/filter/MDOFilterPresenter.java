/*
 * Actions the filter screen sends its presenter: status, sort order and field changes, saving,
 * loading and reset.
 */
package com.garrilia.products.sp.ui.mdo.filter;

import com.garrilia.products.sp.base.Presenter;

interface MDOFilterPresenter extends Presenter<MDOFilterView> {
    void setStatusFilter(String status);

    void setSortAscending(boolean isAscending);

    void setSortField(String fieldName);

    void saveFilters();

    void loadFilters();

    void resetFilterSettings();
}
