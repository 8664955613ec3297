/*
 * Calls from the screen to the presenter: onViewReady first, then bindItem, which fills the view
 * from one dispatch item.
 */
package com.garrilia.products.sp.ui.mdo.detail.item;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.DispatchItem;

public interface ItemPresenter extends Presenter<ItemView> {
    void onViewReady();
    void bindItem(DispatchItem item, int reference);
}
