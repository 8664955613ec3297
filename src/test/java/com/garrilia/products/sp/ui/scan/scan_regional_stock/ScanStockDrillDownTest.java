/*
 * Walks the regional stock drill-down that starts from a product's division table. A division
 * opens the stock screen with its locations, a location replaces that list with grades, a grade
 * replaces it with batches, and back steps up one level at a time within the same activity. The
 * batch list is filtered through the toolbar's search view, and a query with no match shows a
 * dialog whose OK restores the full list. Each list is read only after the main looper is idled,
 * since the changes run there.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.scan.ProductScanResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ScanStockDrillDownTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void stopServer() throws Exception {
        TestServer.stop();
    }

    private static RecyclerView list(ScanRegionalStockLocationDetailsActivity activity, int id) {
        // Idling first runs any pending main-looper work, so the list returned reflects the last
        // click, query or back press.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Only laid-out rows are children, so row must be below getChildCount.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void divisionOpensLocationsGradesAndSearchableBatchesAndBackGoesUpOneLevel() throws Exception {
        ProductScanResultActivity result = Robolectric.buildActivity(ProductScanResultActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ProductScanResultActivity.class)
                        .putExtra("ARG_PRODUCT_CODE", "TL-1001")).setup().get();
        RecyclerView divisions = result.findViewById(R.id.rv_product_details_location_table_id);
        // Division rows appear once the product has loaded.
        waitUntil(() -> divisions.getChildCount() > 0);
        divisions.getChildAt(0).performClick();

        // Robolectric only records the intent from the division click, so the stock activity is
        // built by hand from that intent.
        ScanRegionalStockLocationDetailsActivity stock = Robolectric.buildActivity(
                ScanRegionalStockLocationDetailsActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        RecyclerView locations = list(stock, R.id.regional_stock_location_details_recycler_view);
        assertEquals(2, locations.getChildCount());
        assertEquals("Dubai Showroom", text(locations, 0, R.id.regional_stock_location_details_list_item_locn_name));
        assertEquals("150", text(locations, 0, R.id.regional_stock_location_details_list_item_free_stock));

        // A location click and then a grade click switch lists within the same activity, so each
        // level is read through list with the next recycler's id.
        locations.getChildAt(0).performClick();
        RecyclerView grades = list(stock, R.id.regional_stock_grades_details_recycler_view);
        assertEquals(2, grades.getChildCount());
        assertEquals("120", text(grades, 0, R.id.regional_stock_grades_details_list_item_free_stk));

        grades.getChildAt(0).performClick();
        RecyclerView batches = list(stock, R.id.regional_stock_batch_details_recycler_view);
        assertEquals(2, batches.getChildCount());
        SearchView search = (SearchView) ((Toolbar) stock.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Submitting 4002 leaves one of the two batches, B4002, so part of a batch number is
        // enough to match.
        search.setQuery("4002", true);
        batches = list(stock, R.id.regional_stock_batch_details_recycler_view);
        assertEquals(1, batches.getChildCount());
        assertEquals("B4002", text(batches, 0, R.id.regional_stock_batch_details_list_item_batch_no));

        // A query with no match shows the No Records Found dialog. Pressing its positive button
        // brings back both batches rather than leaving the list empty.
        search.setQuery("zzz", true);
        AlertDialog noRecords = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Records Found!", message(noRecords));
        noRecords.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, list(stock, R.id.regional_stock_batch_details_recycler_view).getChildCount());

        // Each back press goes up one level: from batches to grades, then from grades to the
        // location list, which is visible again.
        stock.onBackPressed();
        assertEquals(2, list(stock, R.id.regional_stock_grades_details_recycler_view).getChildCount());
        stock.onBackPressed();
        View locationList = list(stock, R.id.regional_stock_location_details_recycler_view);
        assertEquals(View.VISIBLE, locationList.getVisibility());
    }
}
