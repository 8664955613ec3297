/*
 * Displays the paged balance confirmation list and connects the adapter, the hosting activity and
 * its presenter. Row clicks and footer binds from the adapter reach the presenter through one
 * listener created in the constructor. The activity's search hooks arrive as onPreShow, onPostShow
 * and onEvent and become clear, start and run search calls. The presenter sends data back through
 * showList and two error dialogs. initViews finds the views and hooks the toolbar refresh before
 * it asks for the first load, so the recycler view exists before any showList call.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.model.ReconciliationRecord;
import com.garrilia.products.sp.ui.collection.list.CollectionItemListener;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class BalanceConfirmationListFragment extends BaseFragment<BalanceConfirmationListPresenter> implements BalanceConfirmationListView {

    /**
     * Tag under which the activity places this fragment.
     */
    public static String TAG = "BalanceConfirmationListFragment";
    private RecyclerView recyclerView;
    private BalanceConfirmationAdapter adapter;
    /**
     * The anonymous listener reads presenter when a callback fires, not when it is built, so
     * creating it in the constructor captures no presenter value.
     */
    private CollectionItemListener collectionListener;
    private AppCompatSpinner customerAcceptanceSpinner, sortSpinner;
    private ArrayList<String> sortList = new ArrayList<String>() {{
        add("Ascending");
        add("Descending");
    }};

    public BalanceConfirmationListFragment() {
        collectionListener = new CollectionItemListener() {
            @Override
            public void loadMore() {
                presenter.onLoadMore();
            }

            @Override
            public void openItem(int index) {
                presenter.onItemClicked(index);
            }
        };
    }

    @Override
    public void onPreShow() {
        // The activity calls this when its search box closes, so here it means leaving the search,
        // not a lifecycle step.
        presenter.onSearchCleared();
    }

    @Override
    public void onPostShow() {
        // Called by the activity when its search box opens; it switches the presenter into search
        // mode.
        presenter.onSearchStarted();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof String) {
            presenter.onSearch((String) event);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_balance_confirmation_list;
    }

    @Override
    protected BalanceConfirmationListPresenter createPresenter() {
        return new BalanceConfirmationListPresenterImpl();
    }

    @Override
    public void showList(ArrayList<ReconciliationRecord> entries, boolean hasMore, boolean clear) {
        // A new adapter and layout manager are built on the first call or when clear is true.
        // Otherwise the existing adapter keeps its list, so later pages must go into that same
        // list. Example: a search passes an empty list with clear true and gets a fresh adapter; a
        // later page with clear false only refreshes it.
        if (adapter == null || clear) {
            adapter = new BalanceConfirmationAdapter(entries, collectionListener);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        }
        // The flag is set before notifying, so the new count adds or drops the footer in one pass.
        adapter.setHasMore(hasMore);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchLengthError() {
        // The 3 in this message matches the presenter's minimum search length; change both
        // together.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert),
                String.format(getString(R.string.message_search_string_length_not_valid), 3),
                R.string.ok, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same request code the activity uses for the entry screen; an OK result reloads through
        // the presenter.
        if (requestCode == 0x10 && resultCode == Activity.RESULT_OK) {
            presenter.onReload();
        }
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pdc_list_recycler_view);
        customerAcceptanceSpinner = (AppCompatSpinner) rootView.findViewById(R.id.customer_acceptance_spinner);
        sortSpinner = (AppCompatSpinner) rootView.findViewById(R.id.sort_spinner);
        customerAcceptanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = adapterView.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = adapterView.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        attachListener(new ToolbarClickListener() {
            @Override
            public void onClick(View view) {
                // A toolbar click while this fragment is inactive or hidden is ignored.
                if (isActive() && isVisible())
                    presenter.onRefresh();
            }
        });
        // The first load is requested last, after the recycler view exists, because the
        // presenter's reply reaches showList, which needs it.
        presenter.onReload();
    }

    @Override
    public void showSearchStringInvalid() {
        // Shown when the query contains a space.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert),
                getString(R.string.message_search_string_not_valid), R.string.ok, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }
}
