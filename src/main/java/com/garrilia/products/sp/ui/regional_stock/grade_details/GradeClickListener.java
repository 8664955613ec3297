/*
 * Reports which row of the grade list was tapped, by adapter position.
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

public interface GradeClickListener {

    void onGradeClick(int position);
}
