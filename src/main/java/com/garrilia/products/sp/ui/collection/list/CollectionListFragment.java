/*
 * Shows the filtered, paged list of collection receipts and reports user actions to its presenter,
 * which calls back through CollectionListFragmentView. Spinner picks, row taps, footer loads,
 * toolbar taps and search strings from the host activity all become presenter calls. The presenter
 * answers with spinner options, item pages, visibility changes, error dialogs or a request to open
 * one receipt. initViews wires the widgets and then asks for the first load, and a successful
 * return from the details screen reloads the items.
 */
package com.garrilia.products.sp.ui.collection.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.model2.CustomerReceipt;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class CollectionListFragment extends BaseFragment<CollectionListFragmentPresenter>
        implements CollectionListFragmentView {

    /**
     * Tag under which the host activity registers this fragment when replacing it.
     */
    public static String TAG = "CollectionListFragment";

    private RecyclerView recyclerView;
    private CollectionListAdapter adapter;

    private AppCompatSpinner paymentSpinner;
    private AppCompatSpinner statusSpinner;

    /**
     * Bridges adapter events to the presenter: the footer coming into view loads the next page,
     * and a row tap opens that position.
     */
    private CollectionItemListener itemListener = new CollectionItemListener() {

        @Override
        public void loadMore() {
            presenter.loadMoreItems();
        }

        @Override
        public void openItem(int position) {
            presenter.openItem(position);
        }
    };

    @Override
    public void setPaymentOptions(ArrayList<String> options, int selection) {
        final ArrayAdapter adapter = new ArrayAdapter<>(paymentSpinner.getContext(),
                R.layout.layout_spinner_text_view, options);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        paymentSpinner.setAdapter(adapter);
        paymentSpinner.setSelected(false);
        // The presenter's chosen index is applied after the adapter is set. A selection change can
        // fire the listener from initViews, which forwards the label to filterByPayment.
        paymentSpinner.setSelection(selection, true);
    }

    @Override
    public void onPreShow() {

        // Called by the host activity's refreshList.
        presenter.onRefreshRequested();
    }

    @Override
    public void onPostShow() {
        // Called by the host activity's reloadList, which runs the presenter's search-clear path.
        presenter.onSearchCleared();
    }


    @Override
    public void onEvent(Object event) {
        // Only String events are searched, and anything else is ignored.
        if (event instanceof String) {
            presenter.searchItems((String) event);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collection_list;
    }

    @Override
    protected CollectionListFragmentPresenter createPresenter() {
        return new CollectionListPresenter2();
    }

    @Override
    public void setStatusOptions(ArrayList<String> options, int selection) {
        final ArrayAdapter adapter = new ArrayAdapter<>(statusSpinner.getContext(),
                R.layout.layout_spinner_text_view, options);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setSelected(false);
        // As with the payment spinner, the selection may notify the listener, which calls
        // filterByStatus.
        statusSpinner.setSelection(selection, true);
    }

    @Override
    public void showItems(final ArrayList<CustomerReceipt> items, final boolean hasMore, final boolean reset) {
        // A new adapter and layout manager are built on the first call or when reset is set.
        // Otherwise the existing adapter keeps its list reference and the items argument goes
        // unused, so new rows show only if they were added to that same list.
        if (adapter == null || reset) {
            adapter = new CollectionListAdapter(items, itemListener);
            recyclerView.setAdapter(adapter);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        }

        // The flag is set before the notify so that getItemCount counts the footer correctly on
        // the next layout.
        adapter.setHasMore(hasMore);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showList(final boolean show) {
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchLengthError() {
        // The value 3 fills the placeholder in the length message.
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert),
                String.format(getString(R.string.message_search_string_length_not_valid), 3),
                R.string.ok,
                true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
                // Request code 11 matches openDetails. Only an OK result reloads, and a cancel
                // keeps the current list.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.reloadItems();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initViews(final View view) {
        //Do view initialization here

        recyclerView = view.findViewById(R.id.pdc_list_recycler_view);
        // All views are looked up before the presenter call at the end, since showItems and the
        // option setters dereference them.
        paymentSpinner = view.findViewById(R.id.collection_list_payment_spinner);
        statusSpinner = view.findViewById(R.id.collection_list_status_spinner);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The presenter receives the chosen entry's text, not its index.
                String value = parent.getItemAtPosition(position).toString();

                presenter.filterByPayment(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();

                presenter.filterByStatus(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        attachListener(new ToolbarClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar taps reach the presenter only while the fragment is active and visible.
                if (isActive() && isVisible()) {
                    presenter.onScrolledToEnd();
                }
            }
        });

        // First load, started once the widgets and listeners are in place.
        presenter.reloadItems();
    }

    @Override
    public void showSearchInvalidError() {
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert),
                getString(R.string.message_search_string_not_valid),
                R.string.ok,
                true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    @Override
    public void openDetails(Long documentNumber, Long receiptNumber, String collectionType) {
        final Bundle extras = new Bundle();
        // putLong unboxes both Longs, so neither may be null.
        extras.putLong("DocumentNumber", documentNumber);
        extras.putLong("ReceiptNumber", receiptNumber);
        extras.putString("CollectionType", collectionType);
        extras.putBoolean("CollectionCreate", false);

        // Request code 11 ties the result back to onActivityResult above.
        ActivityNavigator.startFragmentActivityForResult(this, CollectionDetailsActivity.class,
                extras, 11);
    }
}
