/*
 * Exercises the order list screen under Robolectric against a TestServer started signed in for
 * each test. open builds MDOItemListActivity, waits for the first rows and then waits for every
 * outstanding server answer, so later waits see only the reload they caused. The tests cover
 * paging, reloading on a location or company change, a round trip through the filter screen for
 * status and sort order, search text checks, opening a row's details, and closing the search.
 */
package com.garrilia.products.sp.ui.mdo.list;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.mdo.MdoTestSupport;
import com.garrilia.products.sp.ui.mdo.detail.MDODetailActivity;
import com.garrilia.products.sp.ui.mdo.filter.MDOFilterActivity;
import com.garrilia.products.sp.utils.SessionManager;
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
public class MdoListTest {

    private MDOItemListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    private void open() throws InterruptedException {
        screen = Robolectric.buildActivity(MDOItemListActivity.class).setup().get();
        list = screen.findViewById(R.id.rc_MDOList);
        // The list loads asynchronously, so the wait lasts until at least one row is in.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Every first answer in, so none arrives after a later search or filter change.
        TestServer.answered();
    }

    private String number(int position) throws InterruptedException {
        return text(row(list, position), R.id.atv_MDOListNumber);
    }

    @Test
    public void listsTheLocationPagesOnAndReloadsOnLocationAndCompany() throws Exception {
        // Fifty more drafts at DXB fill the first page; the three seeded orders come on page two.
        JsonArray orders = TestServer.server.store.table("mdoOrders");
        // Copies of order 5001 numbered 6000 to 6049 with creation minutes 10 to 59; i % 50 equals
        // i here, so the newest copy is 6049 at 10:59.
        for (int i = 0; i < 50; i++) {
            JsonObject order = MdoTestSupport.stored("5001").deepCopy();
            order.addProperty("MDH_NO", 6000 + i);
            order.addProperty("MDH_CR_DT", "2024-06-01T10:" + (10 + i % 50) + ":00");
            orders.add(order);
        }
        open();
        assertEquals("01 | DXB", text(screen.findViewById(android.R.id.content), R.id.home_expand_collapse_applied_filters));
        // The first page holds 50 rows, newest first, so 6049 is at the top.
        assertEquals(50, list.getAdapter().getItemCount());
        assertEquals("6049", number(0));
        // Asking for the last row scrolls to it, which loads the next page: 50 + 3 = 53 rows.
        row(list, 49);
        waitUntil(() -> list.getAdapter().getItemCount() == 53);
        // Page two lists the three seeded orders newest first: 5003, which is approved, down to
        // 5001 at row 52.
        assertEquals("5003", number(50));
        assertEquals("Approved", text(row(list, 50), R.id.atv_MDOListStatus));
        assertEquals("5001", number(52));

        AppCompatSpinner locations = screen.findViewById(R.id.acs_mdo_delivery_location_code_spinner);
        // Waits for outstanding answers before the change so the count below comes from the
        // reload.
        TestServer.answered();
        // The location at index 0 holds only order 5004, and the applied-filter text changes to
        // match.
        locations.setSelection(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("5004", number(0));
        assertEquals("01 | SHJ", text(screen.findViewById(android.R.id.content), R.id.home_expand_collapse_applied_filters));

        AppCompatSpinner companies = screen.findViewById(R.id.acs_mdo_company_code_spinner);
        TestServer.answered();
        companies.setSelection(1);
        // The wait checks the order number as well, because the list for the previous location
        // also has exactly one row.
        waitUntil(() -> "5005".equals(list.getAdapter().getItemCount() == 1 ? text(list.getChildAt(0), R.id.atv_MDOListNumber) : ""));
        assertEquals("02 | MCT", text(screen.findViewById(android.R.id.content), R.id.home_expand_collapse_applied_filters));
    }

    @Test
    public void filtersByStatusAndDateOrderAndClearsAll() throws Exception {
        open();
        // The filter screen shows the statuses the list asked the server for, once they are kept.
        waitUntil(() -> SessionManager.getFilterObject(APP) != null);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The filter menu item starts the filter screen for a result.
        shadowOf(screen).clickMenuItem(R.id.menu_mdo_filter);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MDOFilterActivity.class.getName(), request.intent.getComponent().getClassName());

        MDOFilterActivity filter = Robolectric.buildActivity(MDOFilterActivity.class, request.intent).setup().get();
        RecyclerView statuses = filter.findViewById(R.id.rvStatusFilter);
        // The filter screen lists the three statuses the list saved.
        waitUntil(() -> statuses.getAdapter().getItemCount() == 3);
        // Ticking the first status and choosing ascending leaves only order 5001.
        row(statuses, 0).performClick();
        filter.findViewById(R.id.atv_FilterAscending).performClick();
        filter.findViewById(R.id.atv_FilterApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The filter screen's result is passed to the list by hand, since the filter activity was
        // built separately.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("5001", number(0));

        // Clear all drops the status and the order: every order again, newest first.
        TestServer.answered();
        // A fresh filter screen is built from the same intent for the clear-all pass.
        filter = Robolectric.buildActivity(MDOFilterActivity.class, request.intent).setup().get();
        filter.findViewById(R.id.atv_FilterClearAll).performClick();
        filter.findViewById(R.id.atv_FilterApply).performClick();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // With no sort chosen the newest order, 5003, comes first.
        assertEquals("5003", number(0));
    }

    @Test
    public void searchesByNumberAndRefusesShortOrSpacedText() throws Exception {
        open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        int before = dialogsShown();
        search.setQuery("50", true);
        // Text shorter than three characters is refused with a message that is given the minimum
        // length 3.
        assertEquals(APP.getString(R.string.message_search_string_length_not_valid, 3), message(dialogAfter(before)));
        before = dialogsShown();
        // Text containing a space is refused with its own message.
        search.setQuery("50 02", true);
        assertEquals(APP.getString(R.string.message_search_string_not_valid), message(dialogAfter(before)));

        search.setQuery("5002", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Submitted", text(row(list, 0), R.id.atv_MDOListStatus));

        // A row opens its details by number.
        row(list, 0).performClick();
        // The details screen is started for a result and is given the order number in KEY_MDO_NO.
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MDODetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5002", details.getStringExtra("KEY_MDO_NO"));
    }

    @Test
    public void closingTheSearchBringsBackEveryOrder() throws Exception {
        open();
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        // The search view is expanded first so that collapsing it afterwards closes the search.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("5002", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        item.collapseActionView();
        // After the collapse all three orders return and the list must be visible again.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.isShown());
    }
}
