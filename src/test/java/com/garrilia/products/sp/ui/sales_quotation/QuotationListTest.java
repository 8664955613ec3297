/*
 * Robolectric tests of the quotation list, with the server started and signed in for location DXB.
 * The list shows a page of ten quotations, newest first, followed by a trailing row. Binding that
 * trailing row asks for the next page, and the rows that come back are appended. Tapping the title
 * reloads the first page, and back starts the home screen on a cleared task. The last test drives
 * QuotationListAdapter directly with a stub callback, to count how often it asks for another page.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.sales_quotation.list.QuotationListAdapter;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuotationListTest {

    private QuotationListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private void open() {
        // setup() runs create and resume, and both ask for page one.
        screen = Robolectric.buildActivity(QuotationListActivity.class).setup().get();
        list = screen.findViewById(R.id.quotation_list_recycler_view);
    }

    @Test
    public void listsNewestFirstLoadsMoreRefreshesFromTheTitleAndGoesHome() throws Exception {
        open();
        // A full page of ten, then the row that asks for the next page.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Page one is asked for on create and again on resume: both answers in before paging on.
        TestServer.answered();
        // Row 0 is the newest quotation, 24012. The first three rows cover the Saved, Submitted
        // and Approved labels.
        View first = row(list, 0);
        assertEquals("24012", text(first, R.id.quotation_list_item_quotation_number));
        assertEquals("Al Noor Trading", text(first, R.id.quotation_list_item_customer_name));
        assertEquals("Saved", text(first, R.id.quotation_list_item_quotation_status));
        assertEquals("Submitted", text(row(list, 1), R.id.quotation_list_item_quotation_status));
        assertEquals("Approved", text(row(list, 2), R.id.quotation_list_item_quotation_status));

        // Bringing row 10, the trailing row, into view binds it, and binding it requests page two.
        row(list, 10);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Twelve rows with 24001 last: the short second page is appended with no trailing row
        // after it.
        assertEquals("24001", text(row(list, 11), R.id.quotation_list_item_quotation_number));

        // Back at the top, so the refreshed page's trailing row is off screen and asks for no more.
        row(list, 0);
        screen.findViewById(R.id.action_bar_title).performClick();
        // A refresh from the title replaces the twelve rows with page one again: ten rows plus the
        // trailing row.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        screen.onBackPressed();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TASK bit is masked out, so any other flags on the intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
        // Two of the twelve stored quotations are removed, which leaves exactly ten. Page one is
        // therefore full and still gets a trailing row, while page two comes back empty.
        JsonArray quotations = TestServer.server.store.table("quotations");
        quotations.remove(0);
        quotations.remove(0);
        open();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        row(list, 10);
        TestServer.answered();
        // An empty next page must not switch the screen to its no-data view or drop the rows
        // already shown.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.danube_no_data_view).getVisibility());
        assertEquals("24012", text(row(list, 0), R.id.quotation_list_item_quotation_number));
    }

    @Test
    public void bindingTheTrailingRowAgainAsksForTheNextPageOnce() {
        ArrayList<QuotationHeader> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add(new QuotationHeader());
        }
        // The counter is an array so that the lambda can increment it.
        int[] asked = {0};
        QuotationListAdapter adapter = new QuotationListAdapter(TestServer.APP, page, () -> asked[0]++);
        // Creates a holder of view type 1 and binds it at position 10, the slot just after the ten
        // headers.
        RecyclerView.ViewHolder trailing = adapter.onCreateViewHolder(new FrameLayout(TestServer.APP), 1);
        adapter.onBindViewHolder(trailing, 10);
        adapter.onBindViewHolder(trailing, 10);
        // The second bind of the same position must not ask again, so the count stays at one.
        assertEquals(1, asked[0]);
    }
}
