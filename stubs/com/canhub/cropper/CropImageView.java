// Stand-in for the canhub cropper's CropImageView (not served): loads the image from a Uri,
// rotates it (l), and crops it asynchronously to its whole area, as no crop window is drawn here.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                // Decodes at full size without EXIF rotation; the cropper samples to the view and
                // applies EXIF.
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Nothing to show: the view stays empty and a crop gives no bitmap.
            }
            Bitmap image = loaded;
            post(() -> {
                bitmap = image;
                setImageBitmap(image);
            });
        }).start();
    }

    // Rotates the image by the given degrees (negative turns left).
    public void l(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Bakes the turn into a new bitmap; the cropper only turns its display matrix.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            setImageBitmap(bitmap);
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void getCroppedImageAsync() {
        Bitmap cropped = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        post(() -> {
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this, new CropResult(cropped));
            }
        });
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        // The cropped bitmap.
        public Bitmap a() {
            return bitmap;
        }
    }
}
