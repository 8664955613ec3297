/*
 * Screen that lists stock per location and opens the grade breakdown of a tapped location.
 * initViews reads the fragment arguments and gives the presenter either a ready location list or
 * the division, item and UOM codes to fetch one. The presenter answers through showLocations or
 * showGradeDetails. Row taps go from LocationAdapter through locationListener to the presenter,
 * which resolves the position against its own list.
 */
package com.garrilia.products.sp.ui.regional_stock.location2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.stock.DivisionStock;
import com.garrilia.products.sp.stock.GradeStock;
import com.garrilia.products.sp.stock.LocationStock;
import com.garrilia.products.sp.ui.regional_stock.grade_details.GradeDetailsFragment;

import java.util.ArrayList;

public class RegionalStockLocationFragment extends BaseFragment<RegionalStockLocationPresenter> implements RegionalStockLocationView {
    private RecyclerView recyclerView;
    private LocationAdapter adapter;

    /**
     * presenter is read when a row is tapped, not when this field is initialized.
     */
    private LocationClickListener locationListener = new LocationClickListener() {
        @Override
        public void onLocationClick(int position) {
            presenter.onLocationSelected(position);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_location_details;
    }

    @Override
    protected RegionalStockLocationPresenter createPresenter() {
        return new RegionalStockLocationPresenterImpl();
    }

    @Override
    public void showLocations(ArrayList<LocationStock> locations) {
        adapter = new LocationAdapter(locations, locationListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View views) {
        // recyclerView is looked up first because presenter.setLocations calls showLocations
        // straight away, before this method returns.
        recyclerView = (RecyclerView) views.findViewById(R.id.regional_stock_location_details_recycler_view);
        Bundle bundle = getArguments();
        // Both argument paths can run: a list stored under LocationDataList is shown directly, and
        // division data under PARCELABLE_DIVISION_DATA_KEY starts a network load with the item and
        // UOM codes stored beside it. With no arguments nothing is loaded.
        if (bundle != null) {
            ArrayList<LocationStock> locations = bundle.getParcelableArrayList("LocationDataList");
            if (locations != null) {
                ArrayList<LocationStock> parcelableArrayList = getArguments().getParcelableArrayList("LocationDataList");
                presenter.setLocations(parcelableArrayList);
            }

            if (getArguments().getParcelable("PARCELABLE_DIVISION_DATA_KEY") != null) {
                DivisionStock divisionStock = getArguments().getParcelable("PARCELABLE_DIVISION_DATA_KEY");
                String itemCode = getArguments().getString("PARCELABLE_ITEM_CODE_KEY");
                String uomCode = getArguments().getString("PARCELABLE_UOM_CODE_KEY");
                presenter.loadLocationStock(divisionStock, itemCode, uomCode);
            }

        }

    }

    @Override
    public void showGradeDetails(ArrayList<GradeStock> gradeStocks) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("GradeDataList", gradeStocks);

        GradeDetailsFragment fragment = new GradeDetailsFragment();
        fragment.setArguments(args);
        addFragment(fragment, "RegionalStockGradeDetailsFragment", true);
    }
}
