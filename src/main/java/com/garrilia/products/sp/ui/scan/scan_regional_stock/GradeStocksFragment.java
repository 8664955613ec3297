/*
 * Shows the grades of one location and opens the batch screen for a tapped grade. The grade list
 * comes from the arguments under "GradeDataList" and goes to the presenter, which calls
 * showGradeStocks; a row tap goes through gradeItemListener to the presenter by position, and
 * showBatchDetails puts that grade's batches under "BatchDataList" for BatchDetailsFragment.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.regional_stock.grade_details.GradeClickListener;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

public class GradeStocksFragment extends BaseFragment<GradeStocksPresenter> implements GradeStocksView {

    private RecyclerView gradeRecyclerView;
    private GradeStocksAdapter gradeAdapter;
    /**
     * Connects adapter taps to the presenter, which resolves the position against the grade list
     * it was given.
     */
    private GradeClickListener gradeItemListener = new GradeClickListener() {

        @Override
        public void onGradeClick(int position) {
            presenter.onGradeSelected(position);
        }
    };

    public GradeStocksFragment() {
        // Required empty public constructor
    }

    @Override
    public void showBatchDetails(ArrayList<ScanRegionalBatchDetailsData> batches) {
        Bundle args = new Bundle();
        // The key must match the one BatchDetailsFragment reads in initViews.
        args.putParcelableArrayList("BatchDataList", batches);

        BatchDetailsFragment fragment = new BatchDetailsFragment();
        fragment.setArguments(args);
        // The activity's back handling pops back from the batch screen to this one.
        addFragment(fragment, "ScanRegionalStockBatchDetailsFragment", true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_grade_details;
    }

    @Override
    protected GradeStocksPresenter createPresenter() {
        return new GradeStocksPresenterImpl();
    }

    @Override
    public void initViews(View view) {
        // Found before setGradeData, because the presenter calls showGradeStocks straight away.
        gradeRecyclerView = view.findViewById(R.id.regional_stock_grades_details_recycler_view);
        if (getArguments() != null) {
            ArrayList<GradeStocksItem> grades = getArguments().getParcelableArrayList("GradeDataList");
            if (grades != null) {
                presenter.setGradeData(grades);
            }
        }
    }

    @Override
    public void showGradeStocks(ArrayList<GradeStocksItem> grades) {
        gradeAdapter = new GradeStocksAdapter(grades, gradeItemListener);
        gradeRecyclerView.setAdapter(gradeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        gradeRecyclerView.setLayoutManager(layoutManager);
        gradeAdapter.notifyDataSetChanged();
    }

}
