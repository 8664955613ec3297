/*
 * Drives the product list activity under Robolectric the way a user would. open builds the
 * activity, then waits for both the first page and the four category entries, then waits again for
 * the extra refetch the spinners cause, and only then returns. Every card read goes through view,
 * which scrolls the RecyclerView to the position and runs the main looper so that position has a
 * bound holder. await requires the condition and a hidden progress bar in the same poll. The
 * static dialog helpers read Robolectric's latest dialog, so other screens' tests use them too.
 */
package com.garrilia.products.sp.ui.products;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support: the product list screen, driven and read as a user would. */
public class ProductsScreen {

    /**
     * Public so tests can reach any view of the activity, and scroll or inspect the list directly.
     */
    public final ProductsActivity activity;
    public final RecyclerView list;

    private ProductsScreen(ProductsActivity activity) {
        this.activity = activity;
        this.list = activity.findViewById(R.id.products_list_recycler_view);
    }

    /** Opens the products screen and waits for its first page and categories. */
    public static ProductsScreen open() throws Exception {
        // setup() runs create, start and resume, so the first list request has already gone out by
        // the time the constructor looks up the RecyclerView.
        ProductsScreen screen = new ProductsScreen(Robolectric.buildActivity(ProductsActivity.class).setup().get());
        Spinner categories = screen.activity.findViewById(R.id.product_list_category_spinner);
        // The category count comes from the test data: "All" at index 0 and three stored
        // categories, ending with "Tiles" at 3. Waiting for both conditions ensures the page
        // request and the categories request have each answered.
        screen.await(() -> screen.count() > 0 && categories.getCount() == 4);
        // The spinners' first selections refetch the list once more.
        TestServer.answered();
        // Children appear only after a layout pass, so this waits for laid-out rows, not just a
        // non-zero adapter count.
        screen.await(() -> screen.list.getChildCount() > 0);
        return screen;
    }

    /** Runs the main looper a few frames on, so posted work and layout passes happen. */
    public static void settle() {
        // idleFor moves the paused looper's clock on by 100 ms and runs everything that falls due
        // in that span, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the condition holds and no request of the screen is in flight. */
    public void await(BooleanSupplier condition) throws Exception {
        View progress = activity.findViewById(R.id.danube_progress_Bar);
        // The condition alone can hold while a refetch is still in progress. Requiring the
        // progress bar to be GONE at the same moment keeps a check from passing on stale rows.
        waitUntil(() -> condition.getAsBoolean() && progress.getVisibility() == View.GONE);
    }

    public int count() {
        // Reads the adapter's item count, not the laid-out children, so rows that are off screen
        // count too.
        return list.getAdapter().getItemCount();
    }

    /** The view of the card at that position, scrolled into view first. */
    public View view(int position, int id) {
        // scrollToPosition only requests a layout. settle runs that pass so
        // findViewHolderForAdapterPosition returns a bound holder. A position past the adapter's
        // end yields null, and this line then throws.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Casts the found view to TextView, so the id must name a text view inside the card.
     */
    public String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    public String text(int id) {
        // Settles first, so text posted by a request that has just finished is already in the
        // view.
        settle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text in the filter panel's search box and presses Search; waits for the list. */
    public void search(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.product_list_search_edit_text)).setText(text);
        activity.findViewById(R.id.product_list_search_button).performClick();
        // The applied-filters summary shows the search text only once the new query has been
        // applied, so its presence marks the search as done.
        await(() -> text(R.id.product_listing_expand_collapse_applied_filters).contains(text));
    }

    /** Sets the card's grade spinner to the grade at that index. */
    public void grade(int position, int index) {
        ((Spinner) view(position, R.id.product_list_item_grade_spinner)).setSelection(index);
        // The selection listener runs through the looper, so settle lets the card react before the
        // caller reads it.
        settle();
    }

    public void addToCart(int position) {
        view(position, R.id.product_list_item_add_to_cart).performClick();
        // Settling lets the toast, any dialog and the toolbar cart count update before the caller
        // checks them.
        settle();
    }

    public static AlertDialog dialog() throws Exception {
        // getLatestDialog still returns a dialog after it is dismissed, so isShowing separates a
        // new dialog from a closed one. A dialog already showing before the action satisfies the
        // wait at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        // AlertDialog puts its message text in the platform's android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
