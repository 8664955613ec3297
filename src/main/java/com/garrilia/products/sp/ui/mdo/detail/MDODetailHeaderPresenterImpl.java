/*
 * refresh does nothing here; the header fragment binds its data straight from its arguments.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.BasePresenter;

public class MDODetailHeaderPresenterImpl extends BasePresenter<BaseView> implements MDODetailHeaderPresenter
{

    @Override
    public void refresh() {

    }
}
