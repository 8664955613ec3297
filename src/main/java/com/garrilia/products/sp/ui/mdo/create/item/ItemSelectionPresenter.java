/*
 * Calls the fragment makes on its presenter: load the header lines, reload from session state,
 * add, replace, remove or edit lines by position, and pass lines on through submitItems, where the
 * int code chooses the destination.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocHeader;

interface ItemSelectionPresenter extends Presenter<ItemSelectionView> {
    void loadDetails(MaterialDocHeader details);

    void refreshItems();

    void replaceItem(DispatchItem mdoEntryItem);

    void addItem(DispatchItem mdoEntryItem);

    void onAddItemRequested();

    void loadItems();

    boolean submitItems(int code);

    void removeItem(int position);

    void editItem(int position);

    String getTransactionType();
}
