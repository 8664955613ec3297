/*
 * Hosts the outstanding-invoice list used to allocate a collection and relays between the adapter
 * and a presenter. The owner passes the customer account, invoices, config and editable flag
 * through setters, and createPresenter hands whatever those fields hold at that moment to an
 * AllocationPresenter. initViews looks up the list and summary views and then asks the presenter
 * to load invoices. The presenter drives the screen through the view methods: installing the
 * adapter, setting summary texts, and pushing each row's balance, match amount and checkbox state.
 * User edits flow back through the AmountListener as row positions.
 */
package com.garrilia.products.sp.allocation;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.base.BaseFragment;

import java.util.ArrayList;

public class OutstandingInvoiceFragment extends BaseFragment<OutstandingInvoicePresenter> implements OutstandingInvoiceView {

    private ArrayList<LedgerEntry> invoices;
    private OutstandingInvoiceAdapter adapter;
    private PaymentCollections config;
    private boolean editable = false;
    private CustomerAccount pdcDetails;
    private RecyclerView recyclerView;
    private AppCompatTextView matchedInvoicesView;
    private AppCompatTextView unmatchedAmountView;
    private AppCompatTextView totalCollectionView;
    /**
     * Forwards row edits to the presenter by adapter position; setAdapter hands it to each
     * adapter.
     */
    private AmountListener listener = new AmountListener() {
        @Override
        public void onCheckedChanged(int position, boolean checked) {
            presenter.onMatchChanged(position, checked);
        }

        @Override
        public void onAmountEntered(int position, String value) {
            presenter.onAmountChanged(position, value);
        }
    };

    /**
     * Returns null when the row at position is not currently laid out, so the row setters below
     * skip rows that are off screen.
     */
    private OutstandingInvoiceAdapter.ViewHolder getHolder(int position) {
        return  (OutstandingInvoiceAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Override
    public void setAdapter(OutstandingInvoiceAdapter adapter) {
        // The listener is attached before the adapter is installed, so the first bound rows can
        // already report edits.
        adapter.setListener(listener);
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setTotalCollection(String docNos) {
        totalCollectionView.setText(docNos);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collection_outstanding_invoice;
    }

    @Override
    protected AllocationPresenter createPresenter() {
        String company = SessionManager.getSelectedCompanyOnLogin(getContext());
        // The company is read from the session at creation time; any field not yet set is passed
        // as null, and editable as false.
        return new AllocationPresenter(pdcDetails, invoices, config, editable, company);
    }

    @Override
    public void setUnmatchedAmount(String amount) {
        unmatchedAmountView.setText(amount);
    }

    @Override
    public void setBalanceAmount(int position, String amount) {
        RecyclerView.ViewHolder holder = getHolder(position);
        if (holder != null) {
            // Only the visible text changes; the holder's cached amount is left as it was.
            AppCompatTextView textView = holder.itemView.findViewById(R.id.pdc_create_outstanding_invoice_balance_amount);
            textView.setText(amount);
        }
    }

    /**
     * These setters must run before createPresenter for their values to reach the presenter.
     */
    public void setConfig(PaymentCollections config) {
        this.config = config;
    }

    public void setPdcDetails(CustomerAccount invoices) {
        this.pdcDetails = invoices;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setInvoices(ArrayList<LedgerEntry> invoices) {
        this.invoices = invoices;
    }

    @Override
    public void setMatchAmount(int position, String amount) {
        OutstandingInvoiceAdapter.ViewHolder holder = getHolder(position);
        if (holder != null) {
            AppCompatEditText matchAmount = holder.itemView.findViewById(R.id.pdc_create_outstanding_invoice_match_amount);
            // Suppress the text listener while the value is set programmatically
            holder.setTextEnabled(false);
            matchAmount.setText(amount);
            // Moves the cursor to the end of the new text so further typing appends to it.
            matchAmount.setSelection(matchAmount.getText().length());
            holder.setTextEnabled(true);
        }
    }

    @Override
    public void setMatched(int position, boolean checked) {
        OutstandingInvoiceAdapter.ViewHolder holder = getHolder(position);
        if (holder != null) {
            AppCompatCheckBox matchCheckBox = holder.itemView.findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox);
            // Suppress the check listener while the state is set programmatically
            holder.setCheckEnabled(false);
            matchCheckBox.setChecked(checked);
            holder.setCheckEnabled(true);
        }
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.collection_outstanding_invoice_recycler_view);
        matchedInvoicesView = view.findViewById(R.id.collection_outstanding_invoice_matched_invoices);
        unmatchedAmountView = view.findViewById(R.id.collection_outstanding_invoice_unmatched_amount);
        totalCollectionView = view.findViewById(R.id.collection_outstanding_invoice_total_collection);
        // Runs after the views are found, because the view methods the presenter may call use
        // these fields.
        presenter.loadInvoices();
    }

    @Override
    public void setMatchedInvoices(String docNos) {
        matchedInvoicesView.setText(docNos);
    }
}
