/*
 * Presenter with no behaviour of its own for the cropper activity.
 */
package com.garrilia.products.sp.ui.cropper;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.BaseView;

public class CropperActivityPresenter extends BasePresenter<BaseView> implements CropperActivityView {

}
