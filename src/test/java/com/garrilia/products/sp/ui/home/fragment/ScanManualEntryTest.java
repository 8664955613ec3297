/*
 * Checks the home screen's scan button when the company's discount scan is in manual-entry mode.
 * The stored login response is edited before HomeActivity is built. A typed code is followed into
 * ProductScanResultActivity, which the test launches from the captured intent and which must
 * report an unknown code and offer Manual Entry again.
 */
package com.garrilia.products.sp.ui.home.fragment;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.scan.ProductScanResultActivity;
import com.garrilia.products.sp.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanManualEntryTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // Signing in here, before any activity is built, puts the login response in SessionManager
        // so each test can edit it.
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void aTypedCodeOpensItsResultAndAnUnknownOneShowsTheMessageAndScanAgain() throws Exception {
        // The company's discount scan in manual-entry mode ("M").
        Context context = RuntimeEnvironment.getApplication();
        // This is a plain text replace. If the stored JSON does not contain exactly that "S" pair,
        // it is saved unchanged and the screen stays in its normal scan mode.
        SessionManager.saveLoginResponse(context, SessionManager.getLoginResponse(context)
                .replace("\"ITEM_DISCOUNT_SCAN_ENABLED\":\"S\"", "\"ITEM_DISCOUNT_SCAN_ENABLED\":\"M\""));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fb_product_scan_id).performClick();
        // The manual-code dialog is the latest one shown. The later wait compares against it to
        // detect the result screen's own dialog.
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.manualCodeText)).setText("NOPE-2");
        entry.findViewById(R.id.alert_dialog_proceed).performClick();

        // Robolectric records the started intent but launches nothing, so the result screen is
        // built by hand from that intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductScanResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("NOPE-2", opened.getStringExtra("ARG_PRODUCT_CODE"));

        ProductScanResultActivity result = Robolectric.buildActivity(ProductScanResultActivity.class, opened).setup().get();
        // The product lookup answers asynchronously. The wait ends only when a dialog other than
        // the entry dialog is on screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != entry && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No product found for the code NOPE-2", message.getText().toString());
        TextView scanAgain = result.findViewById(R.id.bt_scan_again_id);
        assertTrue(scanAgain.isShown());
        // In manual mode the scan-again button is shown and labelled "Manual Entry".
        assertEquals("Manual Entry", scanAgain.getText().toString());
    }
}
