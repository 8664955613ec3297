/*
 * Shows a list of BatchItem rows in a RecyclerView, each row giving batch number, batch size, free
 * stock and free pieces. The adapter keeps the list it is given and reads it on each count and
 * bind, so later changes to that list appear after the adapter is notified.
 */
package com.garrilia.products.sp.ui.regional_stock.batch_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.stock.BatchItem;

import java.util.ArrayList;

public class BatchDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; it must not be null, because getItemCount reads
     * its size.
     */
    private ArrayList<BatchItem> batches;

    public BatchDetailsAdapter(ArrayList<BatchItem> batches) {
        this.batches = batches;
    }

    @Override
    public int getItemCount() {
        return this.batches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BatchViewHolder.
        BatchViewHolder viewHolder = (BatchViewHolder) holder;
        BatchItem item = batches.get(position);
        viewHolder.batchNo.setText(item.getBatchNo());
        viewHolder.batchSize.setText(item.getBatchSize());
        // String.valueOf turns these values into text whatever their type.
        viewHolder.freeStock.setText(String.valueOf(item.getFreeStock()));
        viewHolder.freePcs.setText(String.valueOf(item.getFreePcs()));
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_regional_stock_batch_details_list_item, parent,
                        false);
        return new BatchViewHolder(itemView);
    }

    /**
     * Caches the four text views of a row so binding needs no repeated view lookups.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView batchNo, batchSize, freeStock, freePcs;

        public BatchViewHolder(View view) {
            super(view);
            batchNo = (AppCompatTextView) view.findViewById(R.id.regional_stock_batch_details_list_item_batch_no);
            batchSize = (AppCompatTextView) view.findViewById(R.id.regional_stock_batch_details_list_item_batch_size);
            freeStock = (AppCompatTextView) view.findViewById(R.id.regional_stock_batch_details_list_item_free_stk);
            freePcs = (AppCompatTextView) view.findViewById(R.id.regional_stock_batch_details_list_item_free_pcs);
        }
    }
}
