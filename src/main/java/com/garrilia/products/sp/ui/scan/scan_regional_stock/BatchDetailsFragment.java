/*
 * Shows one grade's batches in a list and filters them from a search box in the options menu. The
 * batch list arrives in the arguments under "BatchDataList" and goes to the presenter in
 * initViews; the presenter answers through showBatches, which builds a new adapter on each call.
 * Submitting a query, closing the search box and dismissing the no-records dialog each hand
 * control back to the presenter, which picks the next list to show.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

public class BatchDetailsFragment extends BaseFragment<BatchDetailsPresenter> implements BatchDetailsView {

    private RecyclerView batchRecyclerView;
    private ScanRegionalBatchAdapter batchAdapter;

    public BatchDetailsFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_batch_details;
    }

    @Override
    protected BatchDetailsPresenter createPresenter() {
        return new BatchDetailsPresenterImpl();
    }

    /**
     * Called by the presenter for the first load and after every filter or reset; a fresh adapter
     * and layout manager replace the old ones each time rather than being updated.
     */
    @Override
    public void showBatches(ArrayList<ScanRegionalBatchDetailsData> batches) {
        batchAdapter = new ScanRegionalBatchAdapter(batches);
        batchRecyclerView.setAdapter(batchAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        batchRecyclerView.setLayoutManager(layoutManager);
        batchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, so the search box would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View view) {
        // The list must be found before the presenter gets data, because setBatchData calls
        // straight back into showBatches.
        batchRecyclerView = view.findViewById(R.id.regional_stock_batch_details_recycler_view);

        // With no arguments or no list nothing reaches the presenter and the screen stays empty.
        if (getArguments() != null) {
            ArrayList<ScanRegionalBatchDetailsData> batchList = getArguments().getParcelableArrayList("BatchDataList");
            if (batchList != null) {
                String itemCode = getArguments().getString("itemCode");
                presenter.setBatchData(batchList);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.regional_stock_menu_list, menu);

        // The search box takes its searchable configuration from the hosting activity's component.
        SearchManager manager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search);

        SearchView searchView = (SearchView) item.getActionView();

        searchView.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit, not while typing.
                presenter.filterBatches(query);
                // Returning false lets the SearchView carry on with its default submit handling
                // after the presenter has filtered.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning true marks each text change as handled, so typing alone never changes
                // the list.
                return true;
            }

        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing hides the keyboard and restores the full list; returning false keeps the
                // SearchView's own clearing and collapsing.
                hideKeyboard();
                presenter.onSearchClosed();

                return false;
            }
        });
    }

    @Override
    public void showNoRecordsFound() {
        // Raised by the presenter when a query matches no batch; pressing OK restores the full
        // list.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert),
                "No Records Found!", R.string.ok, true, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.reloadBatches();
                    }
                });
    }
}
