/*
 * Shows each outstanding ledger entry of a customer as a row with its document number, date,
 * reference, rounded outstanding balance, an editable match amount and a match checkbox. The
 * PaymentCollections config decides where amounts come from. When it is confirmed, the prefilled
 * match comes from the first active post-dated cheque's receipt header, and the outstanding is the
 * entry's total or per-currency figure. Otherwise the match comes from the cash receipt header and
 * the outstanding from the entry's own calculation. Typed amounts and checkbox taps go to an
 * AmountListener by row position. Each holder's textEnabled and checkEnabled flags let callers
 * change a row's widgets without those changes being reported back.
 */
package com.garrilia.products.sp.allocation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;

public class OutstandingInvoiceAdapter extends RecyclerView.Adapter<OutstandingInvoiceAdapter.ViewHolder> {

    /**
     * isConfirmed selects the cheque path for both the receipt header and the outstanding
     * calculation; otherwise the cash path is used.
     */
    private PaymentCollections config;
    /**
     * Kept by reference as given, so the positions reported to the listener index this same list.
     */
    private ArrayList<LedgerEntry> invoices;
    private AmountListener listener;
    /**
     * Places used when rounding the displayed outstanding; it stays 0 until setDecimals is called
     * and only affects rows bound after the call.
     */
    private int decimals;
    /**
     * Consulted only on the confirmed path, where true makes the outstanding be computed for the
     * given currency instead of in total.
     */
    private boolean autoMatch = false;
    private String currency = "";

    public OutstandingInvoiceAdapter(ArrayList<LedgerEntry> invoiceList, PaymentCollections config, boolean autoMatch, String currency) {
        invoices = invoiceList;
        this.config = config;
        this.autoMatch = autoMatch;
        this.currency = currency;
    }

