package com.garrilia.products.sp.ui.cropper;

import com.garrilia.products.sp.base.BasePresenter;

/**
 * Empty presenter; it is what CropperActivity.createPresenter returns.
 */
public class CropperActivityPresenter extends BasePresenter<Object> implements CropperActivityView {

}
