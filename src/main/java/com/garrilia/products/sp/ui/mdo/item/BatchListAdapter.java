/*
 * Shows a list of MaterialDocBatch rows in a RecyclerView, with each batch's number, quantity,
 * pieces and size. Taps on a row and on its delete icon go to an ItemBatchListener. The list is
 * held by reference and can be swapped with setItems. After a swap the caller must call
 * notifyDataSetChanged, as the activity's updateBatchList does.
 */
package com.garrilia.products.sp.ui.mdo.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public class BatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This is the caller's list, not a copy. The caller's changes appear after the next notify.
     */
    private ArrayList<MaterialDocBatch> items;
    private ItemBatchListener listener;

    public BatchListAdapter(Context context, ArrayList<MaterialDocBatch> items, ItemBatchListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new BatchViewHolder(inflater.inflate(R.layout.rc_batch_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BatchViewHolder batchViewHolder = (BatchViewHolder) viewHolder;
        // The index is captured when the row is bound. Both click handlers read the batch at that
        // index in whatever list items points to at tap time, so they depend on a rebind after the
        // list changes.
        int position = i;
        batchViewHolder.titleText.setText(items.get(i).getBatchNo());
        // Numbers go through String.valueOf so that the int overload of setText never treats a
        // value as a string resource id.
        batchViewHolder.quantityText.setText(String.valueOf(items.get(i).getQty()));
        batchViewHolder.piecesText.setText(String.valueOf(items.get(i).getPieces()));
        batchViewHolder.sizeText.setText(String.valueOf(items.get(i).getSize()));

        // The delete icon reports onBatchRemoved, and a tap anywhere else on the row reports
        // onBatchChanged.
        batchViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBatchRemoved(items.get(position));
            }
        });

        batchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBatchChanged(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, so binding only sets text and listeners.
     */
    public static class BatchViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleText;
        AppCompatTextView quantityText;
        AppCompatTextView piecesText;
        AppCompatTextView sizeText;
        AppCompatImageView deleteButton;

        public BatchViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.atv_MDOBatchTitle);
            quantityText = itemView.findViewById(R.id.atv_MDOBatchQtyCountValue);
            piecesText = itemView.findViewById(R.id.atv_MDOBatchNoOfPCSValue);
            sizeText = itemView.findViewById(R.id.atv_MDOBatchSizeValue);
            deleteButton = itemView.findViewById(R.id.aiv_MDOBatchDelete);
        }
    }

    /**
     * Only the list reference is replaced here. No change notification is sent.
     */
    public void setItems(ArrayList<MaterialDocBatch> materialDocBatchArrayList){
        items = materialDocBatchArrayList;
    }
}
