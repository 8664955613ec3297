// Stand-in for CameraX's ImageCapture use case: takePicture saves the latest camera frame (its
// luminance, as a grey JPEG) into the given MediaStore collection.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    private ImageProxy latestFrame;

    @Override
    public void onFrame(ImageProxy frame) {
        latestFrame = frame;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        // Reuses the last frame delivered instead of capturing a new one as CameraX does. With no
        // frame yet, onError receives the failure.
        ImageProxy frame = latestFrame;
        executor.execute(() -> {
            try {
                if (frame == null) {
                    throw new IllegalStateException("The camera has given no frame yet");
                }
                int width = frame.getWidth();
                int height = frame.getHeight();
                ByteBuffer luminance = frame.getPlanes()[0].getBuffer().duplicate();
                luminance.rewind();
                // Only the luminance plane is read, so the saved photo is grey. A buffer shorter
                // than width × height makes get() throw, and onError reports it.
                int[] colors = new int[width * height];
                for (int i = 0; i < colors.length; i++) {
                    int y = luminance.get() & 0xFF;
                    colors[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
                }
                Bitmap photo = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
                Uri savedUri = options.contentResolver.insert(options.saveCollection, options.contentValues);
                try (OutputStream out = options.contentResolver.openOutputStream(savedUri)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                callback.onImageSaved(new OutputFileResults(savedUri));
            } catch (Exception e) {
                callback.onError(new ImageCaptureException("Image capture failed", e));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final OutputFileOptions options;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                options = new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }

            public OutputFileOptions build() {
                return options;
            }
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
