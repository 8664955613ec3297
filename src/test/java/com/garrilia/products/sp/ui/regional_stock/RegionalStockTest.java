/*
 * Tests the regional stock activity opened from a product card. The activity is built from the
 * intent the products screen started. The test checks the division totals and the division rows,
 * then filters them through the toolbar search, including a query that matches nothing. It then
 * drills down from division to locations to grades to batches. Each level replaces the list view
 * with another RecyclerView id, so list waits for a given id and row count. Back presses then
 * climb one level at a time until the activity finishes.
 */
package com.garrilia.products.sp.ui.regional_stock;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static com.garrilia.products.sp.ui.products.ProductsScreen.dialog;
import static com.garrilia.products.sp.ui.products.ProductsScreen.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.products.ProductsScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Regional stock of a product: divisions with totals, then locations, grades and batches. */
@RunWith(RobolectricTestRunner.class)
public class RegionalStockTest {

    /**
     * Set by the test before list or text is called; both helpers read views from it.
     */
    private RegionalStockActivity stock;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private RecyclerView list(int id, int rows) throws Exception {
        // Each level swaps in a different list, so the view may be missing or still holding the
        // old rows. The wait needs both the id and the exact row count.
        waitUntil(() -> stock.findViewById(id) != null && ((RecyclerView) stock.findViewById(id)).getChildCount() == rows);
        return stock.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes laid-out children, so the row must be on screen; it is the visible
        // row, not the adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) stock.findViewById(id)).getText().toString();
    }

    @Test
    public void divisionsWithTotalsAreSearchableAndOpenLocationsGradesAndBatchesOneLevelAtATime() throws Exception {
        ProductsScreen products = ProductsScreen.open();
        // Tapping the card's regional stock button only records an intent under Robolectric.
        // getNextStartedActivity takes that intent so the activity can be built with its extras.
        products.view(0, R.id.product_list_item_regional_stock).performClick();
        stock = Robolectric.buildActivity(RegionalStockActivity.class,
                shadowOf(products.activity).getNextStartedActivity()).setup().get();
        assertEquals("Regional Stock: TL-1001", text(R.id.action_bar_title));
        RecyclerView divisions = list(R.id.regional_stock_location_recycler_view, 2);
        // The header totals sum the divisions' free and allocated stock, shown both in the item's
        // unit and in pieces.
        assertEquals("235", text(R.id.regional_stock_location_total_free_stk_qty));
        assertEquals("1410", text(R.id.regional_stock_location_total_free_stk_pcs));
        assertEquals("20", text(R.id.regional_stock_location_total_alloc_stk_qty));
        assertEquals("210", text(divisions, 0, R.id.regional_stock_location_list_item_free_stk_qty));

        SearchView search = (SearchView) ((Toolbar) stock.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Passing true submits the query, which filters the divisions rather than only typing.
        search.setQuery("foods", true);
        divisions = list(R.id.regional_stock_location_recycler_view, 1);
        assertEquals("02", text(divisions, 0, R.id.regional_stock_location_list_item_company_code));
        search.setQuery("zzz", true);
        // A query with no match shows a dialog. Pressing its positive button brings back both
        // divisions.
        AlertDialog none = dialog();
        assertEquals("No Records Found!", message(none));
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        divisions = list(R.id.regional_stock_location_recycler_view, 2);

        // Each tap opens the next level down. The rows read below come from the server's stored
        // stock for TL-1001.
        divisions.getChildAt(0).performClick();
        RecyclerView locations = list(R.id.regional_stock_location_details_recycler_view, 2);
        assertEquals("Sharjah Warehouse", text(locations, 1, R.id.regional_stock_location_details_list_item_locn_name));
        locations.getChildAt(0).performClick();
        RecyclerView grades = list(R.id.regional_stock_grades_details_recycler_view, 2);
        assertEquals("120", text(grades, 0, R.id.regional_stock_grades_details_list_item_free_stk));
        grades.getChildAt(0).performClick();
        RecyclerView batches = list(R.id.regional_stock_batch_details_recycler_view, 2);
        assertEquals("B4002", text(batches, 1, R.id.regional_stock_batch_details_list_item_batch_no));

        // Each back press returns one level, from batches to grades to locations to divisions. The
        // fourth press finishes the activity.
        stock.onBackPressed();
        list(R.id.regional_stock_grades_details_recycler_view, 2);
        stock.onBackPressed();
        list(R.id.regional_stock_location_details_recycler_view, 2);
        stock.onBackPressed();
        list(R.id.regional_stock_location_recycler_view, 2);
        stock.onBackPressed();
        assertTrue(stock.isFinishing());
    }
}
