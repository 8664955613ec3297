/*
 * Callbacks the presenter uses to paint the loaded filter: status grid, sort order, date
 * highlight.
 */
package com.garrilia.products.sp.ui.mdo.filter;

import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

interface MDOFilterView extends BaseView {

    void showStatuses(ArrayList<String> status);

    void showSortOrder(boolean isAscending);

    void showDateFilter(boolean enabled);
}
