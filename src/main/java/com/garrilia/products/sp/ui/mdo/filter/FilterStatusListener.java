/*
 * Receives the status text of a tapped cell in the filter grid.
 */
package com.garrilia.products.sp.ui.mdo.filter;

public interface FilterStatusListener {
    void onStatusSelected(String status);
}
