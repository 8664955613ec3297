/*
 * Drives the crop screen under Robolectric with native graphics, so bitmaps are really encoded and
 * decoded. Each test writes an image file into the app cache and launches the activity with that
 * file's URI in "EXTRA_IMAGE_URI". It waits for the image to load, presses the screen's buttons,
 * and then checks the result code and result intent the activity set.
 */
package com.garrilia.products.sp.ui.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.garrilia.products.sp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropperActivityTest {

    /**
     * Writes a blank 60 by 20 PNG named "cheque.png", so a rotation shows up as swapped width and
     * height in the saved crop.
     */
    private CropperActivity open() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cheque.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(image);
    }

    private CropperActivity open(File image) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class)
                .putExtra("EXTRA_IMAGE_URI", Uri.fromFile(image));
        // The image loads off the main thread. The loop polls up to 100 times, sleeping 20 ms and
        // draining the main looper each time, which gives about two seconds. It returns even if no
        // drawable ever appears, because the unreadable-file test needs exactly that case.
        CropperActivity activity = Robolectric.buildActivity(CropperActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && ((android.widget.ImageView) activity.findViewById(R.id.cropImageView)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void rotatedCropComesBackAsTheUriOfItsImage() throws Exception {
        CropperActivity activity = open();
        // One left turn and two right turns leave a net quarter turn. The 60 by 20 image should
        // therefore come back 20 wide and 60 high.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.buttonDone).performClick();
        // Runs whatever the Done click posted to the main looper, so the result is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent's data is a file URI, so its path can be opened directly to decode the
        // saved crop.
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(shadow.getResultIntent().getData().getPath()));
        assertEquals(20, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }

    @Test
    public void doneOnAnImageThatDidNotLoadReturnsNothing() throws Exception {
        // What FileUtils.saveImageFromUri leaves for a gallery pick it could not read.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unreadable.jpg");
        // Leaves a zero-length file, which cannot decode to a bitmap, so the image view never gets
        // a drawable.
        new FileOutputStream(empty).close();
        CropperActivity activity = open(empty);
        activity.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Done must be ignored: the activity stays open and no result intent is ever set.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void pickImageAndBackCancelSayingWhetherToPickAgain() throws Exception {
        CropperActivity activity = open();
        // Pick Image cancels with KEY_PICK_IMAGE true. Each assertion's default is the opposite of
        // the expected value, so a missing extra fails the test.
        activity.findViewById(R.id.buttonPickImage).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_PICK_IMAGE", false));

        // The first activity is finishing, so a fresh one is opened to test Back, which cancels
        // with KEY_PICK_IMAGE false.
        activity = open();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_PICK_IMAGE", true));
        assertTrue(activity.isFinishing());
    }
}
