/*
 * Presenter contract for the cropper activity, with no members beyond Presenter.
 */
package com.garrilia.products.sp.ui.cropper;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.Presenter;

interface CropperActivityView extends Presenter<BaseView> {}
