/*
 * Robolectric tests of the collection details screen against the local test server, signed in for
 * location DXB. They cover the header, cheque rows and matched invoices for a cheque collection
 * and a cash one, then the e-receipt PDF share, approval with its force step, voiding, and editing
 * and re-matching a cheque. Every helper reads the screen field, so each test sets it first by
 * opening details from the list or through openDetails. Tests that expect dialogs take
 * dialogsShown before the action and fetch each next one with dialogAfter(before + n). Saved
 * results are checked through stored, which reads the server's copy of a collection.
 */
package com.garrilia.products.sp.ui.collection;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.press;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.collection.CollectionTestSupport.openDetails;
import static com.garrilia.products.sp.ui.collection.CollectionTestSupport.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CollectionDetailsTest {

    /**
     * Assigned at the start of each test; replacing it switches every helper to the newer
     * activity.
     */
    private CollectionDetailsActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private String shown(int id) {
        // Looks up the text inside the activity's content view, so any id in the screen's layout
        // can be read.
        return text(screen.findViewById(android.R.id.content), id);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private RecyclerView cheques() {
        return screen.findViewById(R.id.collection_details_cheque_recycler_view);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** The stored match details of the collection's cheque at that index. */
    private static JsonObject storedCheque(long receipt, int index) {
        // Follows the stored JSON down to the match details: Collection, ChequeCollection, then
        // the ChequeDetails entry at index, then MatchDetailsHeader and MatchDetails.
        return stored(receipt).getAsJsonObject("Collection").getAsJsonObject("ChequeCollection").getAsJsonArray("ChequeDetails")
                .get(index).getAsJsonObject().getAsJsonObject("MatchDetailsHeader").getAsJsonObject("MatchDetails");
    }

    private DialogFragment chequeEditor(int row) throws InterruptedException {
        // The edit button opens a dialog fragment added under the tag "Cheque"; the wait lets the
        // fragment transaction run before the lookup.
        row(cheques(), row).findViewById(R.id.pdc_create_cheque_list_edit_button).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("Cheque") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Cheque");
    }

    private static View view(DialogFragment dialog, int id) {
        // The fields live in the fragment's dialog window, not in the activity's views.
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void chequeAndCashDetailsShowTheirChequesAndMatchedInvoices() throws Exception {
        // The test opens details from the list so it can check the extras the list sends.
        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.pdc_list_recycler_view);
        // Waits for server answers still on their way before touching the list rows.
        TestServer.answered();
        row(rows, 4).performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // Row 4 of the list is receipt 5001, passed as a long extra together with collection type
        // "PDC".
        assertEquals(5001L, opened.getLongExtra("ReceiptNumber", 0));
        assertEquals("PDC", opened.getStringExtra("CollectionType"));
        screen = Robolectric.buildActivity(CollectionDetailsActivity.class, opened).setup().get();
        // The header fills in after the server answers, so the wait uses the receipt number as the
        // sign that it has loaded.
        waitUntil(() -> !shown(R.id.collection_details_receipt_number).isEmpty());

        assertEquals("C1001 - Al Noor Trading", shown(R.id.collection_details_title));
        assertEquals("+971 4 555 0101", shown(R.id.collection_details_telephone));
        assertEquals("accounts@alnoor.example", shown(R.id.collection_details_customer_email));
        assertEquals("18500.00", shown(R.id.collection_details_balance_amount));
        assertEquals("Cheque", shown(R.id.collection_details_mode_of_payment));
        assertEquals("5001", shown(R.id.collection_details_receipt_number));
        assertEquals("5500.00", shown(R.id.collection_details_amount));
        assertEquals("Outstanding", shown(R.id.collection_details_collection_type));
        // Receipt 5001 can still be approved, so its approve button is showing.
        assertTrue(screen.findViewById(R.id.collection_details_approve_button).isShown());
        View first = row(cheques(), 0);
        assertEquals("Emirates NBD", text(first, R.id.pdc_details_cheque_list_bank_name));
        assertEquals("100231", text(first, R.id.pdc_details_cheque_list_cheque_number));
        assertEquals("2024-06-15", text(first, R.id.pdc_details_cheque_list_pdc_due_date));
        // The per-cheque edit button stays hidden until the screen enters edit mode.
        assertEquals(View.GONE, first.findViewById(R.id.pdc_create_cheque_list_edit_button).getVisibility());
        assertEquals("Abu Dhabi Commercial Bank", text(row(cheques(), 1), R.id.pdc_details_cheque_list_bank_name));

        // The first cheque's matched invoices show a single invoice, SI-1001, matched for
        // 3,000.00.
        first.findViewById(R.id.pdc_details_cheque_list_matched_invoices_button).performClick();
        RecyclerView invoices = screen.findViewById(R.id.collection_matched_invoice_recycler_view);
        View invoice = row(invoices, 0);
        assertEquals("SI-1001", text(invoice, R.id.collection_details_matched_invoice_doc_no));
        assertEquals("3,000.00", text(invoice, R.id.collection_details_matched_invoice_matched_amount));
        assertEquals(1, invoices.getAdapter().getItemCount());

        // Receipt 5002 is a cash collection, so the cheque list and the edit button are hidden and
        // its invoices open from a button on the screen itself.
        screen = openDetails(5002);
        assertEquals("Cash", shown(R.id.collection_details_mode_of_payment));
        assertEquals("4,200.00", shown(R.id.collection_details_amount));
        assertEquals(View.GONE, visibility(R.id.collection_details_cheque_list_layout));
        assertEquals(View.GONE, visibility(R.id.collection_details_edit_button));
        click(R.id.collection_details_matched_invoices_button);
        invoices = screen.findViewById(R.id.collection_matched_invoice_recycler_view);
        assertEquals("SI-2001", text(row(invoices, 0), R.id.collection_details_matched_invoice_doc_no));
    }

    @Test
    public void eReceiptWritesThePdfAndSharesItToTheCustomer() throws Exception {
        // Robolectric has no installed apps, so this registers an activity for ACTION_SEND with
        // type "plain/text" and lets the share intent resolve.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(APP.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mail);
        screen = openDetails(5001);

        click(R.id.collection_details_e_receipt_button);
        // The PDF is written before the share starts, so the test waits for the start to be
        // recorded.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent send = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The customer's email goes in TO and a second address in CC.
        assertArrayEquals(new String[]{"accounts@alnoor.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"finance@alnoor.example"}, send.getStringArrayExtra(Intent.EXTRA_CC));
        Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content Uri under the app's provider, and its last path segment is
        // the name of the file in the cache directory.
        assertTrue(attachment.toString().startsWith("content://com.garrilia.products.sp.provider/"));
        File pdf = new File(screen.getCacheDir(), attachment.getLastPathSegment());
        assertTrue(pdf.getName().startsWith("S001_C1001_COLLECTION_"));
        // ISO-8859-1 maps every byte to one character, so binary PDF content can be searched as
        // text.
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // The file must begin with the PDF header and contain the receipt text for 5001.
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("Collection receipt 5001"));
    }

    @Test
    public void approveAsksToForceWhenAMatchedInvoiceLostItsBalance() throws Exception {
        screen = openDetails(5002);
        // Counting before the click lets dialogAfter pick out the confirm, force and done dialogs
        // in order.
        int before = dialogsShown();
        click(R.id.collection_details_approve_button);
        AlertDialog confirm = dialogAfter(before);
        assertEquals(APP.getString(R.string.alert_approve_confirmation), message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        // The matching check finds SI-2001's balance, 1200.00, below the 4200.00 matched, and asks
        // to force; nothing is stored until that is confirmed.
        AlertDialog force = dialogAfter(before + 1);
        assertEquals("Invoice SI-2001 has a balance of 1200.00, less than the matched 4200.00.\n"
                + APP.getString(R.string.alert_force_approve), message(force));
        assertEquals("Pending", stored(5002).get("Status").getAsString());
        press(force, DialogInterface.BUTTON_POSITIVE);

        AlertDialog done = dialogAfter(before + 2);
        assertEquals("Collection 5002 approved as CRV-78", message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After approval the document number CRV-78 appears and the approve button hides.
        waitUntil(() -> shown(R.id.collection_details_document_number).equals("CRV-78"));
        assertEquals(View.GONE, visibility(R.id.collection_details_approve_button));
        assertEquals("Approved", stored(5002).get("Status").getAsString());
        // Approval draws SI-2001's balance down to 0.0, checked within 0.001.
        assertEquals(0.0, TestServer.server.store.find("collectionInvoices", "DocNo", "SI-2001").get("BalAmt").getAsDouble(), 0.001);
    }

    @Test
    public void approveShowsWhyTheCheckFailedAndCanBeTriedAgain() throws Exception {
        // Making the match-validation route throw means the approve call fails on the server side.
        TestServer.server.route("v4/Collection/ValidateMatchInvoice", req -> {
            throw new IllegalStateException("matching check is down");
        });
        screen = openDetails(5002);
        int before = dialogsShown();
        click(R.id.collection_details_approve_button);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        // The failure dialog carries the exception's text; the approve button is enabled again and
        // the status stays Pending.
        assertTrue(message(dialogAfter(before + 1)).contains("matching check is down"));
        assertTrue(screen.findViewById(R.id.collection_details_approve_button).isEnabled());
        assertEquals("Pending", stored(5002).get("Status").getAsString());
    }

    @Test
    public void voidNeedsAReasonAndNotesThenShowsThem() throws Exception {
        screen = openDetails(5001);
        click(R.id.collection_details_void_button);
        // The void form is a dialog fragment tagged "Cheque Void"; getRootView reaches the whole
        // form from its spinner.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Cheque Void");
        View form = dialog.getDialog().findViewById(R.id.mVoidReasonSpinner).getRootView();
        View voidButton = form.findViewById(R.id.mVoidButton);
        EditText notes = form.findViewById(R.id.mDescription);
        // Notes of only spaces keep the void button disabled even after reason index 2 is chosen;
        // the wait covers the spinner's asynchronous selection.
        notes.setText("   ");
        ((Spinner) form.findViewById(R.id.mVoidReasonSpinner)).setSelection(2);
        waitUntil(() -> !voidButton.isEnabled() && ((Spinner) form.findViewById(R.id.mVoidReasonSpinner)).getSelectedItemPosition() == 2);
        // Real text enables the button at once, with the same reason still selected.
        notes.setText("Cheque bounced");
        assertTrue(voidButton.isEnabled());

        int before = dialogsShown();
        voidButton.performClick();
        AlertDialog done = dialogAfter(before);
        assertEquals("Collection 5001 voided", message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After voiding, the reason layout shows reason index 2 as "Wrong amount" together with
        // the notes, and the void button hides.
        waitUntil(() -> visibility(R.id.void_reason_layout) == View.VISIBLE);
        assertEquals("Wrong amount", shown(R.id.collection_void_reason));
        assertEquals("Cheque bounced", shown(R.id.collection_void_notes));
        assertEquals(View.GONE, visibility(R.id.collection_details_void_button));
        assertEquals("Voided", stored(5001).get("Status").getAsString());
    }

    @Test
    public void editingAChequeAmountClearsItsMatchesCancelRevertsAndReMatchedItIsSaved() throws Exception {
        screen = openDetails(5001);
        // Edit mode swaps the approve button for save and cancel.
        click(R.id.collection_details_edit_button);
        assertTrue(screen.findViewById(R.id.cheque_details_save_button).isShown());
        assertFalse(screen.findViewById(R.id.collection_details_approve_button).isShown());

        // An amount change on a matched cheque asks first, then drops its matches; cancel undoes it.
        DialogFragment editor = chequeEditor(0);
        ((EditText) view(editor, R.id.pdc_create_cheque_collection_dialogue_amount)).setText("2800");
        int before = dialogsShown();
        view(editor, R.id.pdc_cheque_collection_dialogue_update_button).performClick();
        AlertDialog confirm = dialogAfter(before);
        // Changing the amount of a matched cheque asks first; confirming drops its matches, so its
        // button shows the add-invoice text.
        assertEquals(APP.getString(R.string.alert_collection_amount_updated), message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shown(R.id.collection_details_amount).equals("5300.00"));
        assertEquals(APP.getString(R.string.add_invoice), text(row(cheques(), 0), R.id.pdc_details_cheque_list_matched_invoices_button));
        // Cancel restores the stored amount of 5500.00 and leaves edit mode.
        click(R.id.cheque_details_cancel_button);
        waitUntil(() -> shown(R.id.collection_details_amount).equals("5500.00"));
        assertTrue(screen.findViewById(R.id.collection_details_approve_button).isShown());

        // Again: saving the cheque without matches asks first; it is re-matched instead.
        click(R.id.collection_details_edit_button);
        editor = chequeEditor(0);
        ((EditText) view(editor, R.id.pdc_create_cheque_collection_dialogue_amount)).setText("2800");
        before = dialogsShown();
        view(editor, R.id.pdc_cheque_collection_dialogue_update_button).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shown(R.id.collection_details_amount).equals("5300.00"));
        click(R.id.cheque_details_save_button);
        // Saving while a cheque has no matched invoices asks first; the negative button stays in
        // edit mode so the cheque can be matched.
        AlertDialog missing = dialogAfter(before + 1);
        assertEquals(APP.getString(R.string.alert_invoice_missing), message(missing));
        press(missing, DialogInterface.BUTTON_NEGATIVE);

        row(cheques(), 0).findViewById(R.id.pdc_details_cheque_list_matched_invoices_button).performClick();
        waitUntil(() -> screen.findViewById(R.id.collection_outstanding_invoice_recycler_view) != null);
        RecyclerView outstanding = screen.findViewById(R.id.collection_outstanding_invoice_recycler_view);
        // The outstanding invoices load from the server, so the test waits for the list and its
        // three rows.
        waitUntil(() -> outstanding.getAdapter() != null && outstanding.getAdapter().getItemCount() == 3);
        View invoice = row(outstanding, 2);
        assertEquals("SI-1003", text(invoice, R.id.pdc_create_outstanding_invoice_doc_no));
        invoice.findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox).performClick();
        // Ticking SI-1003 fills its match amount with the cheque's full 2800.0.
        assertEquals("2800.0", text(invoice, R.id.pdc_create_outstanding_invoice_match_amount));
        // Back leaves the invoice list and returns to the edit view with its save button.
        screen.onBackPressed();
        waitUntil(() -> screen.findViewById(R.id.cheque_details_save_button) != null
                && screen.findViewById(R.id.cheque_details_save_button).isShown());
        click(R.id.cheque_details_save_button);
        AlertDialog saved = dialogAfter(before + 2);
        assertEquals("Collection 5001 updated", message(saved));
        press(saved, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> screen.findViewById(R.id.collection_details_approve_button).isShown());
        // The server copy now holds cheque 0 at 2800 matched only to SI-1003 for 2800, while
        // cheque 1 keeps its single match.
        assertEquals(2800.0, storedCheque(5001, 0).get("COLD_AMOUNT").getAsDouble(), 0.001);
        assertEquals("SI-1003", storedCheque(5001, 0).getAsJsonArray("MatchedInvoices").get(0).getAsJsonObject().get("COLM_DOC_NO").getAsString());
        assertEquals(2800.0, storedCheque(5001, 0).getAsJsonArray("MatchedInvoices").get(0).getAsJsonObject().get("COLM_MATCH_AMT").getAsDouble(), 0.001);
        assertEquals(1, storedCheque(5001, 1).getAsJsonArray("MatchedInvoices").size());
        assertEquals("5300.00", shown(R.id.collection_details_amount));
    }
}
