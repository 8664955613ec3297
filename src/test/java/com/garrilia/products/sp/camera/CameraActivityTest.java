/*
 * Grants the camera permission and registers an output stream for a MediaStore image URI ending in
 * /1, so the content resolver accepts a write there. It then builds CameraActivity, runs the
 * looper, delivers one 64 × 48 frame of 64 × 48 × 3 / 2 = 4,608 bytes, and clicks capture. The
 * test expects the activity to finish with RESULT_OK and that URI as its result data.
 */
package com.garrilia.products.sp.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.garrilia.products.sp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Test
    public void theTakenPhotoIsReturnedAsItsPictureUri() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Uri photo = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(photo, new ByteArrayOutputStream());

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Runs work posted during setup before the frame arrives.
        shadowOf(Looper.getMainLooper()).idle();
        ProcessCameraProvider.deliverFrame(new byte[64 * 48 * 3 / 2], 64, 48, 0);
        activity.findViewById(R.id.camera_capture_button).performClick();
        // Lets the capture's posted result handling run before the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo, shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }
}
