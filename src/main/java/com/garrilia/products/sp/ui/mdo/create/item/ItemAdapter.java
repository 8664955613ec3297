/*
 * Shows a list of dispatch lines as rows built from rc_item_layout and passes row events to an
 * ItemSelectionListener. onCreateViewHolder inflates a row, and ViewHolder stores its child views.
 * onBindViewHolder fills those views from the line at the bound position, then connects the
 * checkbox, the row click and the delete icon to listener callbacks that carry that position. The
 * constructor keeps the caller's list reference, so the caller edits that list and then notifies
 * the adapter. Checkbox changes write the enabled flag back into the same shared list.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.listener.ItemSelectionListener;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemSelectionListener listener;
    private Context context;
    /**
     * Shared with the caller; every index passed to the listener is a position in this list.
     */
    ArrayList<DispatchLine> items;
    /**
     * Fixed at construction; when true, rows show the checkbox in place of the delete icon.
     */
    private boolean selectable = false;

    public ItemAdapter(Context context, ArrayList<DispatchLine> items, boolean selectable, ItemSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
    }

    /**
     * Stores the state on the line itself so a rebind restores the same check, then reports the
     * change with the row index.
     */
    private void onCheckChanged(int index, CompoundButton compoundButton, boolean state) {
        items.get(index).setEnabled(state);
        listener.onSelectionChanged(state, index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The index arrives as the decimal string built in onBindViewHolder and is passed on
     * unchanged, so the receiver must parse it back to an int.
     */
    private void onItemClicked(String toString, View view) {
        listener.onEditRequested(toString);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The lambdas below capture this bind's position; after notifyDataSetChanged the row is
        // bound again and gets a fresh one.
        final int position = pos;
        DispatchLine item = items.get(pos);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.codeView.setText(String.valueOf(item.getItemCodeText()));
        viewHolder.nameView.setText(item.getDescription());
        viewHolder.gradeView.setText(item.getGrade());
        viewHolder.unitView.setText(item.getUomLabel());
        // By default, quantity is the line amount and pieces is blank. A DispatchItem with batches
        // shows its batch totals instead, which already come as strings.
        String quantity = "" + item.getAmount();
        String pieces = "";
        if (item instanceof DispatchItem) {
            DispatchItem entryItem = (DispatchItem) item;
            if (entryItem.hasBatches()) {
                quantity = entryItem.getTotalBatchQuantity();
                pieces = entryItem.getTotalBatchAmount();
            }
        }
        viewHolder.quantityView.setText(quantity);
        viewHolder.piecesView.setText(pieces);
        viewHolder.remarksView.setText(item.getComment());
        // Detaching the old listener before setChecked stops a recycled row from firing the
        // previous row's callback and overwriting that line's enabled flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(item.isEnabled());
        viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, state) -> onCheckChanged(position, compoundButton, state));
        // The checkbox is hidden by default. Because selectable never changes after construction,
        // the delete icon is only ever hidden and never has to be shown again.
        viewHolder.checkBox.setVisibility(View.GONE);
        if (selectable) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // The row click sends the position as text; for example, row 3 sends "3".
        String where = "" + position;
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(where, v));
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteRequested(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rc_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Finds each child view once per inflated row so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView codeView;
        AppCompatTextView gradeView;
        AppCompatTextView nameView;
        AppCompatTextView unitView;
        AppCompatTextView quantityView;
        AppCompatTextView remarksView;
        AppCompatTextView piecesView;
        AppCompatCheckBox checkBox;
        AppCompatImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.atv_ItemCodeValue);
            nameView = itemView.findViewById(R.id.atv_ItemNameValue);
            gradeView = itemView.findViewById(R.id.atv_ItemGradeValue);
            unitView = itemView.findViewById(R.id.atv_ItemUnitValue);
            quantityView = itemView.findViewById(R.id.aet_ItemQtyValue);
            remarksView = itemView.findViewById(R.id.atv_ItemRemarks);
            piecesView = itemView.findViewById(R.id.atv_piecesCont);
            checkBox = itemView.findViewById(R.id.acb_MDOItemCheck);
            deleteButton = itemView.findViewById(R.id.aiv_MDO_list_item_delete_id);
        }
    }
}
