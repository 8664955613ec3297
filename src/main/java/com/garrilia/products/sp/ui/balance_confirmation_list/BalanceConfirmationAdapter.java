/*
 * Shows reconciliation records in a RecyclerView, one row per record, optionally followed by one
 * load-more footer row. The list passed in is held by reference, so the owner changes that list
 * and then calls notifyDataSetChanged. Binding a record row wires its click to the listener's
 * openItem with that position. Binding the footer calls the listener's loadMore, so paging is
 * driven by the footer being bound. View type 0 means a record and 1 means the footer, both in
 * getItemViewType and in onCreateViewHolder.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.ReconciliationRecord;
import com.garrilia.products.sp.ui.collection.list.CollectionItemListener;

import java.util.ArrayList;

public class BalanceConfirmationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; a null or empty list shows no rows at all, not even the footer.
     */
    private ArrayList<ReconciliationRecord> entries;
    private CollectionItemListener listener;
    /**
     * When true and the list is non-empty, one extra footer position is added after the last
     * record.
     */
    private boolean hasMore;

    public BalanceConfirmationAdapter(ArrayList<ReconciliationRecord> entries, CollectionItemListener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    /**
     * Holds the twelve text views of one record row, looked up once when the row is created.
     */
    public class BalanceConfirmationViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private AppCompatTextView customerNameView, dateView, entryIdView, grossAmountView, netAmountView, pdcAmountView,
                systemGrossAmountView, systemNetAmountView, systemPdcAmountView, grossDiffView, netDiffView, pdcDiffView;

        public BalanceConfirmationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            entryIdView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_entry_id);
            customerNameView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_customer_name);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_date);
            grossAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_gross_amount);
            netAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_net_amount);
            pdcAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_pdc_amount);
            systemGrossAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_system_gross_amount);
            systemNetAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_system_net_amount);
            systemPdcAmountView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_system_pdc_amount);
            grossDiffView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_gross_diff);
            netDiffView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_net_diff);
            pdcDiffView = (AppCompatTextView) itemView.findViewById(R.id.balance_confirmation_pdc_diff);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 records with hasMore true give 6 positions, and the sixth is the footer; with
        // hasMore false they give 5; with no records the count is 0 whatever hasMore is.
        return entries == null ? 0 : entries.isEmpty() ? 0 : hasMore ? entries.size() + 1 : entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only when the count is above zero, so entries is non-null; the one position
        // equal to the list size is the footer slot.
        return position == entries.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int route) {
        if (getItemViewType(route) == 0) {
            BalanceConfirmationViewHolder viewHolder = (BalanceConfirmationViewHolder) holder;
            // RecyclerView will not reuse this holder for another position.
            viewHolder.setIsRecyclable(false);
            ReconciliationRecord record = entries.get(route);
            viewHolder.entryIdView.setText(record.getEntryId());
            viewHolder.customerNameView.setText(record.getCustomerName());
            viewHolder.dateView.setText(record.getDate());
            viewHolder.grossAmountView.setText(record.getGrossAmount());
            viewHolder.netAmountView.setText(record.getNetAmount());
            viewHolder.pdcAmountView.setText(record.getPdaAmount());
            viewHolder.systemGrossAmountView.setText(record.getSysGrossAmount());
            viewHolder.systemNetAmountView.setText(record.getSysNetAmount());
            viewHolder.systemPdcAmountView.setText(record.getSysPdaAmount());
            viewHolder.grossDiffView.setText(record.getGrossDiff());
            viewHolder.netDiffView.setText(record.getNetDiff());
            viewHolder.pdcDiffView.setText(record.getPdaDiff());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time; the fragment passes it on to its
                    // presenter as a list index.
                    listener.openItem(route);
                }
            });
        } else {
            // Binding the footer is the load-more trigger: each time this row is bound, the
            // listener is asked for the next page.
            listener.loadMore();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates a record row; every other type inflates the shared collection load-more
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_confirmation_list_item, parent, false);
            return new BalanceConfirmationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_list_item_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    /**
     * Footer row holder, built on the load-more layout that holds a progress bar.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.product_list_item_more_progress_bar);
        }
    }

    /**
     * Does not notify; callers follow it with notifyDataSetChanged, as showList does, or the
     * footer count goes stale.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
