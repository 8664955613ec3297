/*
 * Wraps CreateQuotationActivity for the quotation tests. One constructor builds the activity from
 * an intent and the other wraps a cart in the ProductList extra. The JSON constants are cart items
 * in the server's product form, which cart turns into SalesItems through the app's own parser.
 * line waits for a product row to finish setting up. pickCustomer waits for the toolbar search to
 * have a suggestions adapter, then fires its item click.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.ApiResponseParser;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The create screen as the tests use it: opened from the cart, its lines, its customer search. */
public class CreateQuotationScreen {

    /**
     * Floor tile TL-1001, batch-tracked, with grade A selected. Grade A has rate 45, minimum rate
     * 40 and quantity 70; grade B has 38, 34 and 20.
     */
    public static final String TILE_A = "{\"ItemCode\":\"TL-1001\",\"ItemName\":\"Glazed Floor Tile 40x40\",\"UOMCode\":\"CTN\",\"PLCode\":\"PL1\","
            + "\"CurrencyCode\":\"AED\",\"IsBatch\":1,\"Grade1\":\"A\",\"QuantityWithGradeList\":[{\"Grade\":\"A\",\"Rate\":45,\"MinRate\":40,"
            + "\"Quantity\":70},{\"Grade\":\"B\",\"Rate\":38,\"MinRate\":34,\"Quantity\":20}]}";
    /**
     * The same item with grade B selected; only the Grade1 value differs.
     */
    public static final String TILE_B = TILE_A.replace("\"Grade1\":\"A\"", "\"Grade1\":\"B\"");
    /**
     * Wall tile TL-1002, not batch-tracked, with a single grade A: rate 39, minimum 35, quantity
     * 25.
     */
    public static final String WALL = "{\"ItemCode\":\"TL-1002\",\"ItemName\":\"Glazed Wall Tile 25x40\",\"UOMCode\":\"CTN\",\"PLCode\":\"PL1\","
            + "\"CurrencyCode\":\"AED\",\"IsBatch\":0,\"Grade1\":\"A\",\"QuantityWithGradeList\":[{\"Grade\":\"A\",\"Rate\":39,\"MinRate\":35,\"Quantity\":25}]}";

    public final CreateQuotationActivity activity;

    /** What the cart's Proceed starts (or the details' Amend, with its intent). */
    public CreateQuotationScreen(Intent intent) {
        // setup() runs create, start and resume, so the activity starts loading before the
        // constructor returns.
        activity = Robolectric.buildActivity(CreateQuotationActivity.class, intent).setup().get();
    }

    public CreateQuotationScreen(ArrayList<SalesItem> items) {
        // ProductList is the extra key the cart's Proceed uses to pass the items.
        this(new Intent(APP, CreateQuotationActivity.class).putParcelableArrayListExtra("ProductList", items));
    }

    public static ArrayList<SalesItem> cart(String... items) {
        // Joins the item objects into one JSON array so they are parsed in a single call, keeping
        // their order.
        return ApiResponseParser.parseProductArray("[" + String.join(",", items) + "]");
    }

    public RecyclerView lines() {
        return activity.findViewById(R.id.create_quotation_product_details_recycler);
    }

    /** The row once the presenter has filled it and its edits are reported. */
    public ProductDetailsAdapter.ProductItemState line(int position) throws InterruptedException {
        // The holder must exist and have its locked flag set. Returning earlier would let a test's
        // edits race the presenter's own filling of the row.
        waitUntil(() -> lines() != null && lines().findViewHolderForAdapterPosition(position) != null
                && ((ProductDetailsAdapter.ProductItemState) lines().findViewHolderForAdapterPosition(position)).locked);
        return (ProductDetailsAdapter.ProductItemState) lines().findViewHolderForAdapterPosition(position);
    }

    /** Types in the toolbar search and taps the first suggestion. */
    public void pickCustomer(String search) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Waits for the menu to be inflated and for the search view to have its suggestions
        // adapter, since a click before then has nothing to pick.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null
                && ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).getSuggestionsAdapter() != null);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // false sets the text without submitting it; the typed text drives the suggestions.
        searchView.setQuery(search, false);
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);
        // Calls the suggestion click listener directly for position 0 with null parent and view.
        // The listener must therefore rely only on the position.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    public String shown(int id) {
        // Searches from the decor view, so views outside the content area, such as the toolbar
        // title, are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
    }
}
