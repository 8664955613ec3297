/*
 * Binds CustomerReceipt rows into a RecyclerView and adds a load-more footer when more pages
 * exist. Each row shows customer, receipt, document, amount and salesman details, with
 * single-letter codes mapped to string resources. Row taps and the footer coming into view both go
 * out through the CollectionItemListener, so the adapter does no loading itself. The caller
 * supplies the list and must call setHasMore and notifyDataSetChanged.
 */
package com.garrilia.products.sp.ui.collection.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.CustomerReceipt;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class CollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored as passed in the constructor, so changes the caller makes to that same
     * list show after a notify.
     */
    private ArrayList<CustomerReceipt> items;

    private CollectionItemListener listener;
    /**
     * Whether a footer row follows the items. It stays false until setHasMore is called.
     */
    private boolean hasMore;

    public CollectionListAdapter(final ArrayList<CustomerReceipt> result,
                                 final CollectionItemListener listener) {
        this.items = result;
        this.listener = listener;
    }

    private String getCollectionTypeLabel(final Context context, final CustomerReceipt item) {
        // Codes other than O and A, and a null code, give an empty label, since the literal is on
        // the left of equals.
        String collectionTypeLabel = "";
        if ("O".equals(item.getCollectionType())) {
            collectionTypeLabel = context.getResources().getString(R.string.outstanding);
        } else if ("A".equals(item.getCollectionType())) {
            collectionTypeLabel = context.getResources().getString(R.string.advance);
        }
        return collectionTypeLabel;
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives no rows at all, footer included, even when hasMore is true.
        if (items == null || items.isEmpty()) {
            return 0;
        } else if (hasMore
        ) {
            // One extra slot for the footer. With 20 items and more pages, the count is 21 and
            // position 20 is the footer.
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer at index items.size(), and every earlier position is a receipt row
        // (type 0).
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final int type = getItemViewType(position);

        // Type 0 fills a receipt row. The footer branch binds nothing and asks the listener for
        // the next page, so scrolling the footer into view triggers a load.
        if (type == 0) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ((ItemViewHolder) holder).setIsRecyclable(false);

            final CustomerReceipt item = items.get(position);

            // Code and name are joined by a spaced dash: code C01 and name Store give C01 - Store.
            itemViewHolder.nameText.setText(String.format("%1$s - %2$s", item.getCustCode(), item.getCustName()));
            itemViewHolder.telephoneText.setText(item.getPhone());

            itemViewHolder.receiptNumberText.setText(item.getReceiptNumber());
            // A reference appears only for positive numbers, written as transaction code, dash,
            // number: INV with 42 gives INV-42. Otherwise the field is left unchanged.
            if (item.getDocumentNumber() > 0) {
                itemViewHolder.documentNumberText.setText(String.
                        format("%1$s-%2$s", item.getTransactionCode(), String.valueOf(item.getDocumentNumber())));
            }
            itemViewHolder.emailText.setText(item.getEmail());

            itemViewHolder.receiptDateText.setText(DateUtils.formatDate(item.getReceiptDate()));

            itemViewHolder.statusText.setText(item.getStatus());
            itemViewHolder.collectionTypeText.setText(
                    getCollectionTypeLabel(itemViewHolder.itemView.getContext(), item));

            // The number of decimals comes from the current company in SessionManager and is read
            // again on every bind.
            final int decimalPlaces = SessionManager.newInstance().
                    getCompany(itemViewHolder.itemView.getContext()).getCurrencyDecimal();
            final String amount = NumberUtils.formatDecimal(item.getAmount(), false, decimalPlaces);
            itemViewHolder.amountText.setText(amount);

            String paymentMode = "";
            // C maps to the cash label and Q to cheque. Anything else, null included, gives an
            // empty string.
            if ("C".equals(item.getColhCashChq())) {
                paymentMode = itemViewHolder.itemView.getContext().getString(R.string.cash);
            } else if ("Q".equals(item.getColhCashChq())) {
                paymentMode = itemViewHolder.itemView.getContext().getString(R.string.cheque);
            }
            itemViewHolder.paymentModeText.setText(paymentMode);

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener receives the position captured at bind time.
                    listener.openItem(position);
                }
            });

            itemViewHolder.smNameText.setText(item.getSalesmanName());
            itemViewHolder.smCodeText.setText(item.getSalesmanCode());
        } else {
            // Load more
            listener.loadMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // View type 0 inflates a receipt row. Any other value inflates the load-more footer.
        if (viewType == 0) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_collection_list_item, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_collection_list_item_more, parent, false);
            return new LoadMoreViewHolder(itemView);
        }

    }

    /**
     * Call this before notifyDataSetChanged, since getItemCount reads the flag on the next layout.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Caches a row's text views, looked up once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private AppCompatTextView nameText;
        private AppCompatTextView telephoneText;
        private AppCompatTextView receiptNumberText;
        private AppCompatTextView documentNumberText;
        private AppCompatTextView emailText;
        private AppCompatTextView receiptDateText;
        private AppCompatTextView statusText;
        private AppCompatTextView collectionTypeText;
        private AppCompatTextView amountText;
        private AppCompatTextView paymentModeText;
        private AppCompatTextView smNameText;
        private AppCompatTextView smCodeText;

        public ItemViewHolder(final View itemView) {
            super(itemView);

            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.collection_cash_list_item_name);
            telephoneText = itemView.findViewById(R.id.collection_cash_list_item_telephone);
            receiptNumberText = itemView.findViewById(R.id.collection_cash_list_item_receipt_number);
            documentNumberText = itemView.findViewById(R.id.collection_cash_list_item_document_number);
            emailText = itemView.findViewById(R.id.collection_cash_list_item_email);
            receiptDateText = itemView.findViewById(R.id.collection_cash_list_item_receipt_date);
            statusText = itemView.findViewById(R.id.collection_cash_list_item_status);
            collectionTypeText = itemView.findViewById(R.id.collection_cash_list_item_collection_type);
            amountText = itemView.findViewById(R.id.collection_cash_list_item_amount);
            paymentModeText = itemView.findViewById(R.id.collection_cash_list_item_payment_mode);
            smNameText = itemView.findViewById(R.id.collection_cash_list_item_sm_name);
            smCodeText = itemView.findViewById(R.id.collection_cash_list_item_sm_code);
        }
    }

    /**
     * Holds the footer view, which has no data to bind.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView.
                    findViewById(R.id.product_list_item_more_progress_bar);
        }
    }
}
