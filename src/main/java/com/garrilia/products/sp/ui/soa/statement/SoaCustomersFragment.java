/*
 * Hosts the statement-of-account customer list: it builds the RecyclerView and
 * CustomerListAdapter, forwards adapter events to its presenter and carries out the presenter's
 * view commands. Data goes from the presenter through showCustomers to the adapter, while paging,
 * binding and aging-slot events come back through the anonymous CustomerActionListener. Per-row
 * amount updates reach only rows that are currently attached, found by adapter position. Because
 * the adapter holds the presenter's own list, off-screen rows pick up the changed accounts when
 * they are rebound. Tapping a row opens the details screen for that customer, and String events
 * become search queries.
 */
package com.garrilia.products.sp.ui.soa.statement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.ui.soa.details.SOADetailsActivity;
import com.garrilia.products.sp.ui.soa.statement.CustomerListAdapter.CustomerViewHolder;
import com.garrilia.products.sp.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class SoaCustomersFragment extends BaseFragment<SoaCustomersPresenterInterface>
        implements SoaCustomersView, CustomerListAdapter.CustomerClickListener {

    private RecyclerView recyclerView;
    private CustomerListAdapter adapter;

    /**
     * Empty placeholder given to the adapter until the first showCustomers call replaces it with
     * the presenter's list.
     */
    private List<CustomerAccount> customers = new ArrayList<>();
    /**
     * Forwards each adapter callback to the presenter unchanged.
     */
    private CustomerActionListener listener = new CustomerActionListener() {

        @Override
        public void loadNextPage() {
            presenter.loadNextPage();
        }

        @Override
        public void onItemBound(int position) {
            presenter.onItemBound(position);
        }

        @Override
        public void onAgingSlotSelected(int customerPosition, int agingSlotPosition) {
            presenter.onAgingSlotSelected(customerPosition, agingSlotPosition);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_soa_customers_list;
    }

    @Override
    protected SoaCustomersPresenterInterface createPresenter() {
        return new SoaCustomersPresenter();
    }

    /**
     * Returns null when no holder is attached at that position, such as a row scrolled off screen;
     * the row updaters below return early in that case.
     */
    private CustomerViewHolder findViewHolder(int customerPosition) {
        return (CustomerViewHolder) recyclerView.findViewHolderForAdapterPosition(customerPosition);
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.soa_customers_list_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new CustomerListAdapter(getContext(), customers, listener);
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        // Toolbar taps reload from page one with the search cleared, but only while this fragment
        // is active and visible.
        attachListener(new ToolbarClickListener() {
            @Override
            public void onClick(View view) {
                if (!isActive())
                    return;

                if (isVisible()) {
                    presenter.refresh();
                }
            }
        });

        // The first load keeps the presenter's current page number and search string.
        presenter.reload();
    }

    @Override
    public void showCustomers(List<CustomerAccount> customers) {
        // An empty list is ignored here; the presenter hides the list itself when nothing comes
        // back.
        if (adapter != null && customers.size() > 0) {
            adapter.setCustomers(customers);
            adapter.notifyDataSetChanged();
        }
    }

    private void openDetails(CustomerAccount customer) {
        Bundle bundle = new Bundle();
        // The whole account is passed as a parcelable under the key SOACustomerDetails.
        bundle.putParcelable("SOACustomerDetails", customer);
        ActivityNavigator.startActivityClearTask(getActivity(), SOADetailsActivity.class, bundle, false);
    }

    @Override
    public void onCustomerClick(CustomerAccount customer) {
        openDetails(customer);
    }

    @Override
    public void setListVisible(boolean isVisible) {
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHasMore(Boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Override
    public void onEvent(Object data) {
        // Only String events are handled, and each one is treated as a search query; other events
        // are ignored.
        if (data instanceof String)
            presenter.search((String) data);
    }

    @Override
    public void updateCustomer(int customerPosition, CustomerAccount customer) {
        // Rewrites only the four amount fields that an aging-slot request changes; name, contact
        // details and spinner stay as bound.
        CustomerViewHolder customerViewHolder = findViewHolder(customerPosition);

        if(customerViewHolder == null)
            return;

        AppCompatTextView grossOutstanding = customerViewHolder.itemView.findViewById(R.id.soa_list_item_gross_outstanding);
        AppCompatTextView pdcPaid = customerViewHolder.itemView.findViewById(R.id.soa_list_item_pdc_paid);
        AppCompatTextView netBalance = customerViewHolder.itemView.findViewById(R.id.soa_list_item_net_balance);
        AppCompatTextView ageSlotBalance = customerViewHolder.itemView.findViewById(R.id.soa_list_item_age_slot_balance);

        grossOutstanding.setText(customer.getGrossOutstanding());
        pdcPaid.setText(customer.getPdcPaid());
        netBalance.setText(customer.getNetBalance());
        ageSlotBalance.setText(customer.getAgingBal());
    }

    /**
     * Hidden while an aging balance loads and shown again once it arrives; works together with
     * setLoadingVisible.
     */
    @Override
    public void setAmountLayoutVisible(int customerPosition, boolean visible)
    {
        CustomerViewHolder customerViewHolder = findViewHolder(customerPosition);

        if(customerViewHolder == null)
        {
            return;
        }

        LinearLayout amountLayout = customerViewHolder.itemView.findViewById(R.id.soa_list_item_amount_layout);

        amountLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingVisible(int customerPosition, boolean visible)
    {
        CustomerViewHolder customerViewHolder = findViewHolder(customerPosition);

        if(customerViewHolder == null)
        {
            return;
        }

        AppCompatTextView amountLayoutLoading = customerViewHolder.itemView.findViewById(R.id.soa_list_item_amount_layout_loading);

        amountLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
