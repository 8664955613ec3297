/*
 * Turns a list of PostDatedCheque records into RecyclerView rows, one row per cheque.
 * onCreateViewHolder inflates the row layout and wraps it in a ChequeViewHolder, which looks up
 * the eight text views once. onBindViewHolder then copies the fields of the cheque at that
 * position into those views. The list is held as given, without a copy, so later changes to it
 * show only after a notify call.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.PostDatedCheque;

import java.util.List;

public class ChequeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is kept as is; its size is the item count, so it must not
     * be null.
     */
    private List<PostDatedCheque> cheques;

    public ChequeListAdapter(List<PostDatedCheque> cheques) {
        this.cheques = cheques;
    }

    @Override
    public int getItemCount() {
        return cheques.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PostDatedCheque cheque = cheques.get(position);
        // The cast holds because onCreateViewHolder returns a ChequeViewHolder for every view
        // type.
        final ChequeViewHolder chequeHolder = (ChequeViewHolder) holder;
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position once it scrolls away.
        chequeHolder.setIsRecyclable(false);
        chequeHolder.referenceNumberView.setText(cheque.getRefDocNo());
        chequeHolder.receiptDateView.setText(cheque.getReceiptDate());
        chequeHolder.chequeDateView.setText(cheque.getChequeDate());
        chequeHolder.revisedDueDateView.setText(cheque.getRevisedDueDate());
        chequeHolder.statusView.setText(cheque.getStatus());
        chequeHolder.pdcChequeNumberView.setText(cheque.getPdcChqNo());
        chequeHolder.bankNameView.setText(cheque.getBankName());
        // Each getter's value goes straight to setText, so no formatting of dates or amounts
        // happens in this adapter.
        chequeHolder.pdcAmountView.setText(cheque.getPdcAmt());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_soa_details_cheque_list_item, parent, false);
        return new ChequeViewHolder(view);
    }

    /**
     * Caches the row's text views so that binding does not repeat the findViewById lookups; the
     * fields are public so the adapter can set them directly.
     */
    public class ChequeViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public AppCompatTextView referenceNumberView;
        public AppCompatTextView receiptDateView;
        public AppCompatTextView chequeDateView;
        public AppCompatTextView revisedDueDateView;
        public AppCompatTextView statusView;
        public AppCompatTextView pdcChequeNumberView;
        public AppCompatTextView bankNameView;
        public AppCompatTextView pdcAmountView;

        public ChequeViewHolder(final View itemView) {
            super(itemView);
            rowView = itemView;
            referenceNumberView = (AppCompatTextView) itemView.findViewById(R.id.soa_details_cheque_reference_document_number);
            receiptDateView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_receipt_date);
            chequeDateView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_cheque_date);
            revisedDueDateView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_revised_due_date);
            statusView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_status);
            pdcChequeNumberView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_pdc_cheque_number);
            bankNameView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_bank_name);
            pdcAmountView = (AppCompatTextView) rowView.findViewById(R.id.soa_details_cheque_pdc_amount);
        }
    }
}
