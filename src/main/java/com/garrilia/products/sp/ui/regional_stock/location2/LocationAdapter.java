/*
 * Shows a list of LocationStock records as RecyclerView rows, one row per list element, with the
 * location code, name, free stock, free pieces and allocated stock as text. A row tap is passed as
 * that row's position to a LocationClickListener supplied by the caller, which looks the position
 * up in its own list. The adapter keeps the caller's list object itself, so the caller must call a
 * notify method after changing that list.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.stock.LocationStock;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in; both the row count and the bound values are read
     * from it.
     */
    private ArrayList<LocationStock> locations;
    private LocationClickListener listener;

    public LocationAdapter(ArrayList<LocationStock> locations, LocationClickListener listener) {
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LocationStock location = locations.get(position);
        // The cast holds because onCreateViewHolder creates only LocationViewHolder instances.
        LocationViewHolder regionalStockviewHolder = (LocationViewHolder) holder;
        regionalStockviewHolder.locnCodeText.setText(location.getLcsLocationCode());
        regionalStockviewHolder.locnNameText.setText(location.getLocationName());
        regionalStockviewHolder.freeStockText.setText(location.getFreeStock());
        regionalStockviewHolder.freePcsText.setText(location.getFreePcs());
        regionalStockviewHolder.allocStockText.setText(location.getAllocStock());

        // A new click listener is attached on every bind and replaces the row's earlier one, so a
        // recycled row reports the position it was last bound with.
        regionalStockviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLocationClick(position);
            }
        });

    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the XML root are applied.
        View layout = layoutInflater.inflate(R.layout.layout_regional_stock_location_details_list_item, parent, false);
        LocationViewHolder viewHolder = new LocationViewHolder(layout);
        return viewHolder;
    }

    /**
     * Looks up the five text views once per created row, so binding does no findViewById calls.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public AppCompatTextView locnCodeText;
        public AppCompatTextView locnNameText;
        public AppCompatTextView freeStockText;
        public AppCompatTextView freePcsText;
        public AppCompatTextView allocStockText;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            locnCodeText = (AppCompatTextView) itemView.findViewById(R.id.regional_stock_location_details_list_item_lcs_locn_code);
            locnNameText = (AppCompatTextView) itemView.findViewById(R.id.regional_stock_location_details_list_item_locn_name);
            freeStockText = (AppCompatTextView) itemView.findViewById(R.id.regional_stock_location_details_list_item_free_stock);
            freePcsText = (AppCompatTextView) itemView.findViewById(R.id.regional_stock_location_details_list_item_free_pcs);
            allocStockText = (AppCompatTextView) itemView.findViewById(R.id.regional_stock_location_details_list_item_alloc_stk);
        }
    }
}
