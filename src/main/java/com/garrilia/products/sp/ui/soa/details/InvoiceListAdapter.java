/*
 * Shows each ledger entry of a list as one RecyclerView row of twelve text fields, and passes taps
 * and long presses on a row to an InvoiceItemListener along with that row's position.
 * onCreateViewHolder inflates the row layout and caches its text views in an InvoiceViewHolder.
 * onBindViewHolder then copies the entry's values into those views and attaches new click
 * handlers. The list is kept by reference, so the row count follows whatever the list holds when
 * RecyclerView asks.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.LedgerEntry;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference: getItemCount and onBindViewHolder read this same list, so a null list
     * fails on the first count.
     */
    private List<LedgerEntry> invoices;
    /**
     * Receives the bind-time position of a tapped row; it is called without a null check.
     */
    private InvoiceItemListener listener;

    public InvoiceListAdapter(List<LedgerEntry> invoices, InvoiceItemListener listener) {
        this.invoices = invoices;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The position must be below getItemCount, or the list lookup throws.
        final LedgerEntry entry = invoices.get(position);
        // This cast holds because onCreateViewHolder ignores viewType and always returns an
        // InvoiceViewHolder.
        InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) holder;

        // While this flag is false, RecyclerView keeps this holder for its row and does not reuse
        // it for another position.
        holder.setIsRecyclable(false);

        // Each value goes in exactly as the entry returns it, so any formatting of dates or
        // amounts must already be done in LedgerEntry.
        invoiceViewHolder.documentNumber.setText(entry.getDocNo());
        invoiceViewHolder.documentDate.setText(entry.getDocDate());
        invoiceViewHolder.age.setText(entry.getAge());
        invoiceViewHolder.debit.setText(entry.getDebit());
        invoiceViewHolder.credit.setText(entry.getCredit());
        invoiceViewHolder.balanceAmount.setText(entry.getBalance());
        invoiceViewHolder.cumulativeBalance.setText(entry.getCumulativeBalance());
        invoiceViewHolder.pdcAllAmount.setText(entry.getPdcAllAmount());
        invoiceViewHolder.pdcDate.setText(entry.getPdcDate());
        invoiceViewHolder.chequeNumber.setText(entry.getChequeNo());
        invoiceViewHolder.docReferenceNumber.setText(entry.getLpoDocRef());
        invoiceViewHolder.dueDate.setText(entry.getDueDate());

        // Both handlers capture the position passed to this bind call, not the one current when
        // the row is touched.
        invoiceViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(position);
                // Returning true consumes the long press, so the click handler below does not also
                // fire for the same touch.
                return true;
            }
        });

        invoiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_soa_details_invoice_list_item, parent, false);

        return new InvoiceViewHolder(view);
    }

    /**
     * Holds the row's twelve text views, looked up once per holder so that binding needs no
     * further findViewById calls.
     */
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base class's itemView field and holds the same view, set in the constructor.
         */
        public View itemView;

        public AppCompatTextView documentNumber;
        public AppCompatTextView documentDate;
        public AppCompatTextView age;
        public AppCompatTextView debit;
        public AppCompatTextView credit;
        public AppCompatTextView balanceAmount;
        public AppCompatTextView cumulativeBalance;
        public AppCompatTextView pdcAllAmount;
        public AppCompatTextView pdcDate;
        public AppCompatTextView chequeNumber;
        public AppCompatTextView docReferenceNumber;
        public AppCompatTextView dueDate;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            documentNumber = itemView.findViewById(R.id.soa_details_invoice_document_number);
            documentDate = itemView.findViewById(R.id.soa_details_invoice_document_date);
            age = itemView.findViewById(R.id.soa_details_invoice_age);
            debit = itemView.findViewById(R.id.soa_details_invoice_debit);
            credit = itemView.findViewById(R.id.soa_details_invoice_credit);
            balanceAmount = itemView.findViewById(R.id.soa_details_invoice_balance_amount);
            cumulativeBalance = itemView.findViewById(R.id.soa_details_invoice_cumulative_balance);
            pdcAllAmount = itemView.findViewById(R.id.soa_details_invoice_pdc_all_amount);
            pdcDate = itemView.findViewById(R.id.soa_details_invoice_pdc_date);
            chequeNumber = itemView.findViewById(R.id.soa_details_invoice_cheque_number);
            docReferenceNumber = itemView.findViewById(R.id.soa_details_invoice_doc_reference_number);
            dueDate = itemView.findViewById(R.id.soa_details_invoice_due_date);
        }
    }

}
