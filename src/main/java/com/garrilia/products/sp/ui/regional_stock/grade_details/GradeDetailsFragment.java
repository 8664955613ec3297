/*
 * Lists the stock grades passed in the "GradeDataList" argument and opens the batch list for a
 * tapped grade. Grades go from the arguments to the presenter, which calls showGrades; a row tap
 * goes through the listener to the presenter, which calls showBatchDetails only when that grade
 * has batches. The batch list is added as a new fragment carrying the batches under
 * "BatchDataList".
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.stock.BatchItem;
import com.garrilia.products.sp.stock.GradeStock;
import com.garrilia.products.sp.ui.regional_stock.batch_details.BatchDetailsFragment;

import java.util.ArrayList;

public class GradeDetailsFragment extends BaseFragment<GradeDetailsPresenter> implements GradeDetailsView {

    private RecyclerView recyclerView;
    private GradeDetailsAdapter adapter;
    /**
     * Forwards the tapped row position to the presenter, which looks up the grade by that index.
     */
    private GradeClickListener listener = new GradeClickListener() {
        @Override
        public void onGradeClick(int position) {
            presenter.onGradeSelected(position);
        }
    };

    @Override
    public void showBatchDetails(ArrayList<BatchItem> batches) {
        Bundle bundle = new Bundle();
        // BatchDetailsFragment reads the batches back under this same key.
        bundle.putParcelableArrayList("BatchDataList", batches);
        BatchDetailsFragment batchDetailsFragment = new BatchDetailsFragment();
        batchDetailsFragment.setArguments(bundle);

        addFragment(batchDetailsFragment, "RegionalStockBatchDetailsFragment", true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_regional_stock_grade_details;
    }

    @Override
    protected GradeDetailsPresenter createPresenter() {
        return new GradeDetailsPresenterImpl();
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.regional_stock_grades_details_recycler_view);
        // With no grade list in the arguments the presenter is never given grades and nothing is
        // shown.
        if (getArguments() != null && getArguments().getParcelableArrayList("GradeDataList") != null) {
            ArrayList<GradeStock> gradeListData = getArguments().getParcelableArrayList("GradeDataList");
            presenter.setGrades(gradeListData);
        }
    }

    @Override
    public void showGrades(ArrayList<GradeStock> grades) {
        // A fresh adapter is attached on each call, sharing the one click listener.
        adapter = new GradeDetailsAdapter(grades, listener);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.notifyDataSetChanged();
    }
}
