/*
 * The one call the location screen makes: a tapped position together with the list it indexes.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.webservice.scan.LocationsStocksItem;

import java.util.ArrayList;

public interface LocationStocksPresenter extends Presenter<LocationStocksView> {

    void onLocationSelected(ArrayList<LocationsStocksItem> locList, int position);
}
