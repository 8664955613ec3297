/*
 * Contract for dispatch rows: position and enabled state, a type check, previous quantity, and
 * display values for code, comment, amount, description, grade and unit.
 */
package com.garrilia.products.sp.model3;

import com.garrilia.products.sp.model.UnitOfMeasure;

public interface DispatchLine {

    void setPosition(int position);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isMatchingType();

    int getItemType();

    double getPrevQuantity();

    String getItemCodeText();

    String getComment();

    double getAmount();

    String getDescription();

    String getGrade();

    UnitOfMeasure getUom();

    String getUomLabel();
}
