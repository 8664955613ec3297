/*
 * Robolectric tests that drive the cart against a local test server: each test adds products on
 * the products screen, taps the toolbar cart and builds the started cart activity from a parcelled
 * copy of its intent. The tests then change the grade and unit spinners and wait for the price and
 * quantity range the server sends back. They also check what the cart passes to the quotation
 * screen on proceed and what it returns on back. openCart fills the cart, rows and opened fields,
 * so it must run before view, text and returnedCart, which read them.
 */
package com.garrilia.products.sp.ui.cart;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.products.ProductsScreen.dialog;
import static com.garrilia.products.sp.ui.products.ProductsScreen.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.products.ProductsScreen;
import com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The cart opened from the products screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Set by openCart; returnedCart presses back on this instance and reads its recorded result.
     */
    private CartActivity cart;
    private RecyclerView rows;
    /**
     * The intent the products screen started for a result, kept so its request can be answered
     * later with the cart's result intent.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before signIn, which signs in with user sales1 and code 01.
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test means the next test starts it again and signs in
        // again.
        TestServer.stop();
    }

    /** Taps the toolbar's cart and waits until every row shows the price the server gave. */
    private void openCart(ProductsScreen products, int size) throws Exception {
        ((View) products.activity.findViewById(R.id.menu_cart_count).getParent()).performClick();
        // This takes the recorded start off the shadow's queue, so a second call would return the
        // next start rather than this one.
        opened = shadowOf(products.activity).getNextStartedActivityForResult().intent;
        // The cart is built from a parcelled copy, so its SalesItem extras must survive writing
        // and reading as they would on a device.
        cart = Robolectric.buildActivity(CartActivity.class, parcelled(opened)).setup().get();
        rows = cart.findViewById(R.id.cart_products_list_recycler_view);
        // Rows and their prices arrive asynchronously, so the wait needs both the row count and a
        // price on the last row; size must be at least 1, or row -1 has no holder.
        waitUntil(() -> rows.getChildCount() == size && !text(size - 1, R.id.cart_list_item_price).isEmpty());
    }

    /** The intent as another activity receives it on a device: a copy made through a Parcel. */
    private static Intent parcelled(Intent intent) {
        // obtain takes a Parcel from Android's pool; recycle returns it once the copy is read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 or createFromParcel would
        // read nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private View view(int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so settle
        // runs first.
        ProductsScreen.settle();
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private ArrayList<SalesItem> returnedCart() {
        cart.onBackPressed();
        // Back must finish with result code 6 and the cart list under the "CartList" extra.
        assertEquals(6, shadowOf(cart).getResultCode());
        return shadowOf(cart).getResultIntent().getParcelableArrayListExtra("CartList");
    }

    @Test
    public void rowsShowServerDetailsFollowGradeAndUomChangesAndProceedOrGoBack() throws Exception {
        ProductsScreen products = ProductsScreen.open();
        // The first product is added, then the first result of the "adhesive" search, so the cart
        // opens with two rows.
        products.addToCart(0);
        products.search("adhesive");
        products.addToCart(0);
        openCart(products, 2);
        // Row 0 shows the server's price and its quantity range "120 - 720"; the adhesive row's
        // range is "300 - 300".
        assertEquals("45.00 AED", text(0, R.id.cart_list_item_price));
        assertEquals("120 - 720", text(0, R.id.cart_list_item_quantity_available));
        assertEquals("Tile Adhesive 20kg", text(1, R.id.cart_list_item_description));
        assertEquals("300 - 300", text(1, R.id.cart_list_item_quantity_available));

        ((Spinner) view(1, R.id.cart_list_item_uom_spinner)).setSelection(1);
        // Picking unit index 1 on row 1 asks the server again, so the wait covers the new price;
        // the range becomes "6 - 300".
        waitUntil(() -> text(1, R.id.cart_list_item_price).equals("850.00 AED"));
        assertEquals("6 - 300", text(1, R.id.cart_list_item_quantity_available));
        ((Spinner) view(0, R.id.cart_list_item_grade_spinner)).setSelection(1);
        // Grade index 1 on row 0 gives 38.00 AED and the range "30 - 180".
        waitUntil(() -> text(0, R.id.cart_list_item_price).equals("38.00 AED"));
        assertEquals("30 - 180", text(0, R.id.cart_list_item_quantity_available));

        // Deleting row 0 leaves only the adhesive row, which is why one item is passed on and
        // returned below.
        view(0, R.id.cart_list_item_delete).performClick();
        waitUntil(() -> rows.getChildCount() == 1);
        cart.findViewById(R.id.cart_proceed_button).performClick();
        // Proceed must start CreateQuotationActivity for request code 7, with the one remaining
        // item under "ProductList".
        ShadowActivity.IntentForResult proceed = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(CreateQuotationActivity.class.getName(), proceed.intent.getComponent().getClassName());
        assertEquals(7, proceed.requestCode);
        assertEquals(1, proceed.intent.getParcelableArrayListExtra("ProductList").size());

        // The returned item keeps unit PLT, the unit chosen earlier by spinner index 1 on that
        // row.
        ArrayList<SalesItem> back = returnedCart();
        assertEquals("PLT", back.get(0).getUomCode());
        // The cart's result goes back to the products screen as the answer to the opened request,
        // and its cart count drops to 1.
        shadowOf(products.activity).receiveResult(opened, 6, parcelled(shadowOf(cart).getResultIntent()));
        assertEquals("1", products.text(R.id.menu_cart_count));
    }

    @Test
    public void aGradeThatDuplicatesAnotherRowIsRefused() throws Exception {
        ProductsScreen products = ProductsScreen.open();
        // The product is added twice, the second time with grade index 1, so the two rows differ
        // only by grade.
        products.addToCart(0);
        products.grade(0, 1);
        products.addToCart(0);
        openCart(products, 2);
        ((Spinner) view(1, R.id.cart_list_item_grade_spinner)).setSelection(0);
        // Moving row 1 back to grade index 0 would make it equal to row 0, so the screen refuses
        // and shows the same-item alert.
        assertEquals(cart.getString(R.string.alert_message_same_item_exists_in_list), message(dialog()));
        // The refused row keeps grade "B".
        assertEquals("B", ((Spinner) view(1, R.id.cart_list_item_grade_spinner)).getSelectedItem());
    }

    @Test
    public void aGradeTheServerCannotDetailKeepsThePreviousGrade() throws Exception {
        ProductsScreen products = ProductsScreen.open();
        products.addToCart(0);
        openCart(products, 1);
        // Removing the first product from the server store makes the grade lookup answer "Item not
        // found".
        TestServer.server.store.table("products").remove(0);
        ((Spinner) view(0, R.id.cart_list_item_grade_spinner)).setSelection(1);
        assertEquals("Item not found", message(dialog()));
        // The spinner goes back to "A" asynchronously after the error, so the test waits for it.
        waitUntil(() -> "A".equals(((Spinner) view(0, R.id.cart_list_item_grade_spinner)).getSelectedItem()));
        // The returned cart still holds grade A, so the failed change never reached the item.
        assertEquals("A", returnedCart().get(0).getGrade1());
    }
}
