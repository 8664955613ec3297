/*
 * Feeds quotation headers into a RecyclerView and drives paging through a trailing progress row.
 * When the list length is an exact multiple of the configured page size, getItemCount adds one
 * row. Binding that row calls the LoadMoreListener, guarded by loadMoreRequestedAt so that each
 * list size asks only once. setQuotations swaps in a new list and clears that guard. A tap on a
 * row passes its QuotationHeader to the optional OnQuotationClickListener.
 */
package com.garrilia.products.sp.ui.sales_quotation.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;

public class QuotationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_PROGRESS_BAR = 1;
    private ArrayList<QuotationHeader> quotations;
    private LoadMoreListener loadMoreListener;
    // The list size at which the next page was last asked for.
    private int loadMoreRequestedAt = -1;

    private OnQuotationClickListener clickListener;

    public interface OnQuotationClickListener {
        void onQuotationClick(QuotationHeader quotation);
    }

    /**
     * The context is not stored. The list is held by reference, so changes the caller makes to it
     * appear after a notify.
     */
    public QuotationListAdapter(Context context, ArrayList<QuotationHeader> quotations,
                               LoadMoreListener loadMoreListener) {
        this.quotations = quotations;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // An empty or null list returns 0 here. Since 0 is a multiple of any page size, it would
        // otherwise yield a lone progress row.
        if (quotations == null || quotations.isEmpty())
            return 0;
        else if (quotations.size() % ServerConfig.getInvoiceListPageSize() != 0)
            return quotations.size();
        else
            // A full last page gets an extra row that triggers loading the next page.
            return quotations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The only position equal to the list size is the extra row added by getItemCount, so it
        // is the only one typed as progress.
        return position == quotations.size() ? TYPE_PROGRESS_BAR : TYPE_PRODUCT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PRODUCT) {
            QuotationHeader quotation = quotations.get(position);
            // Should stop recycling.
            holder.setIsRecyclable(false);
            QuotationViewHolder vh = (QuotationViewHolder) holder;
            vh.quotationNumberView.setText(String.valueOf(quotation.getDocNo()));
            vh.customerNameView.setText(quotation.getCustName());
            vh.dateView.setText(DateUtils.formatDate(quotation.getDocDt()));
            vh.smCodeView.setText(quotation.getSmCode());
            vh.statusView.setText(quotation.getRemarks());
        } else if (getItemViewType(position) == TYPE_PROGRESS_BAR && loadMoreRequestedAt != quotations.size()) {
            // Asked once per list size, so binding the trailing row again does not skip a page.
            loadMoreRequestedAt = quotations.size();
            // Once more rows arrive, the list size differs from the recorded one, so a new
            // trailing row can ask again.
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Anything other than TYPE_PRODUCT gets the progress
        // layout.
        if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotation_list_item, parent, false);
            return new QuotationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list_item_more, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    public void setClickListener(OnQuotationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class QuotationViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView quotationNumberView, customerNameView, statusView, dateView , smCodeView;
        public View itemView;

        public QuotationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            quotationNumberView = itemView.findViewById(R.id.quotation_list_item_quotation_number);
            customerNameView = this.itemView.findViewById(R.id.quotation_list_item_customer_name);
            statusView = this.itemView.findViewById(R.id.quotation_list_item_quotation_status);
            dateView = this.itemView.findViewById(R.id.quotation_list_item_quotation_date);
            smCodeView = this.itemView.findViewById(R.id.quotation_list_item_sm_code);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the tap maps to the row's
                    // current position rather than the one it was bound at.
                    if (clickListener != null)
                        clickListener.onQuotationClick(quotations.get(getAdapterPosition()));
                }
            });
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.product_list_item_more_progress_bar);
        }
    }

    public void setQuotations(ArrayList<QuotationHeader> quotations) {
        this.quotations = quotations;
        // Resetting the guard to -1 lets the trailing row ask again even if the new list has the
        // size last requested. For example, a refresh returns 20 rows after an earlier request was
        // made at size 20.
        loadMoreRequestedAt = -1;
        notifyDataSetChanged();
    }
}
