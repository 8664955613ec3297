/*
 * Shows the stock locations of a scanned item and opens the grade screen for a tapped location.
 * initViews reads the location list from the arguments under "SCAN_STOCK_LOCATION_DETAILS" and
 * shows it directly, without the presenter; a tap passes that same list and the row position to
 * the presenter, which calls showGradeStocks, and that puts the grades under "GradeDataList" for
 * GradeStocksFragment.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.regional_stock.location2.LocationClickListener;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.LocationsStocksItem;

import java.util.ArrayList;

public class LocationStocksFragment extends BaseFragment<LocationStocksPresenter> implements LocationStocksView {

    private RecyclerView locationRecyclerView;
    private RegionalStockAdapter locationAdapter;
    /**
     * The list on screen, kept here so the tap listener can hand it to the presenter with the
     * index; the presenter keeps no copy.
     */
    private ArrayList<LocationsStocksItem> locations;

    private final LocationClickListener locationItemListener = new LocationClickListener() {
        @Override
        public void onLocationClick(int position) {
            presenter.onLocationSelected(locations, position);
        }
    };

    public LocationStocksFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_location_details;
    }

    @Override
    protected LocationStocksPresenter createPresenter() {
        return new LocationStocksPresenterImpl();
    }

    public void showLocations(ArrayList<LocationsStocksItem> locations) {
        locationAdapter = new RegionalStockAdapter(locations, locationItemListener);
        locationRecyclerView.setAdapter(locationAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        locationRecyclerView.setLayoutManager(layoutManager);
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View view) {
        // The list is already in the arguments, so the progress bar in this layout is hidden at
        // once.
        view.findViewById(R.id.danube_progress_Bar).setVisibility(View.GONE);
        locationRecyclerView = view.findViewById(R.id.regional_stock_location_details_recycler_view);
        RecyclerView gradeRecyclerView = view.findViewById(R.id.regional_stock_grades_details_recycler_view);
        // Without arguments the list stays empty and nothing is shown, as showLocations is not
        // called.
        locations = new ArrayList<LocationsStocksItem>();

        if (getArguments() != null) {
            locations = getArguments().getParcelableArrayList("SCAN_STOCK_LOCATION_DETAILS");
            showLocations(locations);
        }
    }

    @Override
    public void showGradeStocks(ArrayList<GradeStocksItem> grades) {
        Bundle args = new Bundle();
        // The key must match the one GradeStocksFragment reads in initViews.
        args.putParcelableArrayList("GradeDataList", grades);

        GradeStocksFragment fragment = new GradeStocksFragment();
        fragment.setArguments(args);
        addFragment(fragment, "RegionalStockGradeDetailsFragment", true);
    }

}
