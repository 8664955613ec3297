/*
 * Decodes pictures from file paths, shrinks them, turns portrait ones to landscape and writes them
 * back out as files. The private scale step does the shrinking for two callers: the display path
 * (scaleBitmap and toDisplayBitmap) limits the longer side to 800 px, and compressImage limits it
 * to 1280 px before writing a JPEG next to the source. saveBitmap writes a PNG into the
 * application context's cache folder. The remaining public names only forward to one of these
 * methods.
 */
package com.garrilia.products.sp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.garrilia.products.sp.DanubeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cheque and document images. Each method passes a null bitmap or path through as null.
 */
public class BitmapUtils {

    private static final int DISPLAY_SIZE = 800;
    private static final int UPLOAD_SIZE = 1280;

    public static Bitmap decodeFile(String path) {
        // An empty path returns null without calling BitmapFactory. A path it can't decode also
        // gives null, and every caller passes that null on.
        return StringUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /**
     * Scaled down so the longer side is at most maxSize, keeping the proportions.
     */
    private static Bitmap scale(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // An image already within the limit is returned as the same object, not a copy.
        if (longer <= maxSize) {
            return bitmap;
        }
        // Each side is multiplied before dividing, so integer division loses at most one pixel.
        // For example, 4000x3000 at 1280 gives 4000*1280/4000 = 1280 by 3000*1280/4000 = 960. The
        // true flag asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
                bitmap.getHeight() * maxSize / longer, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return scale(bitmap, DISPLAY_SIZE);
    }

    public static Bitmap toDisplayBitmap(Bitmap bitmap) {
        return scaleBitmap(bitmap);
    }

    /**
     * A cheque lies wide: a portrait picture is turned a quarter to the right.
     */
    public static Bitmap correctOrientation(Bitmap bitmap) {
        // Only a height strictly greater than the width is rotated, so square and landscape images
        // come back untouched.
        if (bitmap == null || bitmap.getHeight() <= bitmap.getWidth()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // A quarter turn swaps the sides, so 3000x4000 becomes 4000x3000.
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap fixOrientation(Bitmap bitmap) {
        return correctOrientation(bitmap);
    }

    public static Bitmap correctImageOrientation(Bitmap bitmap) {
        return correctOrientation(bitmap);
    }

    /**
     * A smaller JPEG copy beside the picture, for upload; its path, or the picture's own path when
     * it can't be read or written.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = scale(decodeFile(path), UPLOAD_SIZE);
        if (bitmap == null) {
            return path;
        }
        File file = new File(path);
        // Only the last extension is removed. "IMG_1.photo.png" gives "IMG_1.photo", and the copy
        // becomes "IMG_1.photo_compressed.jpg" in the same folder; a later run overwrites it.
        String name = file.getName().replaceAll("\\.[^.]*$", "");
        File compressed = new File(file.getParentFile(), name + "_compressed.jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            // JPEG quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return compressed.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    public static String compressImageFile(String path) {
        return compressImage(path);
    }

    /**
     * Saves a PNG in the app's cache folder and returns its file Uri, or null when there is no
     * bitmap or it can't be written.
     */
    public static Uri saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(DanubeApplication.applicationContext.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and keeps every pixel. A cache file with the same name
            // is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
