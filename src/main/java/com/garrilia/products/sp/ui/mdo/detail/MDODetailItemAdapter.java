/*
 * Lists a document's dispatch items in a RecyclerView. Each row shows the item's code,
 * description, grade, unit, quantity, pieces and remarks. Tapping a row reports its position, as a
 * string, to the listener's onEditRequested. The adapter keeps the list it is given rather than a
 * copy, and creates only MDODetailItemViewHolder rows.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.listener.ItemSelectionListener;
import com.garrilia.products.sp.model3.DispatchItem;

import java.util.ArrayList;

public class MDODetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<DispatchItem> items;

    private final ItemSelectionListener listener;

    public MDODetailItemAdapter(Context context, ArrayList<DispatchItem> items, ItemSelectionListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates this holder type.
        MDODetailItemViewHolder mHolder = (MDODetailItemViewHolder) holder;

        DispatchItem item = items.get(position);

        mHolder.codeText.setText(String.valueOf(item.getItemCode()));
        mHolder.nameText.setText(item.getItemDesc());
        mHolder.gradeText.setText(item.getGradeCode1());
        mHolder.unitText.setText(item.getUomLabel());

        // Without batches, the row shows the item's own quantity and leaves pieces blank. With
        // batches, the batch totals for quantity and amount replace both.
        String quantity = String.valueOf(item.getQuantity());
        String pieces = "";

        if (item.hasBatches()) {

            quantity = item.getTotalBatchQuantity();
            pieces = item.getTotalBatchAmount();
        }

        mHolder.quantityText.setText(quantity);
        mHolder.piecesText.setText(pieces);
        mHolder.remarksText.setText(item.getRemarks());

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position bound to this row is sent as text, and the receiver parses it back
                // into a list index.
                listener.onEditRequested(String.valueOf(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_mdo_detail_item_layout, parent, false);
        return new MDODetailItemViewHolder(view);
    }

    /**
     * Looks up each row's text views once, when the row is inflated, so binding only sets text.
     */
    public static class MDODetailItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView codeText;
        AppCompatTextView nameText;
        AppCompatTextView gradeText;
        AppCompatTextView unitText;
        AppCompatTextView quantityText;
        AppCompatTextView piecesText;
        AppCompatTextView remarksText;

        public MDODetailItemViewHolder(View itemView) {
            super(itemView);

            codeText = itemView.findViewById(R.id.atv_ItemCodeValue);
            nameText = itemView.findViewById(R.id.atv_ItemNameValue);
            gradeText = itemView.findViewById(R.id.atv_ItemGradeValue);
            unitText = itemView.findViewById(R.id.atv_ItemUnitValue);
            quantityText = itemView.findViewById(R.id.aet_ItemQtyValue);
            piecesText = itemView.findViewById(R.id.atv_piecesCont);
            remarksText = itemView.findViewById(R.id.atv_ItemRemarks);

            AppCompatCheckBox checkBox = itemView.findViewById(R.id.acb_MDOItemCheck);
        }
    }
}
