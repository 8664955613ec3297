package com.garrilia.products.sp.ui.home.settings;

import com.garrilia.products.sp.base.Presenter;

/**
 * Empty contract. The settings screen has no presenter logic, and its view type is Object.
 */
interface SettingsPresenter extends Presenter<Object> {
}
