/*
 * Robolectric tests that drive CollectionCreateActivity against a signed-in test server, from
 * picking a customer through cheque or cash entry and invoice matching to the saved record.
 * Helpers simulate user steps: search-and-pick of a customer, pressed switch toggles, the cheque
 * dialog fragment tagged "Cheque", and image capture answered with generated PNG files and a
 * cropper result. Each test walks the form's validation messages in the order the form raises
 * them, then reads the JSON the server stored for the new receipt through header and match. On a
 * fresh server the first saved collection gets receipt 5007 and a second save in the same test
 * gets 5008.
 */
package com.garrilia.products.sp.ui.collection.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.press;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.suggestion;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.collection.CollectionTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.camera.CameraActivity;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.ui.cropper.CropperActivity;
import com.garrilia.products.sp.ui.soa.details.SOADetailsActivity;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CollectionCreateTest {

    /**
     * Replaced by every open call; all the view helpers read from whichever form was opened last.
     */
    private CollectionCreateActivity activity;

    /** sales1 (salesman S001) signed in to company 01 at location DXB. */
    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server after each test resets the stored collections, which is why every
        // test's first save gets receipt 5007 again.
        TestServer.stop();
    }

    private void open(Intent intent) {
        // setup drives the activity through create, start and resume, so its views and menu can be
        // found right away.
        activity = Robolectric.buildActivity(CollectionCreateActivity.class, intent).setup().get();
    }

    /** Types the search text and taps the suggestion "code - name". */
    private void pick(String search, String suggestion) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is filled in after setup, so the search item is awaited before its
        // action view is read.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Passing false only types the query without submitting it, which leaves the suggestions
        // list to be picked from.
        searchView.setQuery(search, false);
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);
        waitUntil(() -> suggestion(field, suggestion) >= 0);
        // The listener is called directly with the suggestion's index instead of tapping a view;
        // the parent and view arguments are passed as null.
        field.getOnItemClickListener().onItemClick(null, null, suggestion(field, suggestion), 0);
        // Picking is confirmed by the customer code field, for example "C1001 - Al Noor Trading"
        // passes once the field shows C1001.
        waitUntil(() -> suggestion.startsWith(shown(R.id.collection_create_customer_code) + " - "));
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** A finger on the switch: pressed, click, released (the form reacts only to pressed toggles). */
    private void toggle(int id) {
        CompoundButton button = activity.findViewById(id);
        button.setPressed(true);
        button.performClick();
        // Releasing the press afterwards leaves the switch unpressed, so a later programmatic
        // change on it is not taken as a user toggle.
        button.setPressed(false);
    }

    /** Taps the view and answers the dialog it shows, checking its message. */
    private AlertDialog tap(View view, String message) throws InterruptedException {
        // Counting first makes dialogAfter return the dialog caused by this click, even when
        // earlier dialogs are still recorded.
        int before = dialogsShown();
        view.performClick();
        AlertDialog dialog = dialogAfter(before);
        assertEquals(message, message(dialog));
        return dialog;
    }

    private AlertDialog tap(int id, String message) throws InterruptedException {
        return tap(activity.findViewById(id), message);
    }

    private static void idle() {
        // Runs the main looper's queued tasks so that callbacks such as a spinner's selection or a
        // date picker's result take effect before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private DialogFragment chequeDialog() {
        // Null once the cheque dialog has been dismissed, which the tests use as the sign that a
        // save, update or delete went through.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Cheque");
    }

    private View inDialog(int id) {
        return chequeDialog().getView().findViewById(id);
    }

    private RecyclerView cheques() {
        return activity.findViewById(R.id.collection_create_cheque_recycler_view);
    }

    private File picture(String name) throws Exception {
        // Each call writes a real 60 by 30 PNG into the cache folder, replacing any file of that
        // name, so the returned file URI points at a readable image.
        File file = new File(APP.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture tap, the source (0 camera, 1 gallery), that app's photo and the cropper's result. */
    private Intent addImage(int source) throws Exception {
        // Tapping the cheque image shows a chooser list, and the item at the given position picks
        // camera (0) or gallery (1).
        inDialog(R.id.pdc_create_cheque_collection_dialogue_cheque_image_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        ShadowActivity shadow = shadowOf(activity);
        // Taking the started intent removes it from the queue, so the next call sees the cropper
        // launched after the photo result.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The photo result carries a file URI, and the form is expected to answer it by starting
        // the cropper, as the following assert checks.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("photo.png"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        // Each source gets its own cropped file name, so a camera image and a gallery image in one
        // test do not overwrite each other.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cropped" + source + ".png"))));
        return request;
    }

    /** Bank, number, today's due date, amount; the image from the gallery. */
    private void fillCheque(int bank, String number, String amount) throws Exception {
        ((Spinner) inDialog(R.id.pdc_create_cheque_collection_dialogue_bank_name_spinner)).setSelection(bank);
        // The bank spinner's selection is handled on the looper, so it is flushed before the other
        // fields are filled.
        idle();
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_cheque_number)).setText(number);
        // Accepting the date picker as it opens keeps its starting date, which another test
        // asserts is today.
        pickDueDate();
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).setText(amount);
        addImage(1);
    }

    private void pickDueDate() {
        inDialog(R.id.pdc_create_cheque_collection_dialogue_pdc_due_date_icon).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers the saved dialog (titled with the receipt number); the details screen it opens. */
    private Intent saved(long receipt) throws InterruptedException {
        // The saved message names the receipt number, and the dialog's title must be that number
        // alone.
        AlertDialog saved = waitForDialog("Collection saved as receipt " + receipt + ", pending approval");
        assertEquals(String.valueOf(receipt), ((TextView) saved.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        press(saved, DialogInterface.BUTTON_POSITIVE);
        // Answering the saved dialog is expected to start the details screen for a result, marked
        // with CollectionCreate true for a collection just created.
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CollectionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(receipt, details.getLongExtra("ReceiptNumber", 0));
        assertTrue(details.getBooleanExtra("CollectionCreate", false));
        return details;
    }

    private AlertDialog waitForDialog(String message) throws InterruptedException {
        // The message view is checked before reading the text so that dialogs without a message
        // view are skipped while polling.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message.equals(message((AlertDialog) ShadowDialog.getLatestDialog())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The outstanding-invoice list once it shows that many invoices. */
    private RecyclerView invoices(int count) throws InterruptedException {
        // The outstanding-invoice list is shown inside the same activity, so the helper waits for
        // its view to exist and for the adapter to hold exactly count rows.
        waitUntil(() -> activity.findViewById(R.id.collection_outstanding_invoice_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.collection_outstanding_invoice_recycler_view)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.collection_outstanding_invoice_recycler_view)).getAdapter().getItemCount() == count);
        return activity.findViewById(R.id.collection_outstanding_invoice_recycler_view);
    }

    /** Back from the invoice list to the form. */
    private void back() throws InterruptedException {
        activity.onBackPressed();
        // Back counts as complete only once the invoice list has left the view tree and the form's
        // amount field is back.
        waitUntil(() -> activity.findViewById(R.id.collection_outstanding_invoice_recycler_view) == null
                && activity.findViewById(R.id.collection_create_amount) != null);
    }

    private static JsonObject header(long receipt, int cheque) {
        JsonObject side = stored(receipt).getAsJsonObject("Collection");
        // A cheque collection holds one header per cheque, chosen by index; a cash collection has
        // a single CashDetails header, so the cheque index is then ignored.
        return side.has("ChequeCollection")
                ? side.getAsJsonObject("ChequeCollection").getAsJsonArray("ChequeDetails").get(cheque).getAsJsonObject().getAsJsonObject("MatchDetailsHeader")
                : side.getAsJsonObject("CashCollection").getAsJsonObject("CashDetails").getAsJsonObject("MatchDetailsHeader");
    }

    private static JsonObject match(long receipt, int cheque, int invoice) {
        // The match of a given invoice is read from that header's MatchedInvoices array, in stored
        // order.
        return header(receipt, cheque).getAsJsonObject("MatchDetails").getAsJsonArray("MatchedInvoices").get(invoice).getAsJsonObject();
    }

    @Test
    public void theListsPlusOpensTheFormWhosePickedCustomerFillsTheCardAndOpensTheStatement() throws Exception {
        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        waitUntil(() -> toolbar.getMenu().findItem(R.id.menu_add) != null);
        toolbar.getMenu().findItem(R.id.menu_add).getActionView().findViewById(R.id.menu_invoice_add).performClick();
        // The list starts the form for a result after the click's work has run, so the test polls
        // until a started intent is queued.
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        // The GUID put into the intent must already be recorded on the server in the
        // collectionGuids table before the form opens.
        assertNotNull(TestServer.server.store.find("collectionGuids", "GUID", create.getStringExtra("KEY_GUID")));
        open(create);

        pick("noor", "C1001 - Al Noor Trading");
        assertEquals("Al Noor Trading", shown(R.id.collection_create_customer_name));
        assertEquals("+971 4 555 0101", shown(R.id.collection_create_telephone));
        assertEquals("accounts@alnoor.example", shown(R.id.collection_create_customer_email));
        assertEquals("18500.00", shown(R.id.collection_create_balance_amount));
        // A new customer starts as a cheque collection against outstanding invoices
        assertTrue(((CompoundButton) activity.findViewById(R.id.collection_create_cash_cheque_switch)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.collection_create_advanced_outstanding_switch)).isChecked());
        // The snackbar names the signed-in company and location, here company 01 at DXB.
        waitUntil(() -> activity.findViewById(R.id.custom_snackbar_message) != null);
        assertEquals("01 - DXB", shown(R.id.custom_snackbar_message));

        activity.findViewById(R.id.collection_create_view_soa_button).performClick();
        // The statement intent carries the picked customer as a CustomerAccount, which is then
        // used to build the statement screen itself.
        Intent soa = shadowOf(activity).getNextStartedActivity();
        assertEquals("C1001", ((CustomerAccount) soa.getParcelableExtra("SOACustomerDetails")).getCustCode());
        SOADetailsActivity statement = Robolectric.buildActivity(SOADetailsActivity.class, soa).setup().get();
        // The email button becomes visible only after the statement has loaded, so the title is
        // read after that.
        waitUntil(() -> statement.findViewById(R.id.soa_details_email_soa).getVisibility() == View.VISIBLE);
        assertEquals("Al Noor Trading", ((TextView) statement.findViewById(R.id.soa_details_customer_title)).getText().toString());
    }

    @Test
    public void aCashCollectionWarnsAboveTheBalanceNeedsNotesAndOpensItsDetailsWhenSaved() throws Exception {
        open(new Intent(APP, CollectionCreateActivity.class).putExtra("KEY_GUID", "guid-cash"));
        pick("blue", "C1002 - Blue Sea Supplies");
        // The switch starts checked for cheque, so one toggle moves the form to cash, which hides
        // the cheque section.
        toggle(R.id.collection_create_cash_cheque_switch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collection_create_cash_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.collection_create_cheque_details_layout).getVisibility());

        // With no amount typed, the first save stops at the amount rule.
        tap(R.id.collection_create_save_button, APP.getString(R.string.alert_message_please_enter_collection_amount));
        type(R.id.collection_create_amount, "8000");
        // 8000 is above the customer's balance, so saving first asks for confirmation.
        AlertDialog above = tap(R.id.collection_create_save_button, APP.getString(R.string.alert_cash_amount_greater_than_balance));
        int before = dialogsShown();
        press(above, DialogInterface.BUTTON_POSITIVE);
        // Accepting the warning does not save yet: notes are still required, and that message
        // comes next.
        assertEquals(APP.getString(R.string.alert_please_notes), message(dialogAfter(before)));

        type(R.id.collection_create_notes, "Paid at the counter");
        // With notes typed, the same balance warning appears again and accepting it saves the
        // collection as the first new receipt.
        press(tap(R.id.collection_create_save_button, APP.getString(R.string.alert_cash_amount_greater_than_balance)), DialogInterface.BUTTON_POSITIVE);
        Intent details = saved(5007);
        assertEquals("CASH", details.getStringExtra("CollectionType"));
        JsonObject header = header(5007, 0);
        assertEquals("Pending", stored(5007).get("Status").getAsString());
        // For cash, the amount is stored once in the header's MatchDetails.
        assertEquals(8000.0, header.getAsJsonObject("MatchDetails").get("COLD_AMOUNT").getAsDouble(), 0.001);
        assertEquals("Paid at the counter", header.get("COLH_REMARKS").getAsString());
        // The GUID given to the form in its intent is stored in the header, linking the record to
        // that form.
        assertEquals("guid-cash", header.get("COLH_GUID").getAsString());

        CollectionDetailsActivity screen = Robolectric.buildActivity(CollectionDetailsActivity.class, details).setup().get();
        waitUntil(() -> "5007".equals(((TextView) screen.findViewById(R.id.collection_details_receipt_number)).getText().toString()));
        // An OK result returned from the details screen makes the form finish with RESULT_OK as
        // well.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void chequesAreCheckedFieldByFieldEditedDeletedAndSaved() throws Exception {
        open(new Intent(APP, CollectionCreateActivity.class).putExtra("KEY_GUID", "guid-cheque"));
        pick("blue", "C1002 - Blue Sea Supplies");
        // Saving a cheque collection without any cheques stops at the cheque-details rule.
        tap(R.id.collection_create_save_button, APP.getString(R.string.alert_message_please_enter_cheque_details));

        activity.findViewById(R.id.collection_create_add_cheque_details_button).performClick();
        View save = inDialog(R.id.pdc_cheque_collection_dialogue_save_button);
        // An empty cheque dialog gives the general message; after that, each missing field is
        // named in turn: number, bank, due date, amount, image.
        tap(save, APP.getString(R.string.alert_please_enter_cheque_details));
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_cheque_number)).setText("100500");
        tap(save, APP.getString(R.string.alert_message_please_select_bank_name));
        ((Spinner) inDialog(R.id.pdc_create_cheque_collection_dialogue_bank_name_spinner)).setSelection(1);
        idle();
        tap(save, APP.getString(R.string.alert_message_please_enter_pdc_date));
        pickDueDate();
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) inDialog(R.id.pdc_create_cheque_collection_dialogue_pdc_due_date)).getText().toString());
        tap(save, APP.getString(R.string.alert_message_please_enter_cheque_amount));
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).setText("9000");
        tap(save, APP.getString(R.string.alert_message_please_capture_cheque_image));
        // The in-app camera when the settings choose it, then the cropper
        PreferenceManager.getInstance(APP).putBoolean("KEY_APP_CAMERA", true);
        assertEquals(CameraActivity.class.getName(), addImage(0).getComponent().getClassName());
        // 9000 is above the balance; answering no keeps the dialog open so the amount can be
        // lowered to 5000, which then saves with no warning.
        press(tap(save, APP.getString(R.string.alert_cheque_amount_greater_than_balance)), DialogInterface.BUTTON_NEGATIVE);
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).setText("5000");
        save.performClick();
        waitUntil(() -> chequeDialog() == null && cheques().getAdapter() != null && cheques().getAdapter().getItemCount() == 1);
        assertEquals("Emirates NBD", text(row(cheques(), 0), R.id.pdc_create_cheque_list_bank_name));
        // The form's amount is the sum of the cheques, shown with a thousands separator.
        assertEquals("5,000.00", shown(R.id.collection_create_amount));

        // The same bank and number again is refused; the total above the balance asks first
        activity.findViewById(R.id.collection_create_add_cheque_details_button).performClick();
        fillCheque(1, "100500", "3000");
        // The same bank and cheque number as an existing cheque are refused even with a different
        // amount.
        tap(inDialog(R.id.pdc_cheque_collection_dialogue_save_button), APP.getString(R.string.alert_pdc_entered_cheque_details_already_exists));
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_cheque_number)).setText("100501");
        // With a new number, the cheques total 5000 + 3000 = 8000, above the balance; accepting
        // the warning adds the cheque anyway.
        press(tap(inDialog(R.id.pdc_cheque_collection_dialogue_save_button), APP.getString(R.string.alert_total_cheque_amount_greater_than_balance)), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> chequeDialog() == null && cheques().getAdapter().getItemCount() == 2);
        assertEquals("8,000.00", shown(R.id.collection_create_amount));

        // Edit the first cheque's amount, delete the second
        row(cheques(), 0).findViewById(R.id.pdc_create_cheque_list_edit_button).performClick();
        // Opening an existing cheque shows Update in place of Save.
        assertEquals(View.VISIBLE, inDialog(R.id.pdc_cheque_collection_dialogue_update_button).getVisibility());
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).setText("4000");
        inDialog(R.id.pdc_cheque_collection_dialogue_update_button).performClick();
        // After the edit the total is 4000 + 3000 = 7000.
        waitUntil(() -> chequeDialog() == null && shown(R.id.collection_create_amount).equals("7,000.00"));
        row(cheques(), 1).findViewById(R.id.pdc_create_cheque_list_edit_button).performClick();
        // Deleting needs a confirmation; after it the remaining cheque of 4000 is the total.
        press(tap(inDialog(R.id.pdc_cheque_collection_dialogue_delete_button), APP.getString(R.string.alert_are_you_sure_you_want_to_delete)), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> chequeDialog() == null && cheques().getAdapter().getItemCount() == 1);
        assertEquals("4,000.00", shown(R.id.collection_create_amount));

        type(R.id.collection_create_notes, "June cheque");
        activity.findViewById(R.id.collection_create_save_button).performClick();
        assertEquals("PDC", saved(5007).getStringExtra("CollectionType"));
        JsonObject cheque = header(5007, 0).getAsJsonObject("MatchDetails");
        assertEquals("100500", cheque.get("COLD_CHQ_NO").getAsString());
        assertEquals("ENBD", cheque.get("COLD_BANK").getAsString());
        assertEquals(4000.0, cheque.get("COLD_AMOUNT").getAsDouble(), 0.001);
        // Only the remaining cheque is stored, carrying its number, bank code and edited amount.
        assertEquals(1, stored(5007).getAsJsonObject("Collection").getAsJsonObject("ChequeCollection").getAsJsonArray("ChequeDetails").size());
    }

    @Test
    public void invoicesAreMatchedPerChequeAndForCashWithinTheirLimits() throws Exception {
        open(new Intent(APP, CollectionCreateActivity.class).putExtra("KEY_GUID", "guid-match"));
        pick("noor", "C1001 - Al Noor Trading");
        activity.findViewById(R.id.collection_create_add_cheque_details_button).performClick();
        // Bank position 2 and a 3000 cheque; this cheque is the limit for the matches below.
        fillCheque(2, "300100", "3000");
        inDialog(R.id.pdc_cheque_collection_dialogue_save_button).performClick();
        waitUntil(() -> chequeDialog() == null && cheques().getAdapter().getItemCount() == 1);

        // Pending collection 5001 already holds 3000 of SI-1001 (5000) and 2500 of SI-1002 (7500)
        row(cheques(), 0).findViewById(R.id.pdc_create_cheque_list_match_invoice_button).performClick();
        RecyclerView invoices = invoices(3);
        // SI-1001 shows 2000 open: its 5000 minus the 3000 held by pending collection 5001.
        assertEquals("2000.0", text(row(invoices, 0), R.id.pdc_create_outstanding_invoice_balance_amount));
        row(invoices, 0).findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox).performClick();
        // Ticking fills the match with the smaller of the invoice's open balance and what is left
        // of the cheque: min(2000, 3000) = 2000, leaving the invoice at 0.
        assertEquals("2000.0", text(row(invoices, 0), R.id.pdc_create_outstanding_invoice_match_amount));
        assertEquals("0.0", text(row(invoices, 0), R.id.pdc_create_outstanding_invoice_balance_amount));
        row(invoices, 1).findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox).performClick();
        // The second tick gets what is left of the cheque: 3000 - 2000 = 1000.
        assertEquals("1000.0", text(row(invoices, 1), R.id.pdc_create_outstanding_invoice_match_amount));
        assertEquals("3,000.00", shown(R.id.collection_outstanding_invoice_matched_invoices));
        assertEquals("0.00", shown(R.id.collection_outstanding_invoice_unmatched_amount));
        assertEquals("3,000.00", shown(R.id.collection_outstanding_invoice_total_collection));
        EditText third = row(invoices, 2).findViewById(R.id.pdc_create_outstanding_invoice_match_amount);
        int before = dialogsShown();
        third.setText("500");
        // The cheque is fully matched, so any typed amount on the third invoice is refused and the
        // field goes back to "0".
        assertEquals(APP.getString(R.string.alert_matching_amount_can_not_greater_than_cheque_amount), message(dialogAfter(before)));
        assertEquals("0", third.getText().toString());

        // The cheque lowered below its matches: Update puts the matched total back
        back();
        row(cheques(), 0).findViewById(R.id.pdc_create_cheque_list_edit_button).performClick();
        ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).setText("2500");
        // 2500 is below the 3000 already matched; answering no puts the matched total back into
        // the amount field.
        press(tap(inDialog(R.id.pdc_cheque_collection_dialogue_update_button), APP.getString(R.string.alert_collection_amount_less_than_matching_amount)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3000.0", ((EditText) inDialog(R.id.pdc_create_cheque_collection_dialogue_amount)).getText().toString());
        inDialog(R.id.pdc_cheque_collection_dialogue_update_button).performClick();
        waitUntil(() -> chequeDialog() == null);
        type(R.id.collection_create_notes, "Matched cheque");
        activity.findViewById(R.id.collection_create_save_button).performClick();
        saved(5007);
        // The saved matches keep the order in which invoices were ticked, with their matched
        // amounts.
        assertEquals("SI-1001", match(5007, 0, 0).get("COLM_DOC_NO").getAsString());
        assertEquals(2000.0, match(5007, 0, 0).get("COLM_MATCH_AMT").getAsDouble(), 0.001);
        assertEquals(1000.0, match(5007, 0, 1).get("COLM_MATCH_AMT").getAsDouble(), 0.001);

        // Cash: an amount first; then the collection and each invoice's balance are the limits
        open(new Intent(APP, CollectionCreateActivity.class).putExtra("KEY_GUID", "guid-match-cash"));
        pick("noor", "C1001 - Al Noor Trading");
        toggle(R.id.collection_create_cash_cheque_switch);
        // Matching cash invoices needs a collection amount first, unlike a cheque, whose amount is
        // in the cheque itself.
        tap(R.id.collection_create_match_invoice_button, APP.getString(R.string.alert_enter_collection_amount));
        type(R.id.collection_create_amount, "5000");
        type(R.id.collection_create_notes, "Cash matched");
        activity.findViewById(R.id.collection_create_match_invoice_button).performClick();
        // SI-1001 is now fully held by the pending collections
        RecyclerView open = invoices(2);
        assertEquals("SI-1002", text(row(open, 0), R.id.pdc_create_outstanding_invoice_doc_no));
        row(open, 0).findViewById(R.id.pdc_create_outstanding_invoice_match_checkbox).performClick();
        // SI-1002 has 7500 - 2500 - 1000 = 4000 open; ticking fills min(4000, 5000) = 4000.
        assertEquals("4000.0", text(row(open, 0), R.id.pdc_create_outstanding_invoice_match_amount));
        before = dialogsShown();
        ((EditText) row(open, 1).findViewById(R.id.pdc_create_outstanding_invoice_match_amount)).setText("1500");
        // 4000 + 1500 = 5500 would go past the 5000 collection, so the second invoice is refused.
        assertEquals(APP.getString(R.string.alert_matching_amount_can_not_greater_than_total_amount), message(dialogAfter(before)));
        ((EditText) row(open, 0).findViewById(R.id.pdc_create_outstanding_invoice_match_amount)).setText("4500");
        // 4500 is above SI-1002's open 4000, so this is the second refusal, after the one just
        // counted.
        assertEquals(APP.getString(R.string.alert_matching_amount_can_not_greater_than_invoice_balance_amount), message(dialogAfter(before + 1)));
        ((EditText) row(open, 0).findViewById(R.id.pdc_create_outstanding_invoice_match_amount)).setText("3000");
        assertEquals("3,000.00", shown(R.id.collection_outstanding_invoice_matched_invoices));
        // With 3000 matched out of 5000, 2000 is left unmatched.
        assertEquals("2,000.00", shown(R.id.collection_outstanding_invoice_unmatched_amount));

        back();
        type(R.id.collection_create_amount, "2000");
        // 2000 is below the 3000 matched; answering no raises the amount to the matched total, and
        // the next save goes through as receipt 5008.
        press(tap(R.id.collection_create_save_button, APP.getString(R.string.alert_collection_amount_less_than_matching_amount)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3,000.00", shown(R.id.collection_create_amount));
        activity.findViewById(R.id.collection_create_save_button).performClick();
        saved(5008);
        assertEquals(3000.0, match(5008, 0, 0).get("COLM_MATCH_AMT").getAsDouble(), 0.001);
    }

    @Test
    public void aMiscCustomerNeedsATypedNameResetClearsTheFormAndExitAsksFirst() throws Exception {
        open(new Intent(APP, CollectionCreateActivity.class).putExtra("KEY_GUID", "guid-misc"));
        pick("misc", "MISC01 - MISC - Walk-in customers");
        toggle(R.id.collection_create_cash_cheque_switch);
        type(R.id.collection_create_amount, "100");
        type(R.id.collection_create_notes, "Walk-in sale");
        // The outstanding switch is still on, so a misc customer's cash collection must match an
        // invoice before saving.
        tap(R.id.collection_create_save_button, APP.getString(R.string.alert_match_at_least_one_invoice));

        // Turning the outstanding switch off disables invoice matching and swaps the customer name
        // label for a name field that must be filled in.
        toggle(R.id.collection_create_advanced_outstanding_switch);
        assertFalse(activity.findViewById(R.id.collection_create_match_invoice_button).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collection_create_customer_name_editable).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.collection_create_customer_name).getVisibility());
        tap(R.id.collection_create_save_button, APP.getString(R.string.alert_please_enter_customer_name));
        type(R.id.collection_create_customer_name_editable, "Ali Hassan");
        // 100 still triggers the above-balance warning for this customer; accepting it saves the
        // collection.
        press(tap(R.id.collection_create_save_button, APP.getString(R.string.alert_cash_amount_greater_than_balance)), DialogInterface.BUTTON_POSITIVE);
        // The saved dialog is only awaited, not answered, so no details screen opens and the form
        // stays up for reset.
        waitForDialog("Collection saved as receipt 5007, pending approval");
        assertEquals("Ali Hassan", header(5007, 0).get("COLH_CUST_NAME").getAsString());
        // With the outstanding switch off, the header stores pay type A.
        assertEquals("A", header(5007, 0).get("COLH_PAY_TYPE").getAsString());

        // Reset brings back the starting state: both switches on, matching enabled, the cheque
        // section visible and the fields empty, so saving asks for a customer again.
        activity.findViewById(R.id.collection_create_reset_button).performClick();
        assertTrue(activity.findViewById(R.id.collection_create_match_invoice_button).isEnabled());
        assertTrue(((CompoundButton) activity.findViewById(R.id.collection_create_cash_cheque_switch)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.collection_create_advanced_outstanding_switch)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collection_create_cheque_details_layout).getVisibility());
        assertEquals("", shown(R.id.collection_create_customer_code));
        assertEquals("", shown(R.id.collection_create_amount));
        assertEquals("", shown(R.id.collection_create_notes));
        tap(R.id.collection_create_save_button, APP.getString(R.string.alert_please_select_customer));

        int before = dialogsShown();
        activity.onBackPressed();
        // Back with the form open asks before leaving; answering no keeps the activity running.
        AlertDialog exit = dialogAfter(before);
        assertEquals(APP.getString(R.string.alert_all_you_sure_do_you_want_to_exit), message(exit));
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second back raises the second counted dialog, and answering yes finishes the
        // activity.
        press(dialogAfter(before + 1), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
