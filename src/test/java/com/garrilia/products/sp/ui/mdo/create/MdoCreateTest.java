/*
 * Drives the order create and edit screens under Robolectric against a TestServer that each test
 * starts signed in and stops afterwards, then reads back what the server stored through
 * stored(...). The tests fill header fields, pick search suggestions, move to the items page, add
 * lines through MDOAddItemActivity and return their results, and save or submit through confirm
 * dialogs. Dialogs are found by offset: the count from dialogsShown() is taken before an action,
 * and dialogAfter(before) and dialogAfter(before + 1) are the first and second dialogs raised
 * after it. The batch helpers chain in order: openBatchDialog finds the fragment by tag, fillBatch
 * types into it, and addBatch picks a suggestion, fills it, adds it and settles.
 */
package com.garrilia.products.sp.ui.mdo.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.press;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.settle;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.mdo.MdoTestSupport.stored;
import static com.garrilia.products.sp.ui.mdo.create.MdoCreateScreen.addItemScreen;
import static com.garrilia.products.sp.ui.mdo.create.MdoCreateScreen.suggest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.mdo.detail.MDODetailActivity;
import com.garrilia.products.sp.mdo.batch.BatchDialogFragment;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.ui.mdo.create.item.ItemSelectionActivity;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;
import com.garrilia.products.sp.ui.mdo.item.MDOAddItemActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MdoCreateTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a freshly started, signed-in server, so the order numbers and
        // table sizes asserted below hold only when tests do not share state.
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so a later test does not see orders stored by this one.
        TestServer.stop();
    }

    /** Saves the screen through the items page and answers the confirm and done dialogs. */
    private void saveDraft(MdoCreateScreen screen) throws InterruptedException {
        // The count is taken before the click so that the confirm dialog is the first one after it
        // and the done dialog is the second.
        int before = dialogsShown();
        screen.view(R.id.atv_ItemSaveDrafts).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        press(dialogAfter(before + 1), DialogInterface.BUTTON_POSITIVE);
        // The activity finishes only after the done dialog is answered, so this wait lets the
        // caller read the final result code.
        waitUntil(() -> screen.activity.isFinishing());
    }

    @Test
    public void createsADirectDraftWithASearchedAndANewItem() throws Exception {
        // An intent with no extras opens an empty new order.
        MdoCreateScreen screen = new MdoCreateScreen(new Intent(APP, MDOItemEntryActivity.class));
        screen.select(R.id.acs_TXNType, 1);
        // pick searches the field for the text and takes the suggestion at that position; the
        // field then shows the choice as "code - name".
        screen.pick(R.id.layout_action_customer, "noor", 0);
        assertEquals("C100 - Al Noor Stores", screen.text(R.id.sv_customer));
        screen.select(R.id.acs_TransactionType, 1);
        // The second suggestion for "DXB" is taken, which the assertion below expects to be V2.
        screen.pick(R.id.layout_action_vehicle_no, "DXB", 1);
        assertEquals("V2 - DXB-5678", screen.text(R.id.sv_vehicle_no));
        screen.select(R.id.acs_DOLocation, 2);
        screen.select(R.id.acs_routes, 1);
        screen.type(R.id.aet_Remarks, "Gate 4");
        screen.type(R.id.aet_DriverName, "Ali Khan");
        screen.type(R.id.aet_DriverMobileNumber, "0501234567");
        // Moves from the header page to the items page, where the add-item button must be visible.
        screen.view(R.id.atv_NextToMDOItems).performClick();

        assertTrue(screen.view(R.id.atv_AddItem).isShown());
        screen.view(R.id.atv_AddItem).performClick();
        // addItemRequest reads the for-result intent the click started, and addItemScreen builds
        // the add screen from it; returnFrom later delivers the result to the create screen.
        ShadowActivity.IntentForResult request = screen.addItemRequest();
        MDOAddItemActivity add = addItemScreen(request.intent);
        // The first "pipe" suggestion becomes line one, which is stored as item I100 with quantity
        // 12.
        suggest(add.findViewById(R.id.sv_ItemSearch), "pipe", 0);
        ((android.widget.EditText) add.findViewById(R.id.aet_AddItemQuantity)).setText("12");
        add.findViewById(R.id.atv_SaveItem).performClick();
        screen.returnFrom(request, add);

        assertTrue(screen.view(R.id.atv_AddItem).isShown());
        screen.view(R.id.atv_AddItem).performClick();
        request = screen.addItemRequest();
        add = addItemScreen(request.intent);
        // Taking the first "bolt" suggestion raises a dialog; its positive answer comes before the
        // code and name are typed by hand, and the stored second line keeps the typed description
        // "Hex Bolt".
        int before = dialogsShown();
        suggest(add.findViewById(R.id.sv_ItemSearch), "bolt", 0);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        ((android.widget.EditText) add.findViewById(R.id.atv_SelectedItemCode)).setText("I900");
        ((android.widget.EditText) add.findViewById(R.id.atv_SelectedItemName)).setText("Hex Bolt");
        ((android.widget.EditText) add.findViewById(R.id.aet_AddItemQuantity)).setText("40");
        add.findViewById(R.id.atv_SaveItem).performClick();
        screen.returnFrom(request, add);
        // The items title counts lines, so two saved lines read "2 items".
        assertEquals("2 items", screen.text(R.id.atv_MDOEntryItemsTitle));

        saveDraft(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        // The new order is stored under number 5006.
        JsonObject order = stored("5006");
        // stub reports Draft because the submit status of a saved draft is JSON null.
        assertEquals("Draft", stub(order));
        assertEquals("Al Noor Stores", order.get("MDH_CUST_NAME").getAsString());
        // The expected mapping: vehicle text goes to MDH_FLEX_01, route code to MDH_FLEX_02,
        // driver name to MDH_FLEX_04, mobile to MDH_FLEX_05 and the location as "code - name" to
        // MDH_FLEX_07.
        assertEquals("V2 - DXB-5678", order.get("MDH_FLEX_01").getAsString());
        assertEquals("R01", order.get("MDH_FLEX_02").getAsString());
        assertEquals("DL02 - Al Quoz Site", order.get("MDH_FLEX_07").getAsString());
        assertEquals("Ali Khan", order.get("MDH_FLEX_04").getAsString());
        assertEquals("0501234567", order.get("MDH_FLEX_05").getAsString());
        JsonArray lines = order.getAsJsonArray("MDOItemList");
        assertEquals("I100", lines.get(0).getAsJsonObject().get("MDI_ITEM_CODE").getAsString());
        assertEquals(12.0, lines.get(0).getAsJsonObject().get("MDI_QTY").getAsDouble(), 0);
        assertEquals("Hex Bolt", lines.get(1).getAsJsonObject().get("MDI_ITEM_DESC").getAsString());
    }

    @Test
    public void createsFromAReferenceDocumentsTickedLinesAndSubmits() throws Exception {
        MdoCreateScreen screen = new MdoCreateScreen(new Intent(APP, MDOItemEntryActivity.class));
        screen.select(R.id.acs_TXNType, 2);
        // Picking reference document 3001 also fills the customer from that document, as the next
        // assertion shows.
        screen.pick(R.id.layout_action_document_no, "3001", 0);
        assertEquals("SO-3001-7001-01", screen.text(R.id.sv_document_no));
        assertEquals("Gulf Builders", screen.text(R.id.sv_customer));

        // Picking a reference document starts the line selection screen, so it is built from the
        // next intent the create screen started.
        ItemSelectionActivity lines = Robolectric.buildActivity(ItemSelectionActivity.class, shadowOf(screen.activity).getNextStartedActivity()).setup().get();
        RecyclerView list = lines.findViewById(R.id.rc_MDOProductList);
        // The lines load asynchronously, so the test waits for both rows before it ticks anything.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        CheckBox selectAll = lines.findViewById(R.id.checkbox_item_select_all);
        assertEquals(false, selectAll.isChecked());
        // The test expects select-all to turn on once row 1 is ticked, and the items page later
        // counts two lines.
        row(list, 1).findViewById(R.id.acb_MDOItemCheck).performClick();
        assertEquals(true, selectAll.isChecked());
        lines.findViewById(R.id.atv_doneButton).performClick();
        assertEquals(true, lines.isFinishing());
        // Resuming the create screen after the selection screen finishes lets it take up the
        // chosen lines.
        screen.resume();

        screen.select(R.id.acs_TransactionType, 2);
        // With this transaction type the vehicle is typed into a free-text field instead of
        // picked, and the typed text is stored in MDH_FLEX_01.
        screen.type(R.id.aet_new_vehicle_no, "DXB-9999");
        screen.select(R.id.acs_DOLocation, 1);
        screen.select(R.id.acs_routes, 2);
        screen.type(R.id.aet_Remarks, "Site office");
        screen.type(R.id.aet_DriverName, "Hired driver");
        screen.type(R.id.aet_DriverMobileNumber, "+971501112222");
        screen.view(R.id.atv_NextToMDOItems).performClick();
        assertEquals("2 items", screen.text(R.id.atv_MDOEntryItemsTitle));

        int before = dialogsShown();
        // Submit first asks for confirmation with the warning text, then reports the new number in
        // a second dialog.
        screen.view(R.id.atv_MDOSubmit).performClick();
        assertEquals(APP.getString(R.string.mdo_warning_message_submit), message(dialogAfter(before)));
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals("MDO 5006 submitted", message(dialogAfter(before + 1)));
        JsonObject order = stored("5006");
        assertEquals("Submitted", stub(order));
        assertEquals(3001, order.get("MDH_REF_NO").getAsInt());
        assertEquals("Sales Order - SO", order.get("MDH_REF_FROM").getAsString());
        assertEquals("Gulf Builders", order.get("MDH_CUST_NAME").getAsString());
        assertEquals("DXB-9999", order.get("MDH_FLEX_01").getAsString());
        // The second line keeps the system id of its reference document line.
        assertEquals(9103, order.getAsJsonArray("MDOItemList").get(1).getAsJsonObject().get("MDI_REFI_SYS_ID").getAsInt());
    }

    @Test
    public void addsEditsAndDeletesBatchesAndRefusesADuplicate() throws Exception {
        // The add-item screen is built here without the create screen, so the transaction type it
        // reads from the session is saved first.
        SessionManager.saveSelectedTransactionType(APP, new TxnParam("DIRECT", "Direct"));
        MDOAddItemActivity add = addItemScreen(new Intent(APP, MDOAddItemActivity.class));
        suggest(add.findViewById(R.id.sv_ItemSearch), "copper", 0);
        // The "copper" item shows the batch and pieces section.
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_batch_pieces).getVisibility());

        // First batch: the first "B-00" suggestion with quantity 5 and 5 pieces.
        addBatch(add, "B-00", 0, "5", "5");
        int before = dialogsShown();
        BatchDialogFragment dialog = openBatchDialog(add);
        // The fourth "B-00" suggestion raises a dialog; after its positive answer the batch number
        // is typed by hand as "B-777".
        suggest(dialog.requireView().findViewById(R.id.sv_BatchNo), "B-00", 3);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        fillBatch(dialog, "3", "2");
        ((TextInputLayout) dialog.requireView().findViewById(R.id.til_MDOBatchManuallyBatchNo)).getEditText().setText("B-777");
        dialog.requireView().findViewById(R.id.atv_MDOBatchAddBatch).performClick();
        settle();
        RecyclerView batches = add.findViewById(R.id.rc_BatchList);
        assertEquals("B-777", text(row(batches, 1), R.id.atv_MDOBatchTitle));
        // The line totals follow the batches: quantity 5 + 3 = 8.0 and pieces 5 + 2 = 7.
        assertEquals("8.0", text(add.findViewById(android.R.id.content), R.id.aet_AddItemQuantity));
        assertEquals("7", text(add.findViewById(android.R.id.content), R.id.aet_BatchItemPieces));

        before = dialogsShown();
        // Adding the first "B-00" batch again is refused with the duplicate-batch message, and the
        // batch dialog stays open, so it is found by tag and cancelled.
        addBatch(add, "B-00", 0, "1", "1");
        assertEquals(APP.getString(R.string.mdo_batch_no_exists_error), message(dialogAfter(before)));
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        ((BatchDialogFragment) add.getSupportFragmentManager().findFragmentByTag("MDOAddBatchDialog")).requireView()
                .findViewById(R.id.atv_MDOBatchCancel).performClick();
        settle();

        // Clicking a batch row reopens the dialog to edit it; quantity 6 replaces 5, so the total
        // becomes 6 + 3 = 9.0.
        row(batches, 0).performClick();
        settle();
        dialog = (BatchDialogFragment) add.getSupportFragmentManager().findFragmentByTag("MDOAddBatchDialog");
        fillBatch(dialog, "6", "6");
        dialog.requireView().findViewById(R.id.atv_MDOBatchAddBatch).performClick();
        settle();
        assertEquals("9.0", text(add.findViewById(android.R.id.content), R.id.aet_AddItemQuantity));

        before = dialogsShown();
        // Deleting the hand-typed batch after confirmation leaves one batch and quantity 6.0.
        row(batches, 1).findViewById(R.id.aiv_MDOBatchDelete).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, batches.getAdapter().getItemCount());
        assertEquals("6.0", text(add.findViewById(android.R.id.content), R.id.aet_AddItemQuantity));
    }

    @Test
    public void editsADraftFromItsDetailsAndSavesItAgain() throws Exception {
        MDODetailActivity details = Robolectric.buildActivity(MDODetailActivity.class,
                new Intent(APP, MDODetailActivity.class).putExtra("KEY_MDO_NO", "5001")).setup().get();
        // The edit button appears only once the details have loaded.
        waitUntil(() -> details.findViewById(R.id.button_edit).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.button_edit).performClick();
        // Edit opens the create screen on the existing draft, titled with its number.
        MdoCreateScreen screen = new MdoCreateScreen(shadowOf(details).getNextStartedActivity());
        assertEquals("5001", screen.text(R.id.action_bar_title));
        assertEquals("DIRECT", shown(screen, R.id.acs_TXNType));
        assertEquals("C100 - Al Noor Stores", screen.text(R.id.sv_customer));
        assertEquals("Ali Khan", screen.text(R.id.aet_DriverName));
        assertEquals("0501234567", screen.text(R.id.aet_DriverMobileNumber));
        assertEquals("DL01 - Jebel Ali Yard", shown(screen, R.id.acs_DOLocation));
        assertEquals("Deira", shown(screen, R.id.acs_routes));

        screen.type(R.id.aet_Remarks, "Deliver after 3 pm");
        int before = dialogsShown();
        // This save button sits on the header page, unlike the one saveDraft uses on the items
        // page.
        screen.view(R.id.atv_SaveDraftMDO).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals("MDO 5001 saved as a draft", message(dialogAfter(before + 1)));
        JsonObject order = stored("5001");
        assertEquals("Deliver after 3 pm", order.get("MDH_ANNOTATION").getAsString());
        assertEquals("Ali Khan", order.get("MDH_FLEX_04").getAsString());
        assertEquals("0501234567", order.get("MDH_FLEX_05").getAsString());
        assertEquals("DL01 - Jebel Ali Yard", order.get("MDH_FLEX_07").getAsString());
        // Saving an edited draft keeps its single line and adds no row, so the orders table stays
        // at five.
        assertEquals(1, order.getAsJsonArray("MDOItemList").size());
        assertEquals(5, TestServer.server.store.table("mdoOrders").size());
    }

    @Test
    public void leavingAsksToSaveOrExit() throws Exception {
        MdoCreateScreen screen = new MdoCreateScreen(new Intent(APP, MDOItemEntryActivity.class));
        int before = dialogsShown();
        // Back on an unsaved screen asks whether to save or exit.
        screen.activity.onBackPressed();
        androidx.appcompat.app.AlertDialog leave = dialogAfter(before);
        assertEquals(APP.getString(R.string.mdo_create_exit_hint), message(leave));
        press(leave, DialogInterface.BUTTON_POSITIVE);
        // Save checks the empty header: one message, for its first gap.
        assertEquals(before + 2, dialogsShown());
        assertEquals(APP.getString(R.string.mdo_no_transaction_type_error), message(dialogAfter(before + 1)));

        // Answering negative leaves without saving, so the screen finishes with a cancelled
        // result.
        screen.activity.onBackPressed();
        press(dialogAfter(before + 2), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(true, screen.activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.activity).getResultCode());
    }

    /** The text of the spinner's selected row. */
    private static String shown(MdoCreateScreen screen, int spinnerId) {
        // Reads the value text inside the spinner's selected row view.
        return text(((Spinner) screen.view(spinnerId)).getSelectedView(), R.id.atv_SpinnerValue);
    }

    private static BatchDialogFragment openBatchDialog(MDOAddItemActivity add) throws InterruptedException {
        add.findViewById(R.id.atv_AddBatch).performClick();
        settle();
        // The fragment is found by tag after settle, because showing the dialog is not complete
        // when the click returns.
        return (BatchDialogFragment) add.getSupportFragmentManager().findFragmentByTag("MDOAddBatchDialog");
    }

    private static void fillBatch(BatchDialogFragment dialog, String quantity, String pieces) {
        ((TextInputLayout) dialog.requireView().findViewById(R.id.til_MDOBatchQuantity)).getEditText().setText(quantity);
        ((TextInputLayout) dialog.requireView().findViewById(R.id.til_MDOBatchNoOfPcs)).getEditText().setText(pieces);
        ((TextInputLayout) dialog.requireView().findViewById(R.id.til_MDOBatchSize)).getEditText().setText("10");
    }

    /** Adds the batch found by that search at that row. */
    private static void addBatch(MDOAddItemActivity add, String search, int position, String quantity, String pieces) throws InterruptedException {
        BatchDialogFragment dialog = openBatchDialog(add);
        suggest(dialog.requireView().findViewById(R.id.sv_BatchNo), search, position);
        fillBatch(dialog, quantity, pieces);
        dialog.requireView().findViewById(R.id.atv_MDOBatchAddBatch).performClick();
        settle();
    }

    private static String stub(JsonObject order) {
        // A null submit status counts as Draft; any other value counts as Submitted.
        return order.get("MDH_SUBMIT_STATUS").isJsonNull() ? "Draft" : "Submitted";
    }
}
