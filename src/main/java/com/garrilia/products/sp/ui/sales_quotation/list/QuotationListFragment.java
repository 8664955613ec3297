/*
 * Shows the paged list of quotations and opens a quotation's details when a row is tapped or when
 * the fragment starts with a QuotationId argument. initViews builds the RecyclerView with an
 * adapter over an initially empty list and asks the presenter to refresh. The presenter pushes
 * each result back through showQuotations, and the adapter's load-more callback is forwarded to
 * presenter.loadMore. A toolbar click and onResume also reload from page one.
 */
package com.garrilia.products.sp.ui.sales_quotation.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.ui.sales_quotation.details.QuotationDetailsActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;

public class QuotationListFragment extends BaseFragment<QuotationListPresenter> implements QuotationListView, QuotationListAdapter.OnQuotationClickListener {

    public static final String TAG = QuotationListFragment.class.getSimpleName();


    private RecyclerView recyclerView;
    private QuotationListAdapter adapter;
    private ArrayList<QuotationHeader> quotations = new ArrayList<>();

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Page numbering and the fetch live in the presenter. The adapter only signals that
            // its trailing row was bound.
            presenter.loadMore();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quotation_list;
    }
    @Override
    protected QuotationListPresenter createPresenter() {
        return new QuotationListPresenterImpl();
    }

    @Override
    public void onQuotationClick(QuotationHeader quotation) {
        // The details activity receives the numeric system id as a string under QuotationId, which
        // it prefers over QuotationNumber.
        String quotationId = String.valueOf(quotation.getSysId());
        openQuotationDetails(quotationId);
    }

    @Override
    public void showQuotations(ArrayList<QuotationHeader> quotations) {
        // An empty result never replaces the adapter's list, so rows already shown remain. The
        // adapter is null until initViews runs.
        if (adapter != null && quotations.size() > 0)
            adapter.setQuotations(quotations);
    }

    @Override
    public void setListVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            String quotationId = getArguments().getString("QuotationId");
            // A non-empty QuotationId argument goes straight to the details screen. The list is
            // still built afterwards.
            if (!StringUtils.isEmpty(quotationId)) {
                openQuotationDetails(quotationId);
            }
        }
        attachListener(new ToolbarClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only while the fragment is added and reports itself active.
                if (isActive() && isAdded())
                    presenter.onRefresh();
            }
        });

        recyclerView = view.findViewById(R.id.quotation_list_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with this fragment's own empty list. Later results arrive as the
        // presenter's list through setQuotations.
        adapter = new QuotationListAdapter(getContext(), quotations, loadMoreListener);
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page one each time the fragment resumes.
        presenter.refresh();
    }

    private void openQuotationDetails(String quotationId) {
        Bundle bundle = new Bundle();
        bundle.putString("QuotationId", quotationId);
        ActivityNavigator.startActivityClearTask(getActivity(), QuotationDetailsActivity.class, bundle, false);
    }
}
