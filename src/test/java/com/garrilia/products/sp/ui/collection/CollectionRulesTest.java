/*
 * Robolectric tests of the rules the collection details screen enforces when a stored collection
 * is edited, shared or approved. Each test starts a signed-in test server, opens the details
 * screen for a stored receipt through openDetails, and clicks buttons directly. Dialogs are read
 * by counting them first with dialogsShown and then taking the one shown after that count with
 * dialogAfter. Some tests change the stored JSON records before acting, so the screen or server
 * sees a misc customer or an already approved collection.
 */
package com.garrilia.products.sp.ui.collection;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.collection.CollectionTestSupport.openDetails;
import static com.garrilia.products.sp.ui.collection.CollectionTestSupport.stored;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionRulesTest {

    /**
     * Assigned by each test through openDetails; editFirstCheque reads it, so a test must open the
     * screen before calling that helper.
     */
    private CollectionDetailsActivity screen;

    @Before
    public void setUp() throws Exception {
        // A fresh signed-in server per test supplies the stored receipts 5001 and 5006 that the
        // tests open.
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        // Stopping after every test keeps one test's edits to the stored records, such as the
        // added receipt 5100 or a changed status, out of the next.
        TestServer.stop();
    }

    /**
     * Puts the screen in edit mode, taps the edit button on the first cheque row and returns the
     * cheque editor. It needs an opened screen with at least one cheque row.
     */
    private DialogFragment editFirstCheque() throws InterruptedException {
        screen.findViewById(R.id.collection_details_edit_button).performClick();
        RecyclerView cheques = screen.findViewById(R.id.collection_details_cheque_recycler_view);
        row(cheques, 0).findViewById(R.id.pdc_create_cheque_list_edit_button).performClick();
        // The editor fragment appears only after pending work runs, so looking it up at once could
        // return null and the cast would hand back nothing usable.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("Cheque") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Cheque");
    }

    @Test
    public void aChequeNeedsItsNumberBeforeTheEditIsTaken() throws Exception {
        screen = openDetails(5001);
        DialogFragment editor = editFirstCheque();
        ((EditText) editor.getDialog().findViewById(R.id.pdc_create_cheque_collection_dialogue_cheque_number)).setText("");
        // The count is taken before the click, so dialogAfter returns the dialog raised by this
        // click and not an earlier one.
        int before = dialogsShown();
        editor.getDialog().findViewById(R.id.pdc_cheque_collection_dialogue_update_button).performClick();
        assertEquals(APP.getString(R.string.alert_message_please_enter_cheque_number), message(dialogAfter(before)));
    }

    @Test
    public void aMiscellaneousCustomersChequesMustMatchAtLeastOneInvoice() throws Exception {
        // The deep copy lets the receipt 5100 record be reshaped without touching receipt 5001,
        // which other tests open unchanged.
        JsonObject misc = stored(5001).deepCopy();
        misc.addProperty("ReceiptNumber", 5100);
        // Every cheque's match header is pointed at receipt 5100 and customer MISC01, and its
        // first matched invoice is dropped, so saving hits the match-at-least-one-invoice rule.
        for (com.google.gson.JsonElement e : misc.getAsJsonObject("Collection").getAsJsonObject("ChequeCollection").getAsJsonArray("ChequeDetails")) {
            JsonObject header = e.getAsJsonObject().getAsJsonObject("MatchDetailsHeader");
            header.addProperty("COLH_TXN_NO", 5100);
            header.addProperty("COLH_CUST_CODE", "MISC01");
            header.getAsJsonObject("MatchDetails").getAsJsonArray("MatchedInvoices").remove(0);
        }
        // Adding the copy to the collections table is what lets stored(5100) and so
        // openDetails(5100) find it.
        TestServer.server.store.table("collections").add(misc);
        screen = openDetails(5100);
        screen.findViewById(R.id.collection_details_edit_button).performClick();
        int before = dialogsShown();
        screen.findViewById(R.id.cheque_details_save_button).performClick();
        AlertDialog info = dialogAfter(before);
        assertEquals(APP.getString(R.string.alert_match_at_least_one_invoice), message(info));
        // The hidden negative button means this message offers only an acknowledgement, with no
        // way to go ahead and save anyway.
        assertEquals(View.GONE, info.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void aMissingAccountantAddressWarnsBeforeSharingAndARefusedApprovalShowsTheServerMessage() throws Exception {
        screen = openDetails(5006);
        int before = dialogsShown();
        screen.findViewById(R.id.collection_details_e_receipt_button).performClick();
        AlertDialog warning = dialogAfter(before);
        assertEquals(APP.getString(R.string.alert_message_soa_invalid_email_address), message(warning));
        // Accepting the warning closes it, so the approve step that follows starts from a screen
        // with no dialog open.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The test relies on this in-place status change reaching the server, which then answers
        // the approval with the refusal message asserted below.
        stored(5006).addProperty("Status", "Approved");
        screen.findViewById(R.id.collection_details_approve_button).performClick();
        // Dialog counts go up by one per dialog: before + 1 is the approval confirmation that
        // follows the address warning, and before + 2 is the server's refusal.
        dialogAfter(before + 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog refused = dialogAfter(before + 2);
        assertEquals("Collection 5006 is approved, not pending", message(refused));
        // The button comes back enabled only once the refused request has been handled, so the
        // test polls instead of checking it once.
        waitUntil(() -> screen.findViewById(R.id.collection_details_approve_button).isEnabled());
    }
}
