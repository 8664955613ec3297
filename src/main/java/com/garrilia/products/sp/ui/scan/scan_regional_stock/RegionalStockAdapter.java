/*
 * Shows a list of location stock records in a RecyclerView. Each row is inflated from one layout
 * and filled with a location's code, name, free stock, free pieces and allocated stock. A tap on a
 * row is reported to the supplied listener by adapter position. The adapter reads the list it was
 * given on every call, so row count and contents follow whatever that list holds when the
 * RecyclerView asks.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.regional_stock.location2.LocationClickListener;
import com.garrilia.products.sp.webservice.scan.LocationsStocksItem;

import java.util.ArrayList;

public class RegionalStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied; after the owner changes this list, the adapter must be
     * notified for the rows to refresh.
     */
    private final ArrayList<LocationsStocksItem> locations;
    private final LocationClickListener listener;

    public RegionalStockAdapter(ArrayList<LocationsStocksItem> locations, LocationClickListener listener) {
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final LocationsStocksItem data = locations.get(position);

        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // returns a LocationViewHolder for every view type.
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        locationViewHolder.lcsLocnCodeText.setText(data.getLCSLOCNCODE());
        locationViewHolder.locationNameText.setText(data.getLOCNNAME());
        locationViewHolder.freeStockText.setText(data.getFREESTK());
        // Unlike the other fields, this one goes through String.valueOf, so a numeric value is
        // shown as its digits rather than being passed to setText(int) as a string resource ID.
        locationViewHolder.freePcsText.setText(String.valueOf(data.getFREEPCS()));
        locationViewHolder.allocStockText.setText(data.getALLOCSTK());

        // A new listener replaces the one left from the holder's previous row on each bind; it
        // reports the position captured at bind time, e.g. a row bound at position 3 reports 3
        // when tapped.
        locationViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLocationClick(position);
            }
        });
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false so RecyclerView can attach the row itself, while passing the
        // parent still lets the row layout's own LayoutParams apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_regional_stock_location_details_list_item, viewGroup, false);
        return new LocationViewHolder(view);
    }

    /**
     * Looks up the row's text views once at creation so binding does not repeat findViewById;
     * rootView is the whole row and receives the click.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public AppCompatTextView lcsLocnCodeText;
        public AppCompatTextView locationNameText;
        public AppCompatTextView freeStockText;
        public AppCompatTextView freePcsText;
        public AppCompatTextView allocStockText;

        public LocationViewHolder(View view) {
            super(view);
            this.rootView = view;

            lcsLocnCodeText = view.findViewById(R.id.regional_stock_location_details_list_item_lcs_locn_code);
            locationNameText = view.findViewById(R.id.regional_stock_location_details_list_item_locn_name);
            freeStockText = view.findViewById(R.id.regional_stock_location_details_list_item_free_stock);
            freePcsText = view.findViewById(R.id.regional_stock_location_details_list_item_free_pcs);
            allocStockText = view.findViewById(R.id.regional_stock_location_details_list_item_alloc_stk);
        }
    }
}
