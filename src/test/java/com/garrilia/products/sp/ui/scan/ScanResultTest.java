/*
 * Opens the scan result screen for a product code against a signed-in test server. It checks the
 * name, offer, stock, price and discounted-price fields, the per-division stock table and the done
 * button. For an unknown code it checks that the server's message is shown and that a scan-again
 * button hands off to the scanner. The server is started and signed in before each test and
 * stopped after it. Fields fill asynchronously, so each test waits for a first sign of loading
 * before it asserts.
 */
package com.garrilia.products.sp.ui.scan;

import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.scanner.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void stopServer() throws Exception {
        TestServer.stop();
    }

    /**
     * The code goes in the ARG_PRODUCT_CODE extra, the same key under which the scanner passes on
     * a code it has read.
     */
    static ProductScanResultActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductScanResultActivity.class)
                .putExtra("ARG_PRODUCT_CODE", code);
        return Robolectric.buildActivity(ProductScanResultActivity.class, intent).setup().get();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog has been shown, so waitUntil can poll this
        // before the error dialog exists without failing on null.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheProductItsPricesAndStockByDivisionAndDoneCloses() throws Exception {
        ProductScanResultActivity activity = open("TL-1001");
        View screen = activity.getWindow().getDecorView();
        // An empty name means the answer has not arrived yet; the other fields are read only once
        // it is filled.
        waitUntil(() -> !text(screen, R.id.tv_product_name_id).isEmpty());

        assertEquals("Glazed Floor Tile 40x40", text(screen, R.id.tv_product_name_id));
        assertEquals("Summer offer: 20% off", text(screen, R.id.tv_product_offer_id));
        assertEquals("CTN", text(screen, R.id.tv_product_details_uom_id));
        assertEquals("150.0", text(screen, R.id.tv_product_details_show_room_stock_id));
        assertEquals("235", text(screen, R.id.tv_product_details_group_stock_id));
        assertEquals("20", text(screen, R.id.tv_product_details_total_allocation_stock_id));
        // 45.00 before VAT becomes 47.25 with 5 % VAT. The 20 % discount brings these to 36.00 and
        // 37.80, and the now-price with VAT is the discounted 37.80.
        assertEquals("45.00", text(screen, R.id.tv_price_without_vat_id));
        assertEquals("47.25", text(screen, R.id.tv_price_with_vat_id));
        assertEquals("Dis. 20.0%", text(screen, R.id.tv_price_discount_id));
        assertEquals("36.00", text(screen, R.id.tv_discount_without_vat_id));
        assertEquals("37.80", text(screen, R.id.tv_price_discount_with_vat_id));
        assertEquals("37.80", text(screen, R.id.tv_now_price_with_vat_id));
        assertEquals("AED", text(screen, R.id.tv_now_price_with_vat_aed_id));

        RecyclerView table = activity.findViewById(R.id.rv_product_details_location_table_id);
        // Three rows are laid out. The last is a total row labelled Total Stock, and its 235
        // matches the group stock field.
        assertEquals(3, table.getChildCount());
        assertEquals("Tiles Division", text(table.getChildAt(0), R.id.tv_location_id));
        assertEquals("210.0", text(table.getChildAt(0), R.id.tv_free_stock_id));
        assertEquals("Total Stock", text(table.getChildAt(2), R.id.tv_location_code_id));
        assertEquals("235", text(table.getChildAt(2), R.id.tv_product_total_stock_id));

        // Done closes the screen.
        activity.findViewById(R.id.menu_bt_product_details_done_id).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndScanAgainOpensTheScanner() throws Exception {
        ProductScanResultActivity activity = open("NOPE-1");
        waitUntil(() -> dialogMessage().equals("No product found for the code NOPE-1"));

        // Once the error has appeared, the scan-again button is visible. Clicking it starts the
        // scanner and finishes this screen.
        View scanAgain = activity.findViewById(R.id.bt_scan_again_id);
        assertTrue(scanAgain.isShown());
        assertEquals("Scan Again", ((TextView) scanAgain).getText().toString());
        scanAgain.performClick();
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
