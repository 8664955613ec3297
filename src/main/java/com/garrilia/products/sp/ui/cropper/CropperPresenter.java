/*
 * Presenter contract: setImageUri binds the crop view and loads the image, and cropImage later
 * crops from that same view.
 */
package com.garrilia.products.sp.ui.cropper;

import android.net.Uri;

import com.garrilia.products.sp.base.Presenter;
import com.canhub.cropper.CropImageView;

interface CropperPresenter extends Presenter<CropperFragmentView> {

    void cropImage();

    void setImageUri(CropImageView cropImageView, Uri uri);
}
