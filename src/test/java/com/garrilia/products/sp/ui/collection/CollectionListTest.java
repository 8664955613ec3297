/*
 * Robolectric tests of the collection list screen against the local test server, signed in for
 * location DXB. The first test opens the list from the home tile, first with DXB removed from the
 * company's collection locations, then pages through 13 collections and narrows them with the
 * payment and status spinners. Other tests cover search input checks, the default for approvers
 * who are not salesmen, and the add button that fetches a GUID before the create screen opens.
 * open stores the activity and its RecyclerView in fields that rows, asksForMore and searchView
 * read. Before a filter or search changes, TestServer.answered waits for earlier answers still on
 * their way, so late pages cannot overwrite the filtered rows.
 */
package com.garrilia.products.sp.ui.collection;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.collection.create.CollectionCreateActivity;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionListTest {

    /**
     * Set by open; every helper below reads this activity and list.
     */
    private CollectionActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.startSignedIn("DXB");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private void open(Intent intent) throws InterruptedException {
        screen = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.pdc_list_recycler_view);
    }

    /** The collections listed, without the trailing row that asks for the next page. */
    private int rows() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter == null) {
            return -1;
        }
        int count = adapter.getItemCount();
        // A last item of view type 1 is the load-more row and is not counted: 11 items ending in
        // one gives 10. No adapter gives -1, so no count-based wait can match early.
        return count > 0 && adapter.getItemViewType(count - 1) == 1 ? count - 1 : count;
    }

    private boolean asksForMore() {
        // True only while the trailing load-more row is present, since rows() then trails the
        // adapter count by one.
        return list.getAdapter().getItemCount() > rows();
    }

    private void clickCollectionsTile(HomeActivity home) throws InterruptedException {
        RecyclerView tiles = home.findViewById(R.id.home_fragment_tiles_recycler_view);
        waitUntil(() -> tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            // The tile is found by its title text, so its position among the tiles does not
            // matter.
            if (text(tile, R.id.home_fragment_item_title).equals(APP.getString(R.string.collections))) {
                tile.performClick();
                return;
            }
        }
        // Failing here means no tile showed the collections title.
        throw new AssertionError("no collections tile");
    }

    private SearchView searchView() throws InterruptedException {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar menu is inflated after setup, so the test waits for the search item to
        // exist.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    }

    @Test
    public void refusedLocationSeesTheServerMessageThenTheListFiltersAndPages() throws Exception {
        // Removing DXB from company 01's collection locations makes the server refuse the list for
        // this user's location.
        JsonArray locations = TestServer.server.store.find("companies", "CompanyCode", "01").getAsJsonArray("CollectionLocations");
        locations.remove(new com.google.gson.JsonPrimitive("DXB"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int before = dialogsShown();
        clickCollectionsTile(home);
        assertEquals("Collections are not enabled for location DXB", message(dialogAfter(before)));

        // With DXB back, the same tile now opens the list.
        locations.add("DXB");
        // Eight older approved cash collections of the same salesman: 13 in all, pages of 10.
        for (int i = 1; i <= 8; i++) {
            // Copies of receipt 5004 get numbers 4001 to 4008, giving 13 collections: one page of
            // 10 and one of 3.
            JsonObject copy = CollectionTestSupport.stored(5004).deepCopy();
            copy.addProperty("ReceiptNumber", 4000 + i);
            TestServer.server.store.table("collections").add(copy);
        }
        clickCollectionsTile(home);
        // nextStarted gives the intent the tile started, and open builds the list from it.
        open(nextStarted());

        // The first page holds 10 rows and ends with the load-more row.
        waitUntil(() -> rows() == 10 && asksForMore());
        View first = row(list, 0);
        assertEquals("C1001 - Al Noor Trading", text(first, R.id.collection_cash_list_item_name));
        // Receipt 5005 comes first and 4001 last, at row 12.
        assertEquals("5005", text(first, R.id.collection_cash_list_item_receipt_number));
        assertEquals("Voided", text(first, R.id.collection_cash_list_item_status));
        assertEquals("Cash", text(first, R.id.collection_cash_list_item_payment_mode));
        assertEquals("CRV-77", text(row(list, 1), R.id.collection_cash_list_item_document_number));
        assertEquals("Advance", text(row(list, 1), R.id.collection_cash_list_item_collection_type));

        // Scrolling to the trailing row asks for the next page, until an empty page ends the list.
        TestServer.answered();
        // Scrolling inside the wait reaches each new trailing row in turn; the list is done when
        // 13 rows show and the trailing row is gone.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows() == 13 && !asksForMore();
        });
        assertEquals("4001", text(row(list, 12), R.id.collection_cash_list_item_receipt_number));

        // Each filter change waits for the answers still on their way, which would replace its rows.
        TestServer.answered();
        Spinner payment = screen.findViewById(R.id.collection_list_payment_spinner);
        // Payment index 2 leaves the two cheque collections, with 5003 first.
        payment.setSelection(2);
        waitUntil(() -> rows() == 2);
        assertEquals("Cheque", text(row(list, 0), R.id.collection_cash_list_item_payment_mode));
        assertEquals("5003", text(row(list, 0), R.id.collection_cash_list_item_receipt_number));

        TestServer.answered();
        Spinner status = screen.findViewById(R.id.collection_list_status_spinner);
        // Status index 1 narrows these to the pending one, 5001.
        status.setSelection(1);
        waitUntil(() -> rows() == 1);
        assertEquals("5001", text(row(list, 0), R.id.collection_cash_list_item_receipt_number));
        assertEquals("Pending", text(row(list, 0), R.id.collection_cash_list_item_status));
    }

    @Test
    public void searchNeedsThreeCharactersWithoutSpacesAndClosingGoesBackToTheList() throws Exception {
        open(new Intent(APP, CollectionActivity.class));
        // Without extra rows the salesman sees 5 collections.
        waitUntil(() -> rows() == 5);
        TestServer.answered();
        SearchView search = searchView();
        search.setIconified(false);

        int before = dialogsShown();
        // Under three characters the search is refused with a dialog, and so is text with a space,
        // even when long enough.
        search.setQuery("ab", true);
        assertEquals("Please enter at least 3 characters to search", message(dialogAfter(before)));
        search.setQuery("al noor", true);
        assertEquals("The search text must not contain spaces", message(dialogAfter(before + 1)));

        search.setQuery("Blue", true);
        // Row 1's holder must exist too before its text is read; both rows belong to C1002.
        waitUntil(() -> rows() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("C1002 - Blue Sea Supplies", text(row(list, 0), R.id.collection_cash_list_item_name));
        assertEquals("C1002 - Blue Sea Supplies", text(row(list, 1), R.id.collection_cash_list_item_name));

        // Clearing the query and collapsing the search view brings back all 5 rows.
        search.setQuery("", false);
        search.setIconified(true);
        waitUntil(() -> rows() == 5);
    }

    @Test
    public void approversWhoAreNotSalesmenStartOnPendingAndSeeEverySalesman() throws Exception {
        // The profile is changed in the server store, and signing in again is what makes the app
        // read the new flag.
        TestServer.server.store.find("users", "UserId", "sales1").getAsJsonObject("Profile").addProperty("IsSalesman", false);
        TestServer.signIn("sales1", "secret", "01");
        open(new Intent(APP, CollectionActivity.class));
        Spinner status = screen.findViewById(R.id.collection_list_status_spinner);
        // A non-salesman starts on status Pending and sees 3 rows across salesmen, each showing
        // its salesman's name.
        assertEquals("Pending", status.getSelectedItem().toString());
        waitUntil(() -> rows() == 3);
        assertEquals("C1003 - Desert Rose Cafe", text(row(list, 0), R.id.collection_cash_list_item_name));
        assertEquals("Omar Field", text(row(list, 0), R.id.collection_cash_list_item_sm_name));
    }

    @Test
    public void addAsksTheServerForAGuidAndOpensTheCreateScreenWithIt() throws Exception {
        open(new Intent(APP, CollectionActivity.class));
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitUntil(() -> toolbar.getMenu().findItem(R.id.menu_add) != null);
        // The add menu item uses an action view, so the click goes to the button inside it.
        toolbar.getMenu().findItem(R.id.menu_add).getActionView().findViewById(R.id.menu_invoice_add).performClick();
        // The create screen starts only after the server answers, so the test waits for the start.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CollectionCreateActivity.class.getName(), create.getComponent().getClassName());
        // The server recorded the GUID it issued along with the requesting user; the create intent
        // must carry the same value as KEY_GUID.
        JsonObject issued = TestServer.server.store.table("collectionGuids").get(0).getAsJsonObject();
        assertEquals(issued.get("GUID").getAsString(), create.getStringExtra("KEY_GUID"));
        assertEquals("sales1", issued.get("UserName").getAsString());
    }
}
