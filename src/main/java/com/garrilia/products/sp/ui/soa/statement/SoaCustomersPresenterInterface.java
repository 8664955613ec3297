/*
 * Operations the customers screen calls on its presenter: reload, refresh, search, paging, and
 * per-row bind and aging-slot events.
 */
package com.garrilia.products.sp.ui.soa.statement;

import com.garrilia.products.sp.base.Presenter;

interface SoaCustomersPresenterInterface extends Presenter<SoaCustomersView> {

    void refresh();

    void loadNextPage();

    void reload();

    void search(String text);

    void onItemBound(int position);

    void onAgingSlotSelected(int customerPosition, int agingSlotPosition);
}
