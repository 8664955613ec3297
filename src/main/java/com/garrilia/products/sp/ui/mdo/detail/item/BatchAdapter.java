/*
 * Shows a read-only list of material document batches in a RecyclerView. The adapter inflates one
 * row per batch from rc_batch_layout. The holder looks up the row's text views once and hides the
 * delete icon. The adapter keeps a reference to the constructor's list, so item count and binding
 * read whatever that list holds at the time.
 */
package com.garrilia.products.sp.ui.mdo.detail.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public class BatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<MaterialDocBatch> items;

    public BatchAdapter(Context context, ArrayList<MaterialDocBatch> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params, but leaves
        // attaching the row to the RecyclerView.
        return new BatchAdapter.BatchViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_batch_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds BatchViewHolder. Each numeric
        // batch field is turned into text with String.valueOf before it is shown.
        BatchViewHolder viewHolder = (BatchViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getBatchNo());
        viewHolder.quantityCountView.setText(String.valueOf(items.get(position).getQty()));
        viewHolder.noOfPiecesView.setText(String.valueOf(items.get(position).getPieces()));
        viewHolder.sizeView.setText(String.valueOf(items.get(position).getSize()));
    }

    public static class BatchViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView deleteButton;
        AppCompatTextView titleView;
        AppCompatTextView quantityCountView;
        AppCompatTextView noOfPiecesView;
        AppCompatTextView sizeView;

        public BatchViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.atv_MDOBatchTitle);
            quantityCountView = itemView.findViewById(R.id.atv_MDOBatchQtyCountValue);
            noOfPiecesView = itemView.findViewById(R.id.atv_MDOBatchNoOfPCSValue);
            sizeView = itemView.findViewById(R.id.atv_MDOBatchSizeValue);
            deleteButton = itemView.findViewById(R.id.aiv_MDOBatchDelete);
            // Rows here are only for viewing, so every holder removes the delete icon from the
            // layout.
            deleteButton.setVisibility(View.GONE);
        }
    }
}
