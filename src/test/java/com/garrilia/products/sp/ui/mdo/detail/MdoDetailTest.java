/*
 * Exercises the order details screen under Robolectric against a TestServer started signed in for
 * each test. open(mdoNo) builds MDODetailActivity with the number in KEY_MDO_NO, keeps the
 * activity and its content root in the fields, and waits until the header has loaded; shown checks
 * a button's visibility against that root. Tests cover the header and items tab, the read-only
 * line screen, approval, printing to a local socket, a closed printer port and sharing the PDF.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.press;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.settle;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.mdo.MdoTestSupport.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.mdo.detail.item.MDODetailItemActivity;
import com.garrilia.products.sp.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class MdoDetailTest {

    /**
     * Reassigned by every call to open, so later lookups always go to the most recently opened
     * screen.
     */
    private MDODetailActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    private void open(String mdoNo) throws InterruptedException {
        screen = Robolectric.buildActivity(MDODetailActivity.class, new Intent(APP, MDODetailActivity.class).putExtra("KEY_MDO_NO", mdoNo)).setup().get();
        root = screen.findViewById(android.R.id.content);
        // The header fills asynchronously, so the wait lasts until the transaction type text is
        // not empty.
        waitUntil(() -> root.findViewById(R.id.act_TXNType) != null && !text(root, R.id.act_TXNType).isEmpty());
    }

    private boolean shown(int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsHeaderItemsAndOneLineWithItsBatches() throws Exception {
        open("5002");
        assertEquals("5002", text(root, R.id.action_bar_title));
        assertEquals("Sales Order - SO", text(root, R.id.act_TXNType));
        // The reference number is shown here with underscores, where the create screen's search
        // result shows dashes.
        assertEquals("SO_3001_7001_01", text(root, R.id.act_ReferenceNo));
        assertEquals("C200 - Gulf Builders", text(root, R.id.act_MDOCustomerName));
        assertEquals("Omar Said", text(root, R.id.act_DriverName));
        assertEquals("0507654321", text(root, R.id.act_MobileNumber));

        ((ViewPager) root.findViewById(R.id.vp_MDONewEntry)).setCurrentItem(1);
        waitUntil(() -> root.findViewById(R.id.rc_MDOProductList) != null);
        RecyclerView items = root.findViewById(R.id.rc_MDOProductList);
        assertEquals("2 items", text(root, R.id.atv_MDOEntryItemsTitle));
        View wire = row(items, 0);
        assertEquals("Copper Wire", text(wire, R.id.atv_ItemNameValue));
        assertEquals("8.0", text(wire, R.id.aet_ItemQtyValue));

        // Clicking a line opens the line screen read-only: its batches are listed and its save
        // button is gone.
        wire.performClick();
        Intent line = shadowOf(screen).getNextStartedActivity();
        MDODetailItemActivity item = Robolectric.buildActivity(MDODetailItemActivity.class, line).setup().get();
        RecyclerView batches = item.findViewById(R.id.rc_BatchList);
        assertEquals("B-001", text(row(batches, 0), R.id.atv_MDOBatchTitle));
        assertEquals("B-002", text(row(batches, 1), R.id.atv_MDOBatchTitle));
        assertEquals("8.0", text(item.findViewById(android.R.id.content), R.id.aet_AddItemQuantity));
        assertEquals(View.GONE, item.findViewById(R.id.atv_SaveItem).getVisibility());
    }

    @Test
    public void anOrderAnsweredWithoutItsItemListStillShowsTheItemsTab() throws Exception {
        // The stored order loses its item list before opening, so the server answers without it;
        // the items tab must still build, with no rows.
        stored("5004").remove("MDOItemList");
        open("5004");
        ((ViewPager) root.findViewById(R.id.vp_MDONewEntry)).setCurrentItem(1);
        waitUntil(() -> root.findViewById(R.id.rc_MDOProductList) != null);
        RecyclerView items = root.findViewById(R.id.rc_MDOProductList);
        // Settling lets any pending adapter work finish before the rows are counted.
        settle();
        assertEquals(0, items.getChildCount());
    }

    @Test
    public void approvesASubmittedOrder() throws Exception {
        open("5002");
        // A submitted order offers approve and edit but not print.
        assertTrue(shown(R.id.button_approve) && shown(R.id.button_edit) && !shown(R.id.button_print));
        int before = dialogsShown();
        root.findViewById(R.id.button_approve).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        androidx.appcompat.app.AlertDialog done = dialogAfter(before + 1);
        assertEquals("MDO 5002 approved", message(done));
        // Approval stores status 3.
        assertEquals(3, stored("5002").get("MDH_APPR_STATUS").getAsInt());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After the done dialog is closed the screen shows the approved state: print appears and
        // approve and edit go away.
        waitUntil(() -> shown(R.id.button_print));
        assertTrue(!shown(R.id.button_approve) && !shown(R.id.button_edit));
    }

    @Test
    public void printsAnApprovedOrderToThePrinterOrAsksForOne() throws Exception {
        open("5003");
        int before = dialogsShown();
        root.findViewById(R.id.button_print).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        // With no printer address saved, confirming print asks for one to be configured.
        assertEquals(APP.getString(R.string.mdo_please_configure_printer_ip_address), message(dialogAfter(before + 1)));

        // Port 0 binds a free port; the future accepts one connection and readAllBytes returns
        // only at end of stream, so it completes once the app closes the socket.
        try (ServerSocket printer = new ServerSocket(0)) {
            SessionManager.savePrinterIpAddress(APP, "127.0.0.1");
            SessionManager.savePrinterPortNumber(APP, String.valueOf(printer.getLocalPort()));
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
                try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                    return in.readAllBytes();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Reopened after the printer address and port are saved.
            open("5003");
            before = dialogsShown();
            root.findViewById(R.id.button_print).performClick();
            press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
            waitUntil(() -> APP.getString(R.string.mdo_document_sent_to_printer).equals(ShadowToast.getTextOfLatestToast()));
            // The bytes received start with the PDF header.
            assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(received.get(), 4));
        }
    }

    @Test
    public void anUnreachablePrinterIsReported() throws Exception {
        // Binding and then closing a socket gives a port that nothing listens on, so the
        // connection the print makes fails.
        int closedPort;
        try (ServerSocket gone = new ServerSocket(0)) {
            closedPort = gone.getLocalPort();
        }
        SessionManager.savePrinterIpAddress(APP, "127.0.0.1");
        SessionManager.savePrinterPortNumber(APP, String.valueOf(closedPort));
        open("5003");
        int before = dialogsShown();
        root.findViewById(R.id.button_print).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals(APP.getString(R.string.mdo_unable_to_reach_printer), message(dialogAfter(before + 1)));
    }

    @Test
    public void sharesTheOrderPdf() throws Exception {
        open("5001");
        assertTrue(shown(R.id.button_edit) && !shown(R.id.button_approve) && !shown(R.id.button_print));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "Mail";
        // Registers a handler for a send intent of type "plain/text" so the share intent the email
        // button starts can be resolved.
        shadowOf(APP.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mail);
        root.findViewById(R.id.button_email).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared through this content provider authority and is written to the cache
        // directory as Sales_MDO_5001.pdf.
        assertEquals("com.garrilia.products.sp.provider", pdf.getAuthority());
        byte[] file = Files.readAllBytes(new File(screen.getCacheDir(), "Sales_MDO_5001.pdf").toPath());
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(file, 4));
    }
}
