/*
 * Actions CartFragment sends to its presenter: the loaded items and the amend flag from
 * onViewCreated, the adapter setup steps during showCartList, row edits by position, and proceed
 * clicks.
 */
package com.garrilia.products.sp.ui.cart;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface CartPresenter extends Presenter<CartView>
{
    void onUomChanged(int position, int selection);
    void onDeleteClicked(int position);
    void onGradeChanged(int position, int selection);
    void onCartItemsLoaded(ArrayList<SalesItem> items);
    void setAmend(boolean amend);
    void onItemBound(int position);
    void onAdapterReady();
    void onListDisplayed();

    void onProceedClicked();
}
