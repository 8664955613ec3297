/*
 * Keeps the grade list it is given and resolves row taps against it. setGrades must run before
 * onGradeSelected, since a tap reads grades by index; a tap on a grade without batches does
 * nothing.
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.stock.BatchItem;
import com.garrilia.products.sp.stock.GradeStock;

import java.util.ArrayList;

public class GradeDetailsPresenterImpl extends BasePresenter<GradeDetailsView> implements GradeDetailsPresenter {

    private ArrayList<GradeStock> grades;

    @Override
    public void setGrades(ArrayList<GradeStock> grades) {
        this.grades = grades;
        view.showProgress();
        view.showGrades(grades);
    }

    @Override
    public void onGradeSelected(int position) {
        // The position must be a valid index into grades, which holds because the adapter shows
        // this same list.
        ArrayList<BatchItem> batches = grades.get(position).getBatchStocks();
        // A null or empty batch list leaves the screen unchanged.
        if (batches != null && batches.size() > 0)
            view.showBatchDetails(batches);
    }
}
