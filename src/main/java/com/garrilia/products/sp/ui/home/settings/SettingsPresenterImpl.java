/*
 * Empty presenter for the settings screen; it adds nothing to BasePresenter.
 */
package com.garrilia.products.sp.ui.home.settings;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.BaseView;

public class SettingsPresenterImpl extends BasePresenter<BaseView>
        implements SettingsPresenter {
}
