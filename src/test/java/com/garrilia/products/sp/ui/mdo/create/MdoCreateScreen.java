/*
 * Wraps the MDO entry activity's controller with the steps a user takes. Building waits until the
 * header page's route and DO-location lists have loaded. Spinner picks and searches are followed
 * by settle(), so listeners and async loads finish before the next step. The add-item round trip
 * goes through Robolectric's captured request: addItemRequest takes it, addItemScreen builds the
 * screen, and returnFrom feeds its result back.
 */
package com.garrilia.products.sp.ui.mdo.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.first;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.settle;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.mdo.item.MDOAddItemActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps a user takes on the MDO entry screen and the add-item screen. */
final class MdoCreateScreen {

    /**
     * Kept so resume() can drive the activity's lifecycle after setup.
     */
    final ActivityController<MDOItemEntryActivity> controller;
    final MDOItemEntryActivity activity;

    MdoCreateScreen(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MDOItemEntryActivity.class, intent).setup();
        activity = controller.get();
        // The header page is ready once its four lists are in and its listeners attached.
        waitUntil(() -> ((Spinner) view(R.id.acs_routes)).getCount() > 1 && ((Spinner) view(R.id.acs_DOLocation)).getCount() > 1);
        settle();
    }

    /** Comes back to the screen from another one. */
    void resume() throws InterruptedException {
        // Runs onPause and then onResume, the way returning from another screen does.
        controller.pause().resume();
        settle();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Picks the spinner row (0 is the "Select" prompt) and lets its listener run. */
    void select(int spinnerId, int position) throws InterruptedException {
        ((Spinner) view(spinnerId)).setSelection(position);
        settle();
    }

    /** Opens a search popup by its action, types the text and taps the result row. */
    void pick(int actionId, String typed, int position) throws InterruptedException {
        // The action's click opens a dialog, and its first EditText and first RecyclerView are
        // taken as the search field and results. The wait needs more than position rows, so
        // row(results, position) exists.
        view(actionId).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        View root = popup.getWindow().getDecorView();
        first(root, EditText.class).setText(typed);
        RecyclerView results = first(root, RecyclerView.class);
        waitUntil(() -> results.getAdapter().getItemCount() > position);
        row(results, position).performClick();
        settle();
    }

    /** The add-item screen the items page opened for a result, and that request. */
    ShadowActivity.IntentForResult addItemRequest() {
        // Takes the recorded startActivityForResult request. It is null if the items page has not
        // asked for one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands the add-item screen's result back to the page that asked for it. */
    void returnFrom(ShadowActivity.IntentForResult request, Activity screen) throws InterruptedException {
        // Delivers the add-item screen's result code and result intent to the activity under the
        // original request, so the page that asked receives it.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    static MDOAddItemActivity addItemScreen(Intent intent) {
        return Robolectric.buildActivity(MDOAddItemActivity.class, intent).setup().get();
    }

    /** Types a search into the item (or batch) search view and taps the suggestion at that row. */
    static void suggest(SearchView search, String typed, int position) throws InterruptedException {
        SearchView.SearchAutoComplete field = search.findViewById(R.id.search_src_text);
        search.setQuery(typed, false);
        // Waits until the suggestion adapter exists, has more than position rows, and row 0 no
        // longer shows the "searching" placeholder.
        waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > position
                && !APP.getString(R.string.searching).equals(cell(field, 0)));
        // The listener is called directly with null parent and view, and with the row position as
        // the id as well.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
        // The pick writes the choice into the search field; its debounced search comes a second later.
        Thread.sleep(1100);
        settle();
    }

    private static String cell(SearchView.SearchAutoComplete field, int position) {
        android.database.Cursor c = (android.database.Cursor) field.getAdapter().getItem(position);
        // Reads row text from the cursor's "Customer" column. It is used only to spot the
        // placeholder.
        return c.getString(c.getColumnIndex("Customer"));
    }
}
