/*
 * Checks both ways in which the scanner screen hands a code to the scan result screen: a camera
 * frame decoded after the permission is granted, and a code typed into the manual field. Frames
 * are built here as NV21 bytes from a ZXing bit matrix and pushed through
 * ProcessCameraProvider.deliverFrame. The code is then awaited by alternating short sleeps with
 * idling the main looper before the test checks what was started.
 */
package com.garrilia.products.sp.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.scan.ProductScanResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void asksForTheCameraThenOpensTheResultOfACodeSeenTurned() throws Exception {
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Without a grant at start, the camera permission is the first thing asked for. Any
        // activity started so far is taken off the queue, so later checks see only the result
        // screen.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadow.getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow application before the result callback runs, so
        // a check made inside the callback finds it held.
        activity.onRequestPermissionsResult(ScannerActivity.cameraPermissionRequestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // A frame without a code opens nothing.
        ProcessCameraProvider.deliverFrame(nv21(new BitMatrix(400, 200), 0), 400, 200, 0);
        // Twenty rounds of 20 ms, about 400 ms in all, give a blank frame time to be processed;
        // after them nothing may have been started.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadow.peekNextStartedActivity());

        // A code 128 held across a portrait frame: the frame's rotation (90) uprights it.
        BitMatrix code = new MultiFormatWriter().encode("ITEM001", BarcodeFormat.CODE_128, 400, 120);
        // The width and height are passed swapped, 120 by 400, because nv21 wrote the picture
        // turned. The polling then runs up to 100 rounds of 20 ms and stops as soon as an activity
        // is started.
        ProcessCameraProvider.deliverFrame(nv21(code, 90), 120, 400, 90);
        for (int i = 0; i < 100 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadow.getNextStartedActivity();
        assertEquals(ProductScanResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ITEM001", started.getStringExtra("ARG_PRODUCT_CODE"));
        // Once it has handed the code on, the scanner finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypedCodeOpensTheResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Proceed starts disabled while the field is empty. The click below relies on typing a
        // code having enabled it.
        assertFalse(activity.findViewById(R.id.proceedButton).isEnabled());

        ((EditText) activity.findViewById(R.id.manualCodeText)).setText("ITEM002");
        activity.findViewById(R.id.proceedButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductScanResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ITEM002", started.getStringExtra("ARG_PRODUCT_CODE"));
    }

    /** An NV21 frame (grey chroma) of the code's picture, turned a quarter left when rotation is 90. */
    static byte[] nv21(BitMatrix code, int rotation) {
        int width = code.getWidth();
        int height = code.getHeight();
        // NV21 is a full luma plane followed by an interleaved chroma plane of half that size, so
        // the buffer holds width × height × 3 / 2 bytes. A 400 × 200 frame, for example, has 80000
        // luma bytes and 120000 in all. Filling with 128 makes the chroma neutral grey, and only
        // the luma plane is written below.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With rotation 90, pixel (x, y) goes to row width − 1 − x and column y of a frame
                // that is height wide, so a 400 × 120 code becomes a 120 × 400 frame. For example,
                // (0, 0) lands at 399 × 120 = 47880, the start of the last row. Any other rotation
                // keeps plain row order.
                int at = rotation == 90 ? (width - 1 - x) * height + y : y * width + x;
                // Dark modules become luma 0 and light ones 255. The byte 255 is stored as −1 in
                // Java but reads as 255 when treated as unsigned.
                frame[at] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
