/*
 * Holds the five text views of one matched-invoice row, looked up once by id in the constructor so
 * that binding only sets their text. The fields are public because MatchedInvoiceAdapter writes to
 * them directly during each bind.
 */
package com.garrilia.products.sp.collection.matched;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;

public class MatchedInvoiceViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView docNumber;
    public AppCompatTextView docDate;
    public AppCompatTextView amount;
    public AppCompatTextView balanceAmount;
    public AppCompatTextView matchedAmount;

    public MatchedInvoiceViewHolder(View itemView) {
        super(itemView);
        docDate = itemView.findViewById(R.id.collection_details_matched_invoice_doc_dt);
        docNumber = itemView.findViewById(R.id.collection_details_matched_invoice_doc_no);
        amount = itemView.findViewById(R.id.collection_details_matched_invoice_doc_amount);
        balanceAmount = itemView.findViewById(R.id.collection_details_matched_invoice_balance_amount);
        matchedAmount = itemView.findViewById(R.id.collection_details_matched_invoice_matched_amount);
    }
}
