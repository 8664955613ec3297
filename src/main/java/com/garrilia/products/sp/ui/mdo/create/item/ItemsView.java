/*
 * Screen operations ItemsPresenter uses beyond BaseView: swapping list and empty message, enabling
 * buttons, showing the shared list, syncing select-all, hiding done and closing.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model3.DispatchLine;

import java.util.ArrayList;

interface ItemsView extends BaseView {
    void showEmptyMessage(String message);
    void setButtonsEnabled(boolean enabled);
    void close();
    void showItems(ArrayList<DispatchLine> items);
    void setSelectAllChecked(boolean isChecked);
    void setContentVisible(boolean visible);
    void hideDoneButton();
}
