/*
 * Loads an image into a crop view and, on request, crops it asynchronously. It saves the resulting
 * bitmap under a timestamped file name and hands the saved Uri back to the fragment view.
 * setImageUri must be called before cropImage, because cropImage uses the CropImageView stored
 * there.
 */
package com.garrilia.products.sp.ui.cropper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.canhub.cropper.CropImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropperPresenterImpl extends BasePresenter<CropperFragmentView> implements CropperPresenter {
    private CropImageView cropImageView;
    private Uri imageUri;

    /**
     * Created in attachView; cropImage builds the same listener if it is still null.
     */
    CropImageView.OnCropImageCompleteListener cropCompleteListener;

    public CropperPresenterImpl() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    }

    @Override
    public void attachView(CropperFragmentView view) {
        super.attachView(view);

        // On completion it saves the crop under a new file name and passes the Uri, possibly null,
        // to the view.
        cropCompleteListener = new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                String fileName = generateFileName();
                Uri resultUri = BitmapUtils.saveBitmap(result.a(), fileName);
                CropperPresenterImpl.this.view.onImageCropped(resultUri);
            }
        };
    }

    /**
     * JPEG maps to "jpeg", and every other format falls through to "png".
     */
    public static String getFileExtension(Bitmap.CompressFormat compressFormat) {
        Log.i("", "getMimeType CompressFormat = " + compressFormat);
        switch (compressFormat) {
            case JPEG:
                return "jpeg";
            case PNG:
            default:
                return "png";
        }
    }

    private String generateFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Always uses the PNG extension, giving "scv" + a 15-character yyyyMMdd_HHmmss stamp +
        // ".png". Two crops within the same second get the same name.
        return "scv" + format.format(date) + "." + getFileExtension(Bitmap.CompressFormat.PNG);
    }

    @Override
    public void cropImage() {
        if (cropCompleteListener == null) {
            cropCompleteListener = new CropImageView.OnCropImageCompleteListener() {
                @Override
                public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                    String fileName = generateFileName();
                    Uri resultUri = BitmapUtils.saveBitmap(result.a(), fileName);
                    CropperPresenterImpl.this.view.onImageCropped(resultUri);
                }
            };
        }
        // The listener is set before the async crop starts so that the completion callback is not
        // missed.
        cropImageView.setOnCropImageCompleteListener(cropCompleteListener);
        cropImageView.getCroppedImageAsync();
    }

    @Override
    public void setImageUri(CropImageView cropImageView, Uri uri) {
        // Keeps the view for the later cropImage call. The image loads asynchronously, so cropping
        // right away may run before it is ready.
        this.cropImageView = cropImageView;
        this.imageUri = uri;
        cropImageView.setImageUriAsync(uri);
    }

}
