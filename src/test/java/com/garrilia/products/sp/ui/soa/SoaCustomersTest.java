/*
 * Drives the customer list of the statement-of-account screen against TestServer and checks
 * paging, search, the empty result, the title-tap refresh, going back home and the per-row aging
 * slot. The order in setUp matters: the server is started, a session is signed in for company 01,
 * and only then is SOAListActivity built, so its first request reaches a live, signed-in server.
 * Each test starts from the loaded first page. TestServer.answered() is called once that page is
 * in, and tearDown stops the server that setUp started.
 */
package com.garrilia.products.sp.ui.soa;

import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoaCustomersTest {

    /**
     * The shadow of this application records the activities the screen starts, which is how the
     * back-press test sees HomeActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SOAListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById runs.
        activity = Robolectric.buildActivity(SOAListActivity.class).setup().get();
        list = activity.findViewById(R.id.soa_customers_list_recycler_view);
        // Both tests read rows straight away, so setUp holds until the adapter has at least one
        // item.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        TestServer.answered();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Reaches the SearchView as the action view of the toolbar's search item; passing true to
     * setQuery submits the query, which is what sets off the filtered request.
     */
    private void search(String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(text, true);
    }

    @Test
    public void customersPageSearchRefreshAndGoBackHome() throws Exception {
        // 12 customers, 10 a page: a full first page ends in a load-more row, which loads page 2
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 0 of the first page is Al Noor Trading, the customer the aging test below also uses.
        assertEquals("Al Noor Trading", text(row(list, 0), R.id.soa_list_item_customer_name));
        // Position 10 is the load-more row. Bringing it on screen fetches page 2, after which the
        // count is 12: the 12 customers, with no load-more row because page 2 holds only 2 of a
        // possible 10.
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Zenith Hardware", text(row(list, 11), R.id.soa_list_item_customer_name));

        search("blue");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Blue Sea Supplies", text(row(list, 0), R.id.soa_list_item_customer_name));
        // Amounts are shown with a thousands separator and two decimals.
        assertEquals("7,400.00", text(row(list, 0), R.id.soa_list_item_bal_amount));

        search("nobody");
        // A search with no match hides the list entirely instead of leaving an empty one.
        waitUntil(() -> list.getVisibility() == View.GONE);

        // Tapping the title refreshes the whole list, load-more row included
        activity.findViewById(R.id.action_bar_title).performClick();
        // The count of 11 is the unfiltered first page again, 10 customers plus the load-more row,
        // so the refresh drops the "nobody" filter.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 11);

        activity.onBackPressed();
        // Back from the list explicitly starts HomeActivity, and the shadow application records
        // that start.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAnAgingSlotShowsTheCustomersBalanceForIt() throws Exception {
        View alNoor = row(list, 0);
        // The row loads its amounts separately, so the test waits for that row's loading view to
        // go before it reads the spinner.
        waitUntil(() -> alNoor.findViewById(R.id.soa_list_item_amount_layout_loading).getVisibility() == View.GONE);
        Spinner slots = alNoor.findViewById(R.id.soa_list_item_aging_spinner);
        // The unnamed slot is not listed, so "Over 150 days" is the seventh entry
        assertEquals(7, slots.getCount());
        assertEquals("Over 150 days", slots.getItemAtPosition(6));
        slots.setSelection(6);
        // Choosing a slot fetches that slot's balance, so the test waits for the figure instead of
        // reading it straight away.
        waitUntil(() -> "1,000.00".equals(text(alNoor, R.id.soa_list_item_age_slot_balance)));
        // These figures agree: a gross outstanding of 16,600.00 minus 5,500.00 of PDC paid gives
        // the net 11,100.00.
        assertEquals("16,600.00", text(alNoor, R.id.soa_list_item_gross_outstanding));
        assertEquals("5,500.00", text(alNoor, R.id.soa_list_item_pdc_paid));
        assertEquals("11,100.00", text(alNoor, R.id.soa_list_item_net_balance));
    }
}
