/*
 * Lists the invoices matched on a collection as read-only rows of document date, number, amount,
 * balance and matched amount. Rows are bound directly from the list passed to the constructor. The
 * date is formatted through DateUtils, and each amount is converted to a double and formatted
 * through StringUtils.
 */
package com.garrilia.products.sp.collection.matched;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;

public class MatchedInvoiceAdapter extends RecyclerView.Adapter<MatchedInvoiceViewHolder> {

    private ArrayList<InvoiceMatch> invoices;

    public MatchedInvoiceAdapter(ArrayList<InvoiceMatch> invoiceMatches) {
        invoices = invoiceMatches;
    }

    @Override
    public MatchedInvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_matched_invoice_list_item, parent, false);
        return new MatchedInvoiceViewHolder(viewLayout);
    }

    @Override
    public void onBindViewHolder(MatchedInvoiceViewHolder holder, int listPosition) {
        // Rows are kept out of the recycled pool, so each holder stays with the position it was
        // first bound to.
        holder.setIsRecyclable(false);
        InvoiceMatch invoiceDetails = invoices.get(listPosition);
        holder.docDate.setText(DateUtils.formatDate(invoiceDetails.getDocDate()));
        holder.docNumber.setText(invoiceDetails.getDocNo());
        // Each amount getter must return a non-null value, since doubleValue is called on its
        // result directly.
        holder.amount.setText(StringUtils.formatAmount(holder.itemView.getContext(), invoiceDetails.getDocAmt().doubleValue()));
        holder.balanceAmount.setText(StringUtils.formatAmount(holder.itemView.getContext(), invoiceDetails.getBalAmt().doubleValue()));
        holder.matchedAmount.setText(StringUtils.formatAmount(holder.itemView.getContext(), invoiceDetails.getMatchAmt().doubleValue()));
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }
}
