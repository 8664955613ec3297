/*
 * Binds batch rows into a RecyclerView for display only; rows take no clicks. onCreateViewHolder
 * inflates the batch row layout and BatchViewHolder looks up its four text views once;
 * onBindViewHolder fills them from the batch at the same index. The list is the one passed in, so
 * the presenter refilling it changes what the next bind shows.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

public class ScanRegionalBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount follows its current size.
     */
    private final ArrayList<ScanRegionalBatchDetailsData> batches;

    public ScanRegionalBatchAdapter(ArrayList<ScanRegionalBatchDetailsData> batches) {
        this.batches = batches;
    }

    @Override
    public int getItemCount() {
        return batches.size();
    }

    /**
     * The cast holds because onCreateViewHolder only returns BatchViewHolder. Batch number and
     * size are set as they come, while free stock and free pieces go through String.valueOf.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BatchViewHolder viewHolder = (BatchViewHolder) holder;
        final ScanRegionalBatchDetailsData model = batches.get(position);
        viewHolder.batchNoView.setText(model.getBATCHNO());
        viewHolder.batchSizeView.setText(model.getBATCHSIZE());
        viewHolder.freeStockView.setText(String.valueOf(model.getFREESTK()));
        viewHolder.freePcsView.setText(String.valueOf(model.getFREEPCS()));
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.layout_regional_stock_batch_details_list_item, parent, false);
        // Return a new holder instance
        BatchViewHolder viewHolder = new BatchViewHolder(contactView);
        return viewHolder;
    }

    /**
     * Holds the four text views of one row so binding does no view lookups.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView batchNoView;
        public AppCompatTextView batchSizeView;
        public AppCompatTextView freeStockView;
        public AppCompatTextView freePcsView;

        public BatchViewHolder(View itemView) {
            super(itemView);
            batchNoView = itemView.findViewById(R.id.regional_stock_batch_details_list_item_batch_no);
            batchSizeView = itemView.findViewById(R.id.regional_stock_batch_details_list_item_batch_size);
            freeStockView = itemView.findViewById(R.id.regional_stock_batch_details_list_item_free_stk);
            freePcsView = itemView.findViewById(R.id.regional_stock_batch_details_list_item_free_pcs);
        }
    }

}
