/*
 * Screen that lists an item's stock per division, with totals, a search box and drill-down into
 * one division's detail. On view setup it reads the item and unit codes from its arguments and
 * asks the presenter to load stock. The presenter then calls back showDivisions, showTotals,
 * showNoRecords or showLocationDetails. Search submits, search close, dialog dismissal and row
 * taps are all forwarded to the presenter, which owns the data and the filtering.
 */
package com.garrilia.products.sp.ui.regional_stock.location;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.StockTotals;
import com.garrilia.products.sp.ui.regional_stock.location2.RegionalStockLocationFragment;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class RegionalStockFragment extends BaseFragment<RegionalStockPresenter> implements RegionalStockView {

    private RecyclerView recyclerView;
    private RegionalStockAdapter adapter;
    private AppCompatTextView totalFreeQtyText;
    private AppCompatTextView totalFreePcsText;
    private AppCompatTextView totalAllocQtyText;
    /**
     * Kept so that both codes can be passed on to the detail screen when a division is opened.
     */
    String itemCode;
    String uomCode;

    @Override
    protected RegionalStockPresenter createPresenter() {
        return new RegionalStockPresenterImpl();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, and the search menu
        // does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View v) {
        recyclerView = v.findViewById(R.id.regional_stock_location_recycler_view);

        totalFreeQtyText = v.findViewById(R.id.regional_stock_location_total_free_stk_qty);
        totalFreePcsText = v.findViewById(R.id.regional_stock_location_total_free_stk_pcs);
        totalAllocQtyText = v.findViewById(R.id.regional_stock_location_total_alloc_stk_qty);

        // Stock is requested only when both codes are present; if either is missing the list stays
        // empty and no request is made.
        if (getArguments() != null && getArguments().getString("itemCode") != null && getArguments().getString("uomCode") != null) {
            itemCode = getArguments().getString("itemCode");
            uomCode = getArguments().getString("uomCode");
            presenter.loadStock(itemCode, uomCode);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.regional_stock_menu_list, menu);
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Ties the search view to the hosting activity's searchable configuration through the
        // system SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit. Returning false lets the search view go on with
                // its default submit handling.
                presenter.filterDivisions(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each keystroke as handled, so typing alone never filters
                // the list.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideKeyboard();
                // Closing the search restores the full, unfiltered division list.
                presenter.onSearchClosed();
                return false;
            }
        });
    }

    @Override
    public void showDivisions(ArrayList<DivisionStock> divisions) {
        // A new adapter and layout manager are set on every call, so each filter result replaces
        // the list wholesale with the presenter's list object.
        adapter = new RegionalStockAdapter(divisions, itemClickListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTotals(StockTotals totals) {
        totalFreeQtyText.setText(totals.getTotalFreeStock());
        totalFreePcsText.setText(totals.getTotalFreePieces());
        totalAllocQtyText.setText(totals.getTotalAllocStock());
    }

    @Override
    public void showNoRecords() {
        // The dialog's button hands control back to the presenter, which then shows all divisions
        // again.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), "No Records Found!", R.string.ok, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onNoRecordsDismissed();
            }
        });
    }

    /**
     * Row taps go straight to the presenter, which resolves the position against its current
     * filtered list.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.onDivisionClicked(position);
        }
    };

    @Override
    public void showLocationDetails(DivisionStock divisionStock) {

        Bundle bundle = new Bundle();
        // These keys carry the chosen division and both codes into the arguments of the detail
        // fragment.
        bundle.putParcelable("PARCELABLE_DIVISION_DATA_KEY", divisionStock);
        bundle.putString("PARCELABLE_ITEM_CODE_KEY", itemCode);
        bundle.putString("PARCELABLE_UOM_CODE_KEY", uomCode);
        String argumentUomCode = (String) (Object) getArguments().getParcelable("PARCELABLE_UOM_CODE_KEY");
        RegionalStockLocationFragment detailFragment = new RegionalStockLocationFragment();
        detailFragment.setArguments(bundle);
        addFragment(detailFragment, "RegionalStockLocationDetailsFragment", true);
    }

}
