/*
 * Calls the presenter makes back on the fragment: render the list and count, switch between
 * content and the empty message, open the add and edit screens, and pass lines to the host through
 * setItems, appendItems or showSelectedItems.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;

import java.util.ArrayList;

interface ItemSelectionView extends BaseView {
    void showEmptyMessage(String visibility);

    void showSelectedItems(ArrayList<DispatchItem> items);

    void showContent(boolean isError);

    void setItems(ArrayList<DispatchItem> items);

    void openAddItem();

    void setAddItemVisible(boolean b);

    void displayItems(ArrayList<DispatchLine> items);

    void appendItems(ArrayList<DispatchItem> items);

    void openItemEditor(DispatchItem mdoEntryItem, int mode);

    void bindListeners();

    void showItemCount(int count);
}
