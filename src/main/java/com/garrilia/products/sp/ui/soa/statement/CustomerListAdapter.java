/*
 * Shows a paged customer list in a RecyclerView, with one row per customer account and, when
 * needed, a load-more row at the end. Each customer row shows contact and balance fields and a
 * spinner of that customer's named aging slots. Binding a row, binding the load-more row and
 * changing the spinner are all reported through the CustomerActionListener passed in. The
 * load-more row appears only when the list fills whole pages and the hasMore flag is still true;
 * the owner turns that flag off once a page comes back empty. Row taps go to an optional
 * CustomerClickListener set after construction.
 */
package com.garrilia.products.sp.ui.soa.statement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference, so changes the owner later makes to these accounts show on
     * the next bind. setCustomers replaces it without notifying.
     */
    private List<CustomerAccount> customers;
    private CustomerActionListener actionListener;
    private CustomerClickListener clickListener;
    /**
     * Starts true so that a full first page offers a load-more row; the owner sets it false when
     * there is no further page.
     */
    private Boolean hasMore = true;

    public CustomerListAdapter(Context context, List<CustomerAccount> customers, CustomerActionListener actionListener) {
        this.customers = customers;
        this.actionListener = actionListener;
    }

    /**
     * Fills the spinner with the customer's aging slot names and skips null or empty ones, so
     * spinner index n is the n-th named slot, not the n-th entry of getAgingSlotList. The stored
     * term count is then used as that index to restore the slot the customer last chose.
     */
    private void setupAgingSpinner(AppCompatSpinner spinner, CustomerAccount customer)
    {
        List<String> agingSlots = new ArrayList<>();

        for(AgingSlot agingSlot: customer.getAgingSlotList())
        {
            if(!StringUtils.isNullOrEmpty(agingSlot.getAgeName())) {
                agingSlots.add(agingSlot.getAgeName());
            }
        }

        ArrayAdapter<String> agingSlotAdapter = new ArrayAdapter<String>(spinner.getContext(), R.layout.layout_spinner_text_view_small, agingSlots);
        agingSlotAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner.setAdapter(agingSlotAdapter);

        spinner.setSelected(false);
        spinner.setSelection(customer.getTermCount(), true);
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged afterwards, as
     * SoaCustomersFragment.showCustomers does.
     */
    public void setCustomers(List<CustomerAccount> customers) {
        this.customers = customers;
    }

    @Override
    public int getItemCount() {

        if (customers == null || customers.isEmpty())
            return 0;

        // A full last page means more may follow, so a load-more row is appended
        if (customers.size() % ServerConfig.getProductItemsPerPage() == 0) {
            // With 20 items per page, 40 customers and hasMore true give 41 rows, and 40 customers
            // with hasMore false give 40. 35 customers is a partial page and always gives 35.
            if (hasMore) {
                return customers.size() + 1;
            } else {
                return customers.size();
            }
        }
        return customers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the load-more row, which can only sit at index customers.size(); every earlier
        // position is a customer row of type 0.
        return (position == customers.size()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            CustomerAccount customer = customers.get(position);
            CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;

            // Stops RecyclerView from reusing this holder for another position.
            holder.setIsRecyclable(false);

            customerViewHolder.customerName.setText(customer.getName());
            customerViewHolder.phone.setText(customer.getPhone());
            customerViewHolder.email.setText(customer.getEmail());
            customerViewHolder.balanceAmount.setText(customer.getBalanceAmount());
            customerViewHolder.grossOutstanding.setText(customer.getGrossOutstanding());
            customerViewHolder.pdcPaid.setText(customer.getPdcPaid());
            customerViewHolder.netBalance.setText(customer.getNetBalance());
            customerViewHolder.ageSlotBalance.setText(customer.getAgingBal());

            setupAgingSpinner(customerViewHolder.agingSpinner, customer);

            customerViewHolder.agingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int agingSlotPosition, long id) {
                    // position is the adapter position captured at bind time; the presenter uses
                    // it as an index into its own customer list.
                    actionListener.onAgingSlotSelected(position, agingSlotPosition);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            actionListener.onItemBound(position);
        }
        else if (getItemViewType(position) == 1) {
            // Binding the load-more row is what triggers paging: the next page is requested as
            // soon as that row is bound.
            actionListener.loadNextPage();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_soa_list_item, parent, false);
            CustomerViewHolder holder = new CustomerViewHolder(itemView);
            return holder;
        }
        // Any view type other than 0 gets the load-more layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list_item_more, parent, false);
        LoadMoreViewHolder holder = new LoadMoreViewHolder(itemView);
        return holder;
    }

    public void setClickListener(CustomerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Notifies because getItemCount depends on this flag, which adds or removes the load-more row.
     */
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public interface CustomerClickListener {
        public void onCustomerClick(CustomerAccount customer);
    }

    /**
     * Holds the row's text views and aging spinner, each looked up once by id. It is an inner
     * class so that its click handler can read the adapter's current list and click listener.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        AppCompatTextView customerName;
        AppCompatTextView phone;
        AppCompatTextView email;
        AppCompatTextView balanceAmount;
        AppCompatTextView grossOutstanding;
        AppCompatTextView pdcPaid;
        AppCompatTextView netBalance;
        AppCompatTextView ageSlotBalance;

        AppCompatSpinner agingSpinner;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            customerName = itemView.findViewById(R.id.soa_list_item_customer_name);
            phone = itemView.findViewById(R.id.soa_list_item_phone);
            email = itemView.findViewById(R.id.soa_list_item_email);
            balanceAmount = itemView.findViewById(R.id.soa_list_item_bal_amount);
            grossOutstanding = itemView.findViewById(R.id.soa_list_item_gross_outstanding);
            pdcPaid = itemView.findViewById(R.id.soa_list_item_pdc_paid);
            netBalance = itemView.findViewById(R.id.soa_list_item_net_balance);
            ageSlotBalance = itemView.findViewById(R.id.soa_list_item_age_slot_balance);
            agingSpinner = itemView.findViewById(R.id.soa_list_item_aging_spinner);

            AppCompatTextView amountLayoutLoading = itemView.findViewById(R.id.soa_list_item_amount_layout_loading);
            LinearLayout amountLayout = itemView.findViewById(R.id.soa_list_item_amount_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the customer by the holder's adapter position at the moment of the
                    // click, not at bind time. Nothing happens when no click listener has been
                    // set.
                    if(clickListener != null)
                        clickListener.onCustomerClick(customers.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Holds the trailing progress row; it has no binding of its own.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ProgressBar recyclerViewProgressBar = itemView.findViewById(R.id.product_list_item_more_progress_bar);
        }
    }
}
