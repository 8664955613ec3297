/*
 * Drives BalanceConfirmationEntryActivity against StubServer. setUp signs in and waits for the
 * customer-acceptance spinner's three entries, so each test starts with the form ready. The
 * helpers pick a customer through the toolbar search suggestions, tap buttons that must show
 * exactly one new dialog, and hand camera, gallery and cropper results to the activity through
 * ShadowActivity. Saved records are read back from the server's balanceConfirmations table.
 * tearDown's stop() drops answers that arrive after the test.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.suggestion;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.camera.CameraActivity;
import com.garrilia.products.sp.ui.cropper.CropperActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class BalanceConfirmationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BalanceConfirmationEntryActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
        activity = Robolectric.buildActivity(BalanceConfirmationEntryActivity.class).setup().get();
        // The spinner fills only once the server has answered, so waiting here keeps the tests
        // from racing that load.
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.balance_confirmation_entry_cus_acceptance_spinner)).getCount() == 3);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Types the search text and picks the suggestion "code - name". */
    private void pick(String search, String suggestion) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // false only fills the query; the suggestions come from the search the text starts.
        searchView.setQuery(search, false);
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);
        waitUntil(() -> suggestion(field, suggestion) >= 0);
        // The item-click listener is called directly with the suggestion's position; parent and
        // view are passed as null.
        field.getOnItemClickListener().onItemClick(null, null, suggestion(field, suggestion), 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The net-amount checks that follow assume the recalculation runs as the text is set.
     */
    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The one dialog a tap showed, and its message. */
    private AlertDialog tap(int id, String message) throws InterruptedException {
        // Dialogs shown before the click are counted so the assertion below fails if a tap shows
        // none or more than one.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.findViewById(id).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(message, message(dialog));
        return dialog;
    }

    /** Presses the dialog's button; its listener runs on the main looper. */
    private static void press(AlertDialog dialog, int button) throws InterruptedException {
        // Waits until the dialog is gone, as the click's work runs on the main looper.
        dialog.getButton(button).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    /** Waits until the screen has been started (skipping the other starts before it). */
    private void assertStarted(Class<?> screen) throws InterruptedException {
        // Consumes started intents until the wanted screen appears; consumed starts are gone, so
        // the same screen can be found again only after another start.
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    private File picture(String name) throws Exception {
        // A 40 × 20 PNG in the cache directory, used both as the cropper's result and as the bytes
        // expected on the server.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Camera layout, the source (0 camera, 1 gallery) in the dialog, a picture from that source,
     * then the cropper's result; answers what the source was asked.
     */
    private Intent addImage(int source, int picture, File cropped) {
        // Opens the source dialog and clicks the item at the source position (0 camera, 1
        // gallery).
        activity.findViewById(R.id.balance_confirmation_entry_camera_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        ShadowActivity shadow = shadowOf(activity);
        // The source request is answered with a MediaStore URI whose last segment is the picture
        // number; the activity must then start the cropper, which is answered with the given file.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        return request;
    }

    private JsonObject stored(String customer) {
        JsonObject found = null;
        // Keeps the last matching record, so after several saves the latest wins; null when none,
        // which the waits use as their condition.
        for (com.google.gson.JsonElement e : TestServer.server.store.table("balanceConfirmations")) {
            if (customer.equals(e.getAsJsonObject().get("CustomerCode").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    @Test
    public void pickingACustomerFillsTheFormUnlessConfirmedAlready() throws Exception {
        // This customer already has a confirmation, so the form stays empty and the no-items view
        // is shown.
        pick("c100", "C1002 - Blue Sea Supplies");
        AlertDialog exists = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_balance_confirmation_already_exists), message(exists));
        exists.dismiss();
        assertEquals(TextView.VISIBLE, activity.findViewById(R.id.no_items).getVisibility());

        pick("c100", "C1001 - Al Noor Trading");
        assertEquals("C1001", text(R.id.balance_confirmation_entry_customer_code));
        assertEquals("Al Noor Trading", text(R.id.balance_confirmation_entry_customer_name));
        assertEquals("15,100.00", text(R.id.balance_confirmation_entry_balance_amount));
        // The period is the last day of the previous month: the first of this month minus one day.
        assertEquals(java.time.LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), text(R.id.balance_confirmation_bc_period));

        // Another customer replaces the chosen one only after the discard question
        pick("c100", "C1004 - Falcon Builders");
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_are_you_sure_you_want_to_discard), message(discard));
        press(discard, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Falcon Builders", text(R.id.balance_confirmation_entry_customer_name));
    }

    @Test
    public void amountsGiveTheNetAndImagesComeFromCameraOrGalleryThroughTheCropper() throws Exception {
        pick("c100", "C1001 - Al Noor Trading");
        // The currency in the label comes from the signed-in session.
        assertEquals("Gross amount (AED)", text(R.id.grosssAmountLabel));
        type(R.id.balance_confirmation_entry_gross_amount, "1,500");
        type(R.id.balance_confirmation_entry_pdc_amount, "500");
        // "1,500" is read with its grouping: 1,500 − 500 = 1,000.00.
        assertEquals("1,000.00", text(R.id.balance_confirmation_entry_net_amount));

        // The in-app camera (Settings) or the gallery, each through the cropper
        PreferenceManager.getInstance(app).putBoolean("KEY_APP_CAMERA", true);
        // With the in-app camera on, source 0 starts CameraActivity; source 1 starts a chooser.
        assertEquals(CameraActivity.class.getName(), addImage(0, 1, picture("front.png")).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, addImage(1, 2, picture("back.png")).getAction());
        RecyclerView images = activity.findViewById(R.id.balance_confirmation_entry_cheque_recycler_view);
        assertEquals(2, images.getAdapter().getItemCount());
        // The row must be bound before its clear button can be clicked; one image then remains.
        waitUntil(() -> images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clear_image).performClick();
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void saveChecksEachFieldConfirmsAndStoresTheImages() throws Exception {
        pick("c100", "C1001 - Al Noor Trading");
        int save = R.id.balance_confirmation_entry_save_button;
        // Save reports the first missing field in this order: gross, PDC, notes, then images.
        tap(save, app.getString(R.string.alert_gross_amount)).dismiss();
        type(R.id.balance_confirmation_entry_gross_amount, "1500");
        tap(save, app.getString(R.string.alert_pdc_amount)).dismiss();
        type(R.id.balance_confirmation_entry_pdc_amount, "500");
        tap(save, app.getString(R.string.alert_notes)).dismiss();
        type(R.id.balance_confirmation_entry_notes, "Agreed with the accountant");
        tap(save, app.getString(R.string.alert_check_image_list)).dismiss();
        File cheque = picture("cheque.png");
        addImage(1, 3, cheque);
        // "." alone is refused as a PDC amount even with every other field filled.
        type(R.id.balance_confirmation_entry_pdc_amount, ".");
        tap(save, app.getString(R.string.alert_pdc_amount)).dismiss();
        type(R.id.balance_confirmation_entry_pdc_amount, "500");

        // After the mismatch question is confirmed, the save goes to the server and its answer
        // shows the saved dialog.
        press(tap(save, app.getString(R.string.alert_net_amount_mismatch)), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> stored("C1001") != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Balance confirmation BC-0002 for Al Noor Trading saved with 1 image(s).", message(saved));
        press(saved, DialogInterface.BUTTON_POSITIVE);
        assertStarted(HomeActivity.class);

        JsonObject record = stored("C1001");
        // The gross is stored as typed, the net formatted to two decimals; the acceptance is the
        // spinner's entry left untouched.
        assertEquals("1500", record.get("GrossAmount").getAsString());
        assertEquals("1000.00", record.get("NetAmount").getAsString());
        assertEquals("Accepted", record.get("CustomerAcceptance").getAsString());
        // The stored Files[0].Data decodes to exactly the bytes of the cropped file.
        assertArrayEquals(Files.readAllBytes(cheque.toPath()),
                Base64.getDecoder().decode(record.getAsJsonArray("Files").get(0).getAsJsonObject().get("Data").getAsString()));
    }

    @Test
    public void aZeroGrossNeedsAZeroPdcAndThenSavesAsNoBalance() throws Exception {
        pick("c100", "C1004 - Falcon Builders");
        type(R.id.balance_confirmation_entry_gross_amount, "0");
        type(R.id.balance_confirmation_entry_pdc_amount, "250");
        type(R.id.balance_confirmation_entry_notes, "Paid in full");
        addImage(1, 4, picture("zero.png"));
        // A zero gross with a non-zero PDC is refused as an invalid gross.
        tap(R.id.balance_confirmation_entry_save_button, app.getString(R.string.alert_enter_valid_gross_amount)).dismiss();

        type(R.id.balance_confirmation_entry_pdc_amount, "0");
        press(tap(R.id.balance_confirmation_entry_save_button, app.getString(R.string.alert_net_amount_mismatch)),
                DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> stored("C1004") != null);
        // With both zero the save goes through, and the no-balance remark is appended to the typed
        // note after a space.
        assertEquals("Paid in full " + app.getString(R.string.remarks_no_balance), stored("C1004").get("Note").getAsString());
    }

    @Test
    public void cancelAndExitAskFirstThenGoHome() throws Exception {
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_all_you_sure_do_you_want_to_exit), message(exit));
        // Answering no to the exit question keeps the screen and starts nothing.
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        pick("c100", "C1001 - Al Noor Trading");
        press(tap(R.id.balance_confirmation_entry_cancel_button, app.getString(R.string.alert_are_you_sure_you_want_to_discard)),
                DialogInterface.BUTTON_POSITIVE);
        assertStarted(HomeActivity.class);

        activity.onBackPressed();
        // Back with a customer chosen asks again; yes goes home and finishes the activity.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertStarted(HomeActivity.class);
        assertTrue(activity.isFinishing());
    }
}
