/*
 * Presenter contract for the items fragment, adding only a refresh call.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Presenter;

interface MDODetailItemsPresenter extends Presenter<BaseView> {
    void refresh();
}
