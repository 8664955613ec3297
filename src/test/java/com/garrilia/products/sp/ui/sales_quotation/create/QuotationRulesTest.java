/*
 * Checks the rules of quotation entry against a test server that is started signed in at one
 * location. The tests cover flooring a total to a rounding step, how a line's quantity, price and
 * discount amount feed the gross, VAT and net totals, and the refusal of a grade already in the
 * cart. The server is started before each test and stopped after it, so a profile edit made in one
 * test does not carry into the next.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.TILE_A;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.TILE_B;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.WALL;
import static com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationScreen.cart;
import static org.junit.Assert.assertEquals;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.NumberUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuotationRulesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void roundingFloorsTheTotalToTheStepWithoutLosingExactMultiples() {
        // An exact multiple of the step must come back unchanged, not one step lower.
        assertEquals(10.35, NumberUtils.floorToStep(10.35, 0.05), 1e-9);
        // 10.34 lies between 10.30 and 10.35, so it is taken down to 10.30.
        assertEquals(10.30, NumberUtils.floorToStep(10.34, 0.05), 1e-9);
        assertEquals(103.0, NumberUtils.floorToStep(103.47, 2), 1e-9);
    }

    @Test
    public void discountAmountVatAndTheRoundingStepMakeTheTotals() throws Exception {
        // The rounding step is changed in the stored user profile and the user then signs in
        // again, so the session carries the new step before the screen is built.
        TestServer.server.store.find("users", "UserId", "sales1").getAsJsonObject("Profile")
                .addProperty("CurrencyDecimalRoundOff", "0.05");
        TestServer.signIn("sales1", "secret", "01");
        CreateQuotationScreen screen = new CreateQuotationScreen(cart(WALL));
        screen.pickCustomer("Noor");
        ProductDetailsAdapter.ProductItemState wall = screen.line(0);
        wall.quantity.setText("3");
        wall.unitPrice.setText("45.45");
        wall.discountAmount.setText("10");
        // The line gross is quantity times price before any discount: 3 × 45.45 = 136.35. The
        // footer gross of 126.35 already has the discount amount of 10 taken off.
        assertEquals("136.35", TestServer.text(wall.itemView, R.id.create_quotation_product_details_item_gross_value));
        assertEquals("126.35", screen.shown(R.id.create_quotation_product_details_gross_value));
        // VAT 5 % of 126.35 is 6.3175, shown 6.32; 132.67 is taken down to the 0.05 step.
        assertEquals("6.32", screen.shown(R.id.create_quotation_product_details_vat_value));
        assertEquals("132.65", screen.shown(R.id.create_quotation_product_details_net_value));

        // A discount amount above the line's 136.35 gross, and a percentage of 150, are each
        // reported as an error on their own field.
        wall.discountAmount.setText("200");
        assertEquals(APP.getString(R.string.alert_discount_amount_exceeds_gross), wall.discountAmount.getError().toString());
        wall.discountPercentage.setText("150");
        assertEquals(APP.getString(R.string.alert_entered_percentage_exceeds_maximum), wall.discountPercentage.getError().toString());
    }

    @Test
    public void aDuplicateGradeIsRefusedAndTheCartItemKeepsItsGrade() throws Exception {
        // A draft kept while adding products: its lines come back with their own copies of the items.
        CreateQuotationScreen draft = new CreateQuotationScreen(cart(TILE_A, TILE_B));
        draft.line(1);
        // Tapping add leaves the draft with its lines. The next screen is then built from a fresh
        // cart of the same two items, whose second line comes back at grade B.
        draft.click(R.id.menu_invoice_add);
        ArrayList<SalesItem> items = cart(TILE_A, TILE_B);
        CreateQuotationScreen screen = new CreateQuotationScreen(items);
        ProductDetailsAdapter.ProductItemState second = screen.line(1);
        assertEquals("B", second.gradeSpinner.getSelectedItem());
        // The dialog count is taken before the change, so dialogAfter picks out only the dialog
        // this selection raises.
        int shown = ShadowDialog.getShownDialogs().size();
        // Picking grade position 0 would make this line repeat one already in the list. The alert
        // is shown, and after settling, both the spinner and the cart item stay at B.
        second.gradeSpinner.setSelection(0);
        assertEquals(APP.getString(R.string.alert_message_same_item_exists_in_list), message(dialogAfter(shown)));
        TestServer.settle();
        assertEquals("B", second.gradeSpinner.getSelectedItem());
        assertEquals("B", items.get(1).getGrade1());
    }
}
