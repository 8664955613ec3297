/*
 * Actions the regional stock screen sends to its presenter: loading stock, search filtering and
 * closing, row taps and dialog dismissal.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

import com.garrilia.products.sp.base.Presenter;

public interface RegionalStockPresenter extends Presenter<RegionalStockView> {

    void onNoRecordsDismissed();

    void onDivisionClicked(int position);

    void loadStock(String itemCode, String uomCode);

    void onSearchClosed();

    void filterDivisions(String query);
}
