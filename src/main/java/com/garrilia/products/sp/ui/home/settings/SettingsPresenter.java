package com.garrilia.products.sp.ui.home.settings;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Presenter;

/**
 * Empty contract. The settings screen has no presenter logic.
 */
interface SettingsPresenter extends Presenter<BaseView> {
}
