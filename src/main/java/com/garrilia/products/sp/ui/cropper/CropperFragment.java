/*
 * Shows the source image in a crop view and wires its buttons: Done asks the presenter to crop,
 * Pick Image asks the hosting activity to return a pick-again result, and the two rotate buttons
 * call the crop view with -90 and 90. The source Uri comes from the fragment arguments and is
 * saved across recreation. When the presenter reports a cropped Uri, the activity finishes with
 * it.
 */
package com.garrilia.products.sp.ui.cropper;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.canhub.cropper.CropImageView;

public class CropperFragment extends BaseFragment<CropperPresenter>
        implements CropperFragmentView {

    private CropImageView cropImageView;
    private Uri sourceUri = null;

    public static CropperFragment newInstance(Uri uri) {
        CropperFragment fragment = new CropperFragment();

        Bundle args = new Bundle();
        // The same "SourceUri" key is used for arguments and saved state, so either source
        // restores it.
        args.putParcelable("SourceUri", uri);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cropper;
    }

    @Override
    protected CropperPresenter createPresenter() {
        return new CropperPresenterImpl();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("SourceUri", sourceUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over the arguments read in onCreate.
        if(savedInstanceState!= null){
            sourceUri = savedInstanceState.getParcelable("SourceUri");
        }
        // cropImageView must already be bound by initViews, because setImageUri calls it directly.
        presenter.setImageUri(cropImageView, sourceUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceUri = getArguments().getParcelable("SourceUri");
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View view) {
        cropImageView = view.findViewById(R.id.cropImageView);
        view.findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonPickImage).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
    }

    @Override
    public void onImageCropped(Uri uri) {
        // A null Uri is dropped, so the activity stays open if saving the crop gave no result.
        if (((CropperActivity) getActivity()) != null && uri != null) {
            ((CropperActivity) getActivity()).finishWithResult(uri);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    presenter.cropImage();
                    break;
                case R.id.buttonPickImage:
                    ((CropperActivity) getActivity()).finishPickImage();
                    break;
                case R.id.buttonRotateLeft:
                    cropImageView.l(-90);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.l(90);
                    break;
            }
        }
    };

}
