/*
 * Shows a collection's matched invoices in a list. The owner supplies the list through
 * setInvoices, and createPresenter passes it to a MatchedInvoicePresenterImpl. initViews then
 * finds the RecyclerView and asks the presenter to load, which either calls showInvoices or sets
 * the empty state.
 */
package com.garrilia.products.sp.collection.matched;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.base.BaseFragment;

import java.util.ArrayList;

public class MatchedInvoiceFragment extends BaseFragment<MatchedInvoicePresenter> implements MatchedInvoiceView {

    private ArrayList<InvoiceMatch> invoices;
    private MatchedInvoiceAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collection_matched_invoice;
    }

    @Override
    protected MatchedInvoicePresenter createPresenter() {
        return new MatchedInvoicePresenterImpl(invoices);
    }

    @Override
    public void showInvoices(ArrayList<InvoiceMatch> invoiceMatches) {
        // A new adapter and layout manager are created on each call, replacing any list shown
        // earlier.
        adapter = new MatchedInvoiceAdapter(invoiceMatches);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.notifyDataSetChanged();
    }

    public void setInvoices(ArrayList<InvoiceMatch> invoiceMatches) {
        this.invoices = invoiceMatches;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.collection_matched_invoice_recycler_view);
        presenter.loadInvoices();
    }
}
