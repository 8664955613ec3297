/*
 * Presenter contract for the grade list: receive the grades and react to a tapped row.
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.stock.GradeStock;

import java.util.ArrayList;

public interface GradeDetailsPresenter extends Presenter<GradeDetailsView> {

    void setGrades(ArrayList<GradeStock> grades);

    void onGradeSelected(int position);
}
