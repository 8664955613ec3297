/*
 * refresh does nothing here; the items fragment binds its data straight from its arguments.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.BasePresenter;

public class MDODetailItemsPresenterImpl extends BasePresenter<BaseView> implements MDODetailItemsPresenter
{
    @Override
    public void refresh() {

    }
}
