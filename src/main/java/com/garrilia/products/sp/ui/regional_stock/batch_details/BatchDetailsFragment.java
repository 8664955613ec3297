/*
 * Lists the batches of one grade and lets the user search them from the options menu. The batch
 * list arrives in the fragment arguments under "BatchDataList" and goes to the presenter, which
 * calls showBatches with the list to display. Filtering runs only when a query is submitted;
 * closing the search or confirming the no-records alert makes the presenter show the full list
 * again.
 */
package com.garrilia.products.sp.ui.regional_stock.batch_details;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.stock.BatchItem;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class BatchDetailsFragment extends BaseFragment<BatchDetailsPresenter> implements BatchDetailsView {

    private RecyclerView recyclerView;
    /**
     * Replaced on each showBatches call rather than updated in place.
     */
    private BatchDetailsAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_batch_details;
    }

    @Override
    protected BatchDetailsPresenter createPresenter() {
        return new BatchDetailsPresenterImpl();
    }

    @Override
    public void showBatches(ArrayList<BatchItem> batches) {
        // A fresh adapter and layout manager are attached on each call, so the list shown is
        // always the one passed last.
        adapter = new BatchDetailsAdapter(batches);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the search item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.regional_stock_batch_details_recycler_view);
        // The key matches the one GradeDetailsFragment uses when it opens this fragment; with no
        // such list the presenter is never given batches and nothing is shown.
        if (getArguments() != null && getArguments().getParcelableArrayList("BatchDataList") != null) {
            ArrayList<BatchItem> BatchListData = getArguments().getParcelableArrayList("BatchDataList");

            presenter.setBatches(BatchListData);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.regional_stock_menu_list, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Binds the search view to the hosting activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter; only a submitted query does.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.filterBatches(query);
                // Returning false leaves SearchView's default submit handling in place after the
                // presenter has filtered.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideKeyboard();
                presenter.onSearchClosed();
                // Returning false lets SearchView clear and collapse as it normally does.
                return false;
            }
        });
    }

    @Override
    public void showNoRecordsAlert() {
        // Confirming the alert makes the presenter show the full batch list again.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), "No Records Found!", R.string.ok, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onNoRecordsConfirmed();
            }
        });
    }
}
