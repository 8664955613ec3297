/*
 * Lists per-division stock for a product as table rows, followed by a total row. The constructor
 * appends an empty DivisonLevelStockItem to the caller's own list, so that list grows by one and
 * its last position stands for the footer. onBindViewHolder checks for that position: the footer
 * row shows a localized total stock label and the footer text given at construction, while other
 * rows show the division code, name and free stock. Every row reports clicks to the
 * ItemClickListener by position.
 */
package com.garrilia.products.sp.ui.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.regional_stock.location.ItemClickListener;
import com.garrilia.products.sp.webservice.scan.DivisonLevelStockItem;

import java.util.List;

public class LocationStockAdapter extends RecyclerView.Adapter<LocationStockAdapter.LocationStockViewHolder> {


    /**
     * This is the very list the caller passed in, including the appended footer item, so changes
     * made through either reference show up in both.
     */
    private List<DivisonLevelStockItem> items;
    private Context context;
    /**
     * Placeholder that reserves the footer position; its code, name and stock are never displayed,
     * though the chevron check still reads it.
     */
    private DivisonLevelStockItem totalItem = new DivisonLevelStockItem();
    /**
     * Text shown in the total stock column of the footer row, stored as given.
     */
    private String footerCode;
    private ItemClickListener listener;

    public LocationStockAdapter(List<DivisonLevelStockItem> locationStockList, Context context, String footerCode, ItemClickListener listener) {
        this.items = locationStockList;
        this.context = context;
        this.footerCode = footerCode;
        // The last row of the table shows the total stock
        locationStockList.add(totalItem);
        this.listener = listener;
    }

    @NonNull
    @Override
    public LocationStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_detail_location_table_item, parent, false);
        LocationStockViewHolder locationStockViewHolder = new LocationStockViewHolder(view);
        return locationStockViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationStockViewHolder holder, final int position) {
        // With three divisions, the constructor makes the list four long, so position 3 is the
        // footer and positions 0 to 2 are division rows.
        if (getItemCount() - 1 == position) {
            holder.codeView.setText(context.getString(R.string.product_details_location_table_total_stock));
            holder.descriptionView.setText("");
            holder.totalStockView.setText(footerCode);
            holder.locationRow.setBackgroundColor(context.getResources().getColor(R.color.layout_location_table_footer_bg));
            holder.codeView.getLayoutParams().height = 180;
            holder.codeView.getLayoutParams().height = TableRow.LayoutParams.MATCH_PARENT;
            holder.codeView.setBackground(context.getDrawable(R.drawable.layout_location_table_footer_outline));
            holder.codeView.setTextColor(context.getResources().getColor(R.color.layout_location_table_footer_color));
            holder.descriptionView.setBackground(context.getDrawable(R.drawable.layout_location_table_footer_outline));
            // The footer shows totalStockView and hides freeStockView, and the other branch does
            // the opposite, so each bind sets both visibilities for the row's kind.
            holder.totalStockView.setVisibility(View.VISIBLE);
            holder.freeStockView.setVisibility(View.GONE);
        } else {
            holder.totalStockView.setVisibility(View.GONE);
            holder.freeStockView.setVisibility(View.VISIBLE);
            DivisonLevelStockItem locationStockItem = items.get(position);
            holder.codeView.setText(locationStockItem.getDIVNCODE());
            holder.descriptionView.setText(locationStockItem.getDIVNNAME());
            // Free stock is turned into text by string concatenation.
            holder.freeStockView.setText("" + locationStockItem.getFREESTK());
        }

        // Clears any end drawable first, so a chevron set earlier on this view is removed before
        // deciding whether this row gets one.
        holder.freeStockView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // A right-hand chevron marks a row whose item carries location stocks; the check reads the
        // list at this position, and that includes the footer entry.
        if (items.get(position).getLocationsStocks() != null)
            holder.freeStockView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_baseline_chevron_right_24), null);

        // The listener receives the position captured at bind time, and each bind installs a new
        // click handler that replaces the previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the footer entry added in the constructor as well as the divisions.
        return items.size();
    }

    public class LocationStockViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView codeView;
        AppCompatTextView descriptionView;
        AppCompatTextView freeStockView;
        TableRow locationRow;
        AppCompatTextView totalStockView;

        /**
         * Resolves the row's views once; the casts expect these ids to be text views and a
         * TableRow in the inflated layout.
         */
        public LocationStockViewHolder(@NonNull View itemView) {
            super(itemView);
            codeView = (AppCompatTextView) itemView.findViewById(R.id.tv_location_code_id);
            descriptionView = (AppCompatTextView) itemView.findViewById(R.id.tv_location_id);
            freeStockView = (AppCompatTextView) itemView.findViewById(R.id.tv_free_stock_id);
            locationRow = (TableRow) itemView.findViewById(R.id.tr_location_table_id);
            totalStockView = itemView.findViewById(R.id.tv_product_total_stock_id);
        }
    }


}
