package com.garrilia.products.sp.ui.mdo.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.DeliveryOrder;

import java.util.ArrayList;

/**
 * Rows of the MDO list. A tap reports the MDO number; binding the last row while another page may
 * follow asks once for the next page.
 */
public class MDOItemListAdapter extends RecyclerView.Adapter<MDOItemListAdapter.OrderViewHolder> {

    private ArrayList<DeliveryOrder> items = new ArrayList<>();
    private boolean hasNext;
    private final MdoListCallback callback;

    public MDOItemListAdapter(MdoListCallback callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList<DeliveryOrder> items, boolean hasNext) {
        this.items = items;
        this.hasNext = hasNext;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mdo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        DeliveryOrder order = items.get(position);
        holder.numberView.setText(order.getNumber());
        holder.statusView.setText(order.getStatus());
        holder.createdByView.setText(order.getCreatedBy());
        holder.createdDateView.setText(order.getCreatedDate());
        holder.vehicleView.setText(order.getVehicleNumber());
        holder.routeView.setText(order.getRoute());
        holder.itemView.setOnClickListener(v -> callback.onEditRequested(order.getNumber()));

        if (hasNext && position == items.size() - 1) {
            hasNext = false;
            callback.onRefreshRequested();
        }
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView numberView, statusView, createdByView, createdDateView, vehicleView, routeView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.atv_MDOListNumber);
            statusView = itemView.findViewById(R.id.atv_MDOListStatus);
            createdByView = itemView.findViewById(R.id.atv_MDOListCreatedBy);
            createdDateView = itemView.findViewById(R.id.atv_MDOListCreatedDate);
            vehicleView = itemView.findViewById(R.id.atv_MDOListVehicle);
            routeView = itemView.findViewById(R.id.atv_MDOListRoute);
        }
    }
}
