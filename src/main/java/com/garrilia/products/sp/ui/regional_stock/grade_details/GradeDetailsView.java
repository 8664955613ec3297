/*
 * Display callbacks for the grade list: show the grades, or open the batches of a selected grade.
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.stock.BatchItem;
import com.garrilia.products.sp.stock.GradeStock;

import java.util.ArrayList;

public interface GradeDetailsView extends BaseView {

    void showGrades(ArrayList<GradeStock> grades);

    void showBatchDetails(ArrayList<BatchItem> batches);
}
