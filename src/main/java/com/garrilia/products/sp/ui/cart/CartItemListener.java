/*
 * Carries row events from CartAdapter to its host, each one identified by adapter position.
 */
package com.garrilia.products.sp.ui.cart;

public interface CartItemListener
{
    void onDeleteClicked(int position);
    void onItemBound(int position);
    void onGradeSelected(int itemPosition, int gradePosition);
}
