/*
 * Tests the product list end to end against the in-process TestServer. Each test starts the server
 * and signs in, then opens the screen through ProductsScreen. It then drives the category and
 * location spinners, the search box, the out-of-stock checkbox, card buttons and the toolbar
 * title. Counts such as eleven items on the first page, or seven tiles, come from the server's
 * stored data, so editing that data changes these numbers. One test edits the stored settings and
 * signs in again before opening the screen.
 */
package com.garrilia.products.sp.ui.products;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.products.ProductsScreen.dialog;
import static com.garrilia.products.sp.ui.products.ProductsScreen.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The product list from Home's Products tile: browse, filter and search, row actions, add to cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void setUp() throws Exception {
        // The session has to exist before any activity is created, so sign-in is part of setup
        // rather than of each test.
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void firstPageShowsPricesAndCategoriesAndLoadMoreReachesThePageAfter() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        // Eleven adapter items make up the first page. The read at position 12 further down shows
        // that the next page continues after them.
        assertEquals(11, s.count());
        assertEquals("Glazed Floor Tile 40x40", s.text(0, R.id.product_list_item_description));
        assertEquals("(CTN)", s.text(0, R.id.product_list_item_uom_code));
        assertEquals("150.0", s.text(0, R.id.product_list_item_total_stock));
        // The price text runs from the grade's minimum rate to its rate, followed by the currency;
        // grade A here gives 40.00 and 45.00 AED.
        assertEquals("40.00 - 45.00 AED", s.text(0, R.id.product_list_item_price));
        assertEquals(View.VISIBLE, s.view(0, R.id.product_list_item_batch_item).getVisibility());
        // The card at position 7 is not batch-tracked. Its batch button is INVISIBLE rather than
        // GONE, so it still takes up its space in the card.
        assertEquals(View.INVISIBLE, s.view(7, R.id.product_list_item_batch_item).getVisibility());
        Spinner categories = s.activity.findViewById(R.id.product_list_category_spinner);
        assertEquals("All", categories.getItemAtPosition(0));
        assertEquals("Tiles", categories.getItemAtPosition(3));

        // Scrolling to the last item is all it takes to ask for the next page; no button is
        // pressed. await then waits for the count to grow.
        s.list.scrollToPosition(10);
        s.await(() -> s.count() > 11);
        assertEquals("AD-3002", s.text(12, R.id.product_list_item_item_code));
    }

    @Test
    public void categorySearchAndStockFilterNarrowTheListAndTheTitleClearsThem() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        // The filter panel's controls are only used after tapping the arrow has made the panel
        // visible.
        s.activity.findViewById(R.id.product_listing_expand_collapse_filters_image).performClick();
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.product_list_filters_expand_collapse_layout).getVisibility());
        ((Spinner) s.activity.findViewById(R.id.product_list_category_spinner)).setSelection(3);
        // Index 3 is Tiles. The selection refetches the list, which then holds seven tiles, fewer
        // than a full page.
        s.await(() -> s.count() == 7);
        assertEquals("TL-1007", s.text(6, R.id.product_list_item_item_code));
        // The summary puts the category before the location code, DXB in this session.
        assertTrue(s.text(R.id.product_listing_expand_collapse_applied_filters).startsWith("Tiles, DXB"));

        s.search("basin");
        assertEquals(1, s.count());
        assertEquals("Wash Basin 60cm", s.text(0, R.id.product_list_item_description));

        // The only bathtub is out of stock, and the checkbox excludes out-of-stock items. The
        // result is empty, so the list is hidden and the no-data view shows instead.
        s.search("bathtub");
        assertEquals(View.GONE, s.list.getVisibility());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.danube_no_data_view).getVisibility());
        ((CheckBox) s.activity.findViewById(R.id.product_list_exclude_out_of_stock_checkbox)).setChecked(false);
        // Unticking the checkbox refetches. The out-of-stock item appears, and its stock reads 0.0
        // below.
        s.await(() -> s.count() == 1 && s.list.getVisibility() == View.VISIBLE);
        assertEquals("0.0", s.text(0, R.id.product_list_item_total_stock));

        // Tapping the title clears the search and the category but keeps the location, so the
        // first page of eleven returns with only DXB in the summary.
        s.activity.findViewById(R.id.action_bar_title).performClick();
        s.await(() -> s.count() == 11);
        assertEquals("", s.text(R.id.product_list_search_edit_text));
        assertEquals("DXB", s.text(R.id.product_listing_expand_collapse_applied_filters));
    }

    @Test
    public void changingTheLocationAsksToClearTheCartFirst() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        // Puts one item in the cart so that changing the location has something to clear.
        s.addToCart(0);
        assertEquals("1", s.text(R.id.menu_cart_count));

        ((Spinner) s.activity.findViewById(R.id.product_list_delivery_location_code_spinner)).setSelection(1);
        AlertDialog question = dialog();
        assertEquals(s.activity.getString(R.string.alert_are_you_sure_you_want_to_clear_cart), message(question));
        // Confirming empties the cart, which hides the count badge. It also stores SHJ in the
        // session and refetches, so the first card's stock reads 60.0 instead of 150.0.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.await(() -> s.text(R.id.product_listing_expand_collapse_applied_filters).startsWith("SHJ"));
        assertEquals(View.GONE, s.activity.findViewById(R.id.menu_cart_count).getVisibility());
        assertEquals("SHJ", SessionManager.getCustomLocationCode(s.activity));
        assertEquals("60.0", s.text(0, R.id.product_list_item_total_stock));
    }

    @Test
    public void rowsGetQuantityAndPriceSwitchGradeAndCopyTheName() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        // Grade index 1 is B. Its price range, 34.00 to 38.00, replaces grade A's, and the card's
        // quantity shows that grade's figure.
        s.grade(0, 1);
        waitUntil(() -> s.text(0, R.id.product_list_item_price).equals("34.00 - 38.00 AED"));
        assertEquals("30.0", s.text(0, R.id.product_list_item_quantity));

        // A long press on the name copies it to the clipboard and confirms this with a toast.
        s.view(0, R.id.product_list_item_description).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) s.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Glazed Floor Tile 40x40", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(s.activity.getString(R.string.alert_product_name_copy_to_clip_board), ShadowToast.getTextOfLatestToast());

        s.search("cistern");
        // The cistern card's Get quantity button fetches the stock and shows it with its unit and
        // location.
        s.view(0, R.id.product_list_item_get_quantity).performClick();
        waitUntil(() -> s.text(0, R.id.product_list_item_quantity).equals("6 PCS at DXB"));

        // SN-2005 has no price stored yet, so the card offers a Get price button.
        assertEquals("Get price", s.text(0, R.id.product_list_item_get_price));
        JsonObject price = new JsonObject();
        price.addProperty("PriceListCode", "PL1");
        price.addProperty("ItemCode", "SN-2005");
        price.addProperty("UOMCode", "PCS");
        price.addProperty("Grade", "R");
        price.addProperty("Rate", 55);
        price.addProperty("MinRate", 50);
        // Adds a price row for the item at grade R directly to the server's store. The button's
        // request then finds it and shows 50.00 to 55.00 AED.
        TestServer.server.store.table("prices").add(price);
        s.view(0, R.id.product_list_item_get_price).performClick();
        waitUntil(() -> s.text(0, R.id.product_list_item_price).equals("50.00 - 55.00 AED"));
    }

    @Test
    public void addToCartRefusesTheSameItemTwiceAndCountsInTheToolbar() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        ((View) s.activity.findViewById(R.id.menu_cart_count).getParent()).performClick();
        assertEquals(s.activity.getString(R.string.alert_cart_is_empty), message(dialog()));
        dialog().dismiss();

        s.addToCart(0);
        assertEquals(s.activity.getString(R.string.item_added_to_cart), ShadowToast.getTextOfLatestToast());
        assertEquals("1", s.text(R.id.menu_cart_count));
        s.addToCart(0);
        // The same item at the same grade is refused with a dialog, and the count stays at 1.
        assertEquals(s.activity.getString(R.string.alert_item_already_added_to_cart), message(dialog()));

        // The same item at grade B counts as a new cart line, so the count goes to 2.
        s.grade(0, 1);
        s.addToCart(0);
        assertEquals("2", s.text(R.id.menu_cart_count));
    }

    @Test
    public void stockFilterAfterLoadMoreStartsAgainAtPageOne() throws Exception {
        ProductsScreen s = ProductsScreen.open();
        // Loads page two first, so there are more than eleven items before the filter changes.
        s.list.scrollToPosition(10);
        s.await(() -> s.count() > 11);
        ((CheckBox) s.activity.findViewById(R.id.product_list_exclude_out_of_stock_checkbox)).setChecked(false);
        // Changing the stock filter starts again at page one. The count drops back to eleven and
        // TL-1001 is first again, instead of new rows being added after page two.
        s.await(() -> s.count() == 11);
        assertEquals("TL-1001", s.text(0, R.id.product_list_item_item_code));
    }

    @Test
    public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
        // Sets a page size of seven in the stored settings. Signing in again afterwards lets
        // sign-in read the changed settings before the screen opens.
        TestServer.server.store.data.getAsJsonObject("settings").addProperty("ProductItemsPerPage", 7);
        TestServer.signIn("sales1", "secret", "01");
        ProductsScreen s = ProductsScreen.open();
        ((Spinner) s.activity.findViewById(R.id.product_list_category_spinner)).setSelection(3);
        // The seven tiles fill exactly one page of seven. The count is eight because of the
        // trailing row that asks for more.
        s.await(() -> s.count() == 8);
        // Showing the trailing row asks for page two, which is empty. answered waits for that
        // reply, and the seven tile rows must still be shown afterwards.
        s.list.scrollToPosition(7);
        TestServer.answered();
        assertEquals(View.VISIBLE, s.list.getVisibility());
        assertEquals("TL-1007", s.text(6, R.id.product_list_item_item_code));
    }
}
