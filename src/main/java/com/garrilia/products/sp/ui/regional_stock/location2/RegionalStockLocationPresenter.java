/*
 * Contract for the location list presenter: the fragment gives it either a ready location list or
 * the division, item and UOM codes to fetch one, and reports row taps by position.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.LocationStock;

import java.util.ArrayList;

public interface RegionalStockLocationPresenter extends Presenter<RegionalStockLocationView> {

    void setLocations(ArrayList<LocationStock> Locations);

    void loadLocationStock(DivisionStock DivisionStock, String itemCode, String uomCode);

    void onLocationSelected(int position);
}
