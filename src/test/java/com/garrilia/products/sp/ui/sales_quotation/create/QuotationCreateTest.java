/*
 * Tests creating a quotation against the signed-in TestServer, starting from a cart built out of
 * CreateQuotationScreen's JSON items. The first test fills in and saves a quotation, then checks
 * the screen's arithmetic and the stored record. The second checks that each failed save shows
 * exactly one dialog. The third follows a draft out to the products screen and back, then discards
 * it. Dialogs are found by noting how many had been shown before an action and asking dialogAfter
 * for the next one, so a dialog left from an earlier step is never mistaken for the new one.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.sales_quotation.QuotationTestSupport.stored;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.TILE_A;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.WALL;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.cart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class QuotationCreateTest {

    CreateQuotationScreen screen;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in at DXB, which decides which batches and stock the lines
        // carry.
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void createsAQuotationFromTheCartAndOpensItsDetails() throws Exception {
        screen = new CreateQuotationScreen(cart(TILE_A, WALL));
        screen.pickCustomer("Blue");
        // The title joins the customer's code and name.
        assertEquals("C002 - Blue Sea Contracting", screen.shown(R.id.create_quotation_customer_info_title));

        // Records the shown-dialog count, so dialogAfter returns the delete confirmation and not
        // an earlier dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.line(1).deleteButton.performClick();
        dialogAfter(shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes the wall tile, leaving one line.
        waitUntil(() -> screen.lines().getAdapter().getItemCount() == 1);

        ProductDetailsAdapter.ProductItemState tile = screen.line(0);
        tile.quantity.setText("4");
        tile.unitPrice.setText("35");
        // 35 is below grade A's minimum of 40. The field shows an error naming the allowed range,
        // 40.0 to 45.0, and the price is still kept.
        assertEquals(APP.getString(R.string.alert_unit_price_should_be_within, 40.0, 45.0), tile.unitPrice.getError().toString());

        tile.priceButton.performClick();
        // The price dialog is a fragment tagged "Price". The wait needs more than two laid-out
        // rows because the one read is at index 1.
        waitUntil(() -> screen.activity.getSupportFragmentManager().findFragmentByTag("Price") != null
                && ((RecyclerView) ((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("Price")).getView()
                .findViewById(R.id.create_quotation_price_list_recycler)).getChildCount() > 2);
        RecyclerView prices = ((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("Price")).getView()
                .findViewById(R.id.create_quotation_price_list_recycler);
        assertEquals("Maximum", text(row(prices, 1), R.id.create_quotation_price_list_item_price_document_number));
        // Choosing the Maximum row copies its rate, 45, into the unit price with two decimals.
        row(prices, 1).performClick();
        assertEquals("45.00", tile.unitPrice.getText().toString());

        tile.discountPercentage.setText("10");
        tile.remarks.setText("Deliver to site");
        // 4 cartons at 45.00 make 180.00. A 10% discount is 18.00, which leaves a net of 162.00 on
        // the line and as the gross.
        assertEquals("18.00", tile.discountAmount.getText().toString());
        assertEquals("162.00", text(tile.itemView, R.id.create_quotation_product_details_item_net_value));
        assertEquals("162.00", screen.shown(R.id.create_quotation_product_details_gross_value));
        // The VAT of 8.10 is 5% of 162.00. The two together make 170.10 before rounding.
        assertEquals("8.10", screen.shown(R.id.create_quotation_product_details_vat_value));
        // The user's rounding step (2) takes the total down to a whole number.
        assertEquals("170.00", screen.shown(R.id.create_quotation_product_details_net_value));

        ((Spinner) screen.activity.findViewById(R.id.create_quotation_customer_info_quotation_validity)).setSelection(2);
        ((Spinner) screen.activity.findViewById(R.id.create_quotation_customer_info_pay_term)).setSelection(1);
        // The spinner listeners run through the looper, so settle applies both choices before the
        // date is picked. They are later stored as the term 60D.
        TestServer.settle();
        // Eight days ahead, which the save stores as the delivery-days count.
        LocalDate delivery = LocalDate.now().plusDays(8);
        shown = ShadowDialog.getShownDialogs().size();
        screen.activity.findViewById(R.id.create_quotation_customer_info_date_of_delivery).performClick();
        // The picker is the dialog shown right after the count taken above.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().get(shown);
        // DatePicker months run from zero, so one is subtracted from the java.time month.
        picker.updateDate(delivery.getYear(), delivery.getMonthValue() - 1, delivery.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback posted by the positive button before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(delivery.toString(), screen.shown(R.id.create_quotation_customer_info_date_of_delivery));

        shown = ShadowDialog.getShownDialogs().size();
        screen.activity.findViewById(R.id.create_quotation_save_button).performClick();
        // Saving assigns the next quotation number, 24101, and reports it in a dialog.
        AlertDialog saved = dialogAfter(shown);
        assertEquals("Quotation 24101 saved successfully", message(saved));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the products screen with the new number in the QuotationNumber extra.
        Intent next = nextStarted();
        assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24101", next.getStringExtra("QuotationNumber"));

        JsonObject quotation = stored("24101");
        assertEquals("C002", quotation.get("CQH_CUST_CODE").getAsString());
        assertEquals("60D", quotation.get("CQH_TERM_CODE").getAsString());
        assertEquals("8", quotation.get("CQH_QUOT_DEL_DAYS").getAsString());
        // The chosen delivery date is what the record holds as CQH_VALID_UPTO.
        assertEquals(delivery.toString(), quotation.get("CQH_VALID_UPTO").getAsString());
        // The 10% discount is stored as the fraction 0.1.
        assertEquals(0.1, quotation.get("CQH_DISC_VAL").getAsDouble(), 0.001);
        JsonObject stored = quotation.getAsJsonArray("QuotationItemList").get(0).getAsJsonObject();
        assertEquals(4, stored.get("CQI_QTY").getAsInt());
        assertEquals(45.0, stored.get("CQI_RATE").getAsDouble(), 0.001);
        // The stored line value is the net after discount, 162, not the gross of 180.
        assertEquals(162.0, stored.get("CQI_FC_ACT_VAL").getAsDouble(), 0.001);
        assertEquals("Deliver to site", stored.get("CQI_REMARKS").getAsString());
        JsonArray teds = quotation.getAsJsonArray("QuotationItemTEDList");
        // The record also carries three QuotationItemTEDList entries for the one line.
        assertEquals(3, teds.size());
    }

    @Test
    public void eachValidationMessageShowsOnce() throws Exception {
        screen = new CreateQuotationScreen(cart(TILE_A, WALL));
        // Waits for the second line to be ready, so the first save checks the form and not a
        // half-built row.
        screen.line(1);
        String[] expected = {
                APP.getString(R.string.alert_please_select_customer),
                APP.getString(R.string.alert_please_enter_quantity_for_all_products),
                APP.getString(R.string.alert_price_cant_be_zero)};
        // Each step fixes the previous step's problem and saves again, so the next check in order
        // is the one that fails: customer, then quantity, then price.
        for (int step = 0; step < expected.length; step++) {
            if (step == 1) {
                screen.pickCustomer("Noor");
                // Only the first line gets a quantity, which is enough to pass the customer check
                // but not the quantity check for all products.
                screen.line(0).quantity.setText("2");
            } else if (step == 2) {
                screen.line(1).quantity.setText("3");
                // The second line gets a quantity and a price of zero, so the zero-price check is
                // the one that fails.
                screen.line(1).unitPrice.setText("0");
            }
            int shown = ShadowDialog.getShownDialogs().size();
            screen.activity.findViewById(R.id.create_quotation_save_button).performClick();
            AlertDialog alert = dialogAfter(shown);
            assertEquals(expected[step], message(alert));
            TestServer.settle();
            // After settling, exactly one new dialog must have been shown, which proves a save
            // click never stacks a second alert.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            alert.dismiss();
        }

        int shown = ShadowDialog.getShownDialogs().size();
        // The calendar icon opens the same date picker as the delivery date field.
        screen.activity.findViewById(R.id.create_quotation_customer_info_date_of_delivery_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().get(shown);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(APP.getString(R.string.alert_delivery_date_can_not_be_earlier_than_create_date), message(dialogAfter(shown + 1)));
        // The picker and the alert are the only two new dialogs, so the rejected date raises its
        // alert once.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void addsMoreProductsToTheDraftThenDiscardsIt() throws Exception {
        screen = new CreateQuotationScreen(cart(TILE_A));
        screen.pickCustomer("Noor");
        screen.line(0).quantity.setText("3");

        // Adding products saves the draft to the session and opens the products screen.
        screen.activity.findViewById(R.id.menu_invoice_add).performClick();
        Intent products = nextStarted();
        assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
        // The saved draft keeps the quantity of 3 typed into the line.
        assertEquals(3, SessionManager.getSavedInvoiceDetails(APP).getQuotationItems().get(0).getQuantity());
        // The saved line carries the grade A batches held at DXB, each in the line's unit.
        JsonArray batches = JsonParser.parseString(PreferenceManager.getInstance(APP).getString("SavedInvoiceDetailsKey"))
                .getAsJsonObject().getAsJsonArray("QuotationItemList").get(0).getAsJsonObject().getAsJsonArray("ItemBatchDetails");
        assertEquals(2, batches.size());
        assertEquals("B4001", batches.get(0).getAsJsonObject().get("BatchNo").getAsString());
        assertEquals("CTN", batches.get(1).getAsJsonObject().get("UOMCode").getAsString());
        // The picked customer is saved separately in the session.
        assertEquals("C001", SessionManager.getCustomerDetails(APP).getCustCode());

        // Back from the products screen with one more item in the cart.
        screen = new CreateQuotationScreen(cart(TILE_A, WALL));
        assertEquals("3", screen.line(0).quantity.getText().toString());
        assertEquals("TL-1002 - Glazed Wall Tile 25x40", text(screen.line(1).itemView, R.id.create_quotation_product_details_item_name));
        assertEquals("C001 - Al Noor Trading", screen.shown(R.id.create_quotation_customer_info_title));

        int shown = ShadowDialog.getShownDialogs().size();
        // Back with a draft open asks to confirm discarding.
        screen.activity.onBackPressed();
        AlertDialog discard = dialogAfter(shown);
        assertEquals(APP.getString(R.string.alert_all_your_data_will_be_discarded), message(discard));
        // Confirming returns to the products screen in a cleared task and removes both the saved
        // draft and the customer from the session.
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = nextStarted();
        assertEquals(ProductsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(SessionManager.getSavedInvoiceDetails(APP));
        assertNull(SessionManager.getCustomerDetails(APP));
    }
}
