/*
 * Keeps the grade list for the grade screen and maps a tapped position to that grade's batches.
 * The list given to setGradeData is shown at once and kept for onGradeSelected.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;
import com.garrilia.products.sp.webservice.scan.ScanRegionalBatchDetailsData;

import java.util.ArrayList;

public class GradeStocksPresenterImpl extends BasePresenter<GradeStocksView> implements GradeStocksPresenter {

    private ArrayList<GradeStocksItem> grades;

    @Override
    public void setGradeData(ArrayList<GradeStocksItem> grades) {
        this.grades = grades;
        view.showProgress();
        view.showGradeStocks(grades);
    }

    @Override
    public void onGradeSelected(int position) {
        ArrayList<ScanRegionalBatchDetailsData> batches = (ArrayList<ScanRegionalBatchDetailsData>) grades.get(position).getBatchStocks();
        // A grade with a null or empty batch list does nothing on tap.
        if (batches != null && batches.size() > 0)
            view.showBatchDetails(batches);
    }

}
