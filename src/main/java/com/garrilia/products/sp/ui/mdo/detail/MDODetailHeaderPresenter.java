/*
 * Presenter contract for the header fragment, adding only a refresh call.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Presenter;

interface MDODetailHeaderPresenter extends Presenter<BaseView>
{
    void refresh();
}
