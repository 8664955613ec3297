/*
 * Renders each division's stock record as a list row showing codes, name and stock figures, and
 * reports row taps. Rows are inflated once per view holder, which caches the text views, and
 * onBindViewHolder fills them from the division at the bound position. A tap hands that position
 * to the supplied ItemClickListener. The list is held by reference, so the caller owns its
 * contents and their order.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.stock.DivisionStock;

import java.util.ArrayList;

public class RegionalStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the presenter passes to the view, so row indexes match the presenter's
     * filtered list.
     */
    private ArrayList<DivisionStock> divisions;
    private ItemClickListener listener;

    public RegionalStockAdapter(ArrayList<DivisionStock> divisions, ItemClickListener listener) {
        this.divisions = divisions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return divisions.size();
    }

    @Override
    public LocationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_regional_stock_location_list_item, parent, false);

        return new LocationItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates LocationItemViewHolder
        // instances.
        DivisionStock divisionStock = divisions.get(position);
        LocationItemViewHolder Holder = (LocationItemViewHolder) holder;

        Holder.divisionCodeText.setText(divisionStock.getDivnCode());
        Holder.divisionNameText.setText(divisionStock.getDivnName());
        Holder.companyCodeText.setText(divisionStock.getLcsCompCode());
        Holder.freeStkQtyText.setText(divisionStock.getFreeStock());
        Holder.freeStkPcsText.setText(divisionStock.getFreePcs());
        Holder.allocStkQtyText.setText(divisionStock.getAllocStock());

        // The position captured here is the one at bind time; the fragment forwards it to the
        // presenter, which uses it to index its filtered list.
        Holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up every row view once per holder so binding does not repeat findViewById for each
     * row.
     */
    public class LocationItemViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public AppCompatTextView divisionCodeText;
        public AppCompatTextView divisionNameText;
        public AppCompatTextView companyCodeText;
        public AppCompatTextView freeStkQtyText;
        public AppCompatTextView freeStkPcsText;
        public AppCompatTextView allocStkQtyText;

        public LocationItemViewHolder(View v) {
            super(v);
            rootView = v;
            // These ids must exist in layout_regional_stock_location_list_item, or the fields stay
            // null and binding fails.
            divisionCodeText = v.findViewById(R.id.regional_stock_location_list_item_division_code);
            divisionNameText = v.findViewById(R.id.regional_stock_location_list_item_division_name);
            companyCodeText = v.findViewById(R.id.regional_stock_location_list_item_company_code);

            freeStkQtyText = v.findViewById(R.id.regional_stock_location_list_item_free_stk_qty);
            freeStkPcsText = v.findViewById(R.id.regional_stock_location_list_item_free_stk_pcs);
            allocStkQtyText = v.findViewById(R.id.regional_stock_location_list_item_alloc_stk_qty);
        }
    }


}
