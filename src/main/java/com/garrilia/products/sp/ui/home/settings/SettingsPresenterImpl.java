package com.garrilia.products.sp.ui.home.settings;

import com.garrilia.products.sp.base.BasePresenter;

/**
 * Presenter with no behaviour that only fills BaseFragment's presenter type.
 */
public class SettingsPresenterImpl extends BasePresenter<Object>
        implements SettingsPresenter {
}
