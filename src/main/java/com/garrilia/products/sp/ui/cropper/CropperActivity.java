/*
 * Hosts the image-cropping fragment and turns its outcome into an activity result. The caller
 * passes the source image under "EXTRA_IMAGE_URI", which goes into the fragment. The activity then
 * ends in one of three ways: RESULT_OK with the cropped Uri as data, RESULT_CANCELED with
 * "KEY_PICK_IMAGE" true when the user asks to pick another image, or RESULT_CANCELED with that
 * flag false on back or toolbar navigation.
 */
package com.garrilia.products.sp.ui.cropper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.ui.collection.list.CollectionListFragment;

public class CropperActivity extends BaseActivity<CropperActivityView> implements BaseView {
    private BaseFragment cropperFragment;
    private Uri sourceUri = null;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CropperActivity.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_crop_fragment_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.edit_image;
    }

    /**
     * Both the back button and toolbar navigation end here, so the caller can tell a plain cancel
     * (flag false) from a pick-again request (flag true).
     */
    public boolean closeWithoutPick() {
        setResult(RESULT_CANCELED, new Intent().putExtra("KEY_PICK_IMAGE", false));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeWithoutPick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithoutPick();
            }
        });

        // Null if the caller did not supply the extra; it is passed to the fragment unchanged.
        sourceUri = getIntent().getParcelableExtra("EXTRA_IMAGE_URI");
        cropperFragment = CropperFragment.newInstance(sourceUri);
        replaceFragment(cropperFragment, CollectionListFragment.TAG, false);
    }

    @Override
    protected CropperActivityView createPresenter() {
        return new CropperActivityPresenter();
    }

    public void finishPickImage() {
        // Reports a cancel but sets the flag to true, asking the caller to let the user pick a
        // different image.
        setResult(RESULT_CANCELED, new Intent().putExtra("KEY_PICK_IMAGE", true));
        finish();
    }

    public void finishWithResult(Uri uri) {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
