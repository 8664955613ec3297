/*
 * Drives the quotation details screen against the test server. The tests check the header, line
 * and total fields, which of the submit, approve, amend and e-mail buttons show at each stage, and
 * the stored record after each action. Loading is asynchronous, so every test polls with waitUntil
 * for a view state before it asserts. The amend path goes on into the create screen and then to
 * the products screen. Sharing needs a mail app registered with the shadow package manager before
 * the click.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.sales_quotation.QuotationTestSupport.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationActivity;
import com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class QuotationDetailsTest {

    /**
     * Set by open and read by the shown and visibility helpers, so open must run before either of
     * them.
     */
    private QuotationDetailsActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private void open(String sysId) {
        // The extra is the quotation's system id, not the number shown in the menu: id 11 shows as
        // 24011.
        Intent intent = new Intent(APP, QuotationDetailsActivity.class).putExtra("QuotationId", sysId);
        // setup takes the activity through create, start and resume, so loading has begun when
        // this returns, but its results still arrive later.
        screen = Robolectric.buildActivity(QuotationDetailsActivity.class, intent).setup().get();
    }

    private String shown(int id) {
        // The lookup starts at the window's decor view, so any id in the window can be read,
        // including menu_text_view.
        return text(screen.getWindow().getDecorView(), id);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void waitForButton(int id) throws InterruptedException {
        // Polls rather than asserting at once, because button visibility follows the asynchronous
        // load.
        waitUntil(() -> visibility(id) == View.VISIBLE);
    }

    /** An e-mail app that takes the share. */
    private void installMailApp() throws Exception {
        // Registers an activity whose filter takes ACTION_SEND in the default category with the
        // "plain/text" type. The share intent that the tests later read from nextStarted then has
        // an activity that matches it.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(APP.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("plain/text");
        shadowOf(APP.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    @Test
    public void showsTheHeaderLinesAndTotals() throws Exception {
        open("11");
        RecyclerView lines = screen.findViewById(R.id.quotation_details_product_details_recycler);
        // A count of two lines is the sign that loading has finished, and it is checked before any
        // field is read.
        waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        assertEquals("C004 - Desert Rose Interiors", shown(R.id.quotation_details_customer_info_title));
        assertEquals("2025-02-10", shown(R.id.quotation_details_customer_info_quotation_date));
        assertEquals("10", shown(R.id.quotation_details_customer_info_quotation_validity));
        assertEquals("S001 - sales1", shown(R.id.quotation_details_customer_info_salesman));
        assertEquals("DXB", shown(R.id.quotation_details_customer_info_location));
        assertEquals("CASH", shown(R.id.quotation_details_customer_info_pay_term));
        assertEquals("2025-02-20", shown(R.id.quotation_details_customer_info_date_of_delivery));
        assertEquals("14.000", shown(R.id.quotation_details_customer_info_total_quantity));

        View tile = row(lines, 0);
        assertEquals("TL-1001", text(tile, R.id.quotation_details_product_details_item_code));
        // Gross 315.00 less the 15.75 discount leaves the net of 299.25.
        assertEquals("315.00", text(tile, R.id.quotation_details_product_details_item_gross_value));
        assertEquals("15.75", text(tile, R.id.quotation_details_product_details_item_discount_amount));
        assertEquals("299.25", text(tile, R.id.quotation_details_product_details_item_net_value));

        // Gross 572.25 plus VAT 28.61 makes 600.86, yet the net shows 600.00, so the net is not
        // the plain sum of the two.
        assertEquals("572.25", shown(R.id.quotation_details_gross_value));
        assertEquals("28.61", shown(R.id.quotation_details_vat_value));
        assertEquals("600.00", shown(R.id.quotation_details_net_value));
        assertEquals("24011", shown(R.id.menu_text_view));
        // At this stage only approve is offered; submit and e-mail stay gone.
        assertEquals(View.VISIBLE, visibility(R.id.quotation_details_approve_button));
        assertEquals(View.GONE, visibility(R.id.quotation_details_submit_button));
        assertEquals(View.GONE, visibility(R.id.quotation_details_email_button));
    }

    @Test
    public void aFractionalTaxAndLinesWhoseProductsAreGoneStillShowTheHeader() throws Exception {
        // Gives the first line a 5.5 % tax and deletes every product whose code starts with
        // TL-100. The header must still fill and approve must still show while lines point at
        // missing products. The iterator's own remove is used so the table is not changed under a
        // for-each loop.
        stored("24011").getAsJsonArray("QuotationItemList").get(0).getAsJsonObject().addProperty("CQI_TAX_PERC", 5.5);
        for (Iterator<JsonElement> p = TestServer.server.store.table("products").iterator(); p.hasNext(); ) {
            if (p.next().getAsJsonObject().get("ItemCode").getAsString().startsWith("TL-100")) p.remove();
        }
        open("11");
        waitUntil(() -> "C004 - Desert Rose Interiors".equals(shown(R.id.quotation_details_customer_info_title)));
        assertEquals(View.VISIBLE, visibility(R.id.quotation_details_approve_button));
    }

    @Test
    public void submitsApprovesAndAmendsAsTheStagesAllow() throws Exception {
        // Each click is followed by a wait for the next stage's button, and then the stored flag
        // is read back.
        open("12");
        waitForButton(R.id.quotation_details_submit_button);
        screen.findViewById(R.id.quotation_details_submit_button).performClick();
        waitForButton(R.id.quotation_details_approve_button);
        // Submitting stores 1 in CQH_SUBMIT_STATUS and hides the submit button.
        assertEquals(1, stored("24012").get("CQH_SUBMIT_STATUS").getAsInt());
        assertEquals(View.GONE, visibility(R.id.quotation_details_submit_button));

        screen.findViewById(R.id.quotation_details_approve_button).performClick();
        waitForButton(R.id.quotation_details_amend_button);
        assertEquals(1, stored("24012").get("CQH_APPR_STATUS").getAsInt());

        screen.findViewById(R.id.quotation_details_amend_button).performClick();
        Intent amend = nextStarted();
        assertEquals(CreateQuotationActivity.class.getName(), amend.getComponent().getClassName());
        // The intent that amend started is wrapped as a create screen, so a line can be edited
        // there as in a new quotation.
        CreateQuotationScreen create = new CreateQuotationScreen(amend);
        create.line(0).quantity.setText("6");
        // In amend mode the save button is gone, and the amend button commits the change.
        assertEquals(View.GONE, create.activity.findViewById(R.id.create_quotation_save_button).getVisibility());
        int shown = ShadowDialog.getShownDialogs().size();
        create.click(R.id.create_quotation_amend_button);
        AlertDialog done = dialogAfter(shown);
        // The confirmation names the quotation and its amendment count. Accepting it starts the
        // products screen with the quotation number as an extra.
        assertEquals("Quotation 24012 amended (amendment 1)", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent details = nextStarted();
        assertEquals(ProductsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("24012", details.getStringExtra("QuotationNumber"));

        JsonObject quotation = stored("24012");
        // After amending, the amendment number is 1, the approval and submit flags are both back
        // at 0, and the edited quantity of 6 is stored on the first line.
        assertEquals(1, quotation.get("CQH_AMD_NO").getAsInt());
        assertEquals(0, quotation.get("CQH_APPR_STATUS").getAsInt());
        assertEquals(0, quotation.get("CQH_SUBMIT_STATUS").getAsInt());
        assertEquals(6, quotation.getAsJsonArray("QuotationItemList").get(0).getAsJsonObject().get("CQI_QTY").getAsInt());
    }

    @Test
    public void emailsTheApprovedQuotationAsAPdf() throws Exception {
        installMailApp();
        open("1");
        waitForButton(R.id.quotation_details_email_button);
        screen.findViewById(R.id.quotation_details_email_button).performClick();
        // The share carries the customer's address, a subject built from today's date, the
        // customer name and the user, and a content URI under the app's provider authority.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertArrayEquals(new String[]{"buyer@alnoor.example"}, share.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Quotation on " + LocalDate.now() + "-Al Noor Trading sales1", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.garrilia.products.sp.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The file sits in the cache directory under the customer code, QUOTATION and today's
        // date. Its %PDF header shows that a real PDF was written, not just a file name.
        File pdf = new File(APP.getCacheDir(), "C001_QUOTATION_" + LocalDate.now() + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void withoutACustomerAddressTheUserIsWarnedBeforeSharing() throws Exception {
        installMailApp();
        // This quotation's customer has no e-mail address, so a warning comes before the share.
        // Its positive button still shares, with one empty address.
        open("10");
        waitForButton(R.id.quotation_details_email_button);
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.quotation_details_email_button).performClick();
        AlertDialog warning = dialogAfter(shown);
        assertEquals(APP.getString(R.string.alert_message_soa_invalid_email_address), message(warning));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new String[]{""}, nextStarted().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
