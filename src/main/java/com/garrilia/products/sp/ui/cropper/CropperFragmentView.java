/*
 * View callback through which the presenter returns the saved crop result.
 */
package com.garrilia.products.sp.ui.cropper;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;

interface CropperFragmentView extends BaseView{
    void onImageCropped(Uri uri);
}