    /**
     * The text path skips a null listener but the checkbox path calls it directly, so set this
     * before rows can be tapped.
     */
    public void setListener(AmountListener listener) {
        this.listener = listener;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_outstanding_invoice_list_item, parent, false);
        return new ViewHolder(viewLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int listPosition) {
        // Marked non-recyclable so the holder is not handed to another position through the
        // recycled pool, which keeps its cached amount tied to this entry.
        holder.setIsRecyclable(false);
        final LedgerEntry entry = invoices.get(listPosition);
        holder.txnType.setText("");
        holder.docNumber.setText(entry.getDocNo());
        holder.docDate.setText(entry.getDocDate());
        holder.reference.setText(entry.getDocRef());

        // The outstanding is computed only on a holder's first bind and cached in holder.amount,
        // so later rebinds of the same holder reuse that first value.
        if (holder.amount == null) {
            // Confirmed with autoMatch gives the per-currency outstanding, confirmed without it
            // the total outstanding, and not confirmed the entry's plain outstanding.
            holder.amount = config.isConfirmed() ? (autoMatch ? entry.calculateOutstandingByType(currency) : entry.calculateTotalOutstanding()) : entry.calculateOutstanding();
        }

        // Rounding applies to the display only; holder.amount keeps the unrounded value.
        double outstanding = NumberUtils.roundToDecimals(holder.amount, decimals);

        // Set Outstanding
        holder.balanceAmount.setText(String.valueOf(outstanding));
        // Prefilled from a match already saved on the receipt before this bind attaches its text
        // watcher, so the initial text is not sent to the listener.
        holder.matchAmount.setText(formatMatchedAmount(holder.itemView.getContext(), entry));

        // A new watcher is added on every bind, and each forwards the row position captured at
        // bind time.
        holder.matchAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty method
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // textEnabled is false while the fragment writes a value, so only user typing
                // reaches the presenter.
                if (holder.textEnabled) {
                    if (listener != null) {
                        listener.onAmountEntered(listPosition, s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty method
            }
        });

        holder.matchAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field the checkbox is recomputed from the stored match, with
                // checkEnabled cleared so this programmatic change is not reported as a user tap.
                if (!hasFocus) {
                    holder.setCheckEnabled(false);
                    holder.matchCheckbox.setChecked(isFullyMatched(holder.itemView.getContext(), entry));
                    holder.setCheckEnabled(true);
                }
            }
        });

        // Set Match Checkbox
        holder.matchCheckbox.setChecked(isFullyMatched(holder.itemView.getContext(), entry));

        // Attached after the initial setChecked above, so binding itself does not fire it.
        holder.matchCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checkEnabled filters out the programmatic changes made on focus loss and by the
                // fragment's setMatched.
                if (holder.checkEnabled) {
                    listener.onCheckedChanged(listPosition, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /**
     * Inner class holding the row views plus the per-row state that the adapter and the fragment
     * both read and change.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private AppCompatTextView txnType;
        private AppCompatTextView docNumber;
        private AppCompatTextView docDate;
        private AppCompatTextView reference;
        private AppCompatTextView balanceAmount;
        private AppCompatEditText matchAmount;
        private AppCompatCheckBox matchCheckbox;

        /**
         * Null until the first bind, then the unrounded outstanding for this row.
         */
        private Double amount;
        /**
         * Both flags start true; callers set one false around a programmatic update and back to
         * true afterwards.
         */
        private boolean textEnabled = true;
        private boolean checkEnabled = true;

        public ViewHolder(View view) {
            super(view);
            txnType = view.findViewById(R.id.pdc_create_outstanding_invoice_doc_txn);
            docNumber = view.findViewById(R.id.pdc_create_outstanding_invoice_doc_no);
            docDate = view.findViewById(R.id.pdc_create_outstanding_invoice_doc_dt);
            reference = view.findViewById(R.id.pdc_create_outstanding_invoice_reference);
            balanceAmount = view.findViewById(R.id.pdc_create_outstanding_invoice_balance_amount);
            matchAmount = view.findViewById(R.id.pdc_create_outstanding_invoice_match_amount);
            matchCheckbox = view.findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox);
        }

        public void setCheckEnabled(boolean checkEnabled) {
            this.checkEnabled = checkEnabled;
        }

        public void setTextEnabled(boolean textEnabled) {
            this.textEnabled = textEnabled;
        }
    }

    // Looks up the amount already matched against this entry in the current receipt, or "" if none
    private String formatMatchedAmount(Context context, LedgerEntry entry) {
        // For a confirmed collection the header of the first active cheque is used; if none is
        // active it stays null and "" is returned.
        ReceiptHeader receiptHeader;
        if (config.isConfirmed()) {
            receiptHeader = null;
            for (PostDatedCheque postDatedCheque : config.getChequeCollection().getChequeDetails()) {
                if (postDatedCheque.isActive()) {
                    receiptHeader = postDatedCheque.getMatchDetailsHeader();
                    break;
                }
            }
        } else {
            receiptHeader = config.getCashCollection().getCashDetails().getReceiptHeader();
        }

        if (receiptHeader != null) {
            ArrayList<InvoiceMatch> invoiceMatches = receiptHeader.getMatchDetails().getMatchedInvoices();
            if (invoiceMatches != null) {
                for (InvoiceMatch match : invoiceMatches) {
                    // A match belongs to this entry when its note equals the entry's record
                    // number; the first such match wins.
                    if (match.getNote().equals(entry.getRecordNumber())) {
                        return StringUtils.formatAmount(context, match.getMatchAmt());
                    }
                }
            }
        }
        return "";
    }

    private boolean isFullyMatched(Context context, LedgerEntry entry) {
        boolean fullyMatched = false;
        // The confirmed rule requires a positive saved match and a remaining outstanding of
        // exactly 0.
        if (config.isConfirmed()) {
            double docAmount = autoMatch ? entry.calculateOutstandingByType(currency) : entry.calculateTotalOutstanding();
            if (StringUtils.parseAmount(formatMatchedAmount(context, entry)) > 0 && docAmount == 0) {
                fullyMatched = true;
            }
        } else {
            double docAmount = StringUtils.parseAmount(formatMatchedAmount(context, entry));
            double balAmount = StringUtils.parseAmount(entry.getBalance());
            // The cash rule requires balance and match to both be positive and exactly equal; for
            // a balance of 500.00, a match of 500.00 gives true and 499.99 gives false.
            if (balAmount > 0 && docAmount > 0 && balAmount == docAmount) {
                fullyMatched = true;
            }
        }
        return fullyMatched;
    }

}
