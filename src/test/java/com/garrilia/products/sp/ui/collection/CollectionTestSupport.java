package com.garrilia.products.sp.ui.collection;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the collection tests: sign-in, screens, rows, dialogs and the stored records. */
public final class CollectionTestSupport {

    /** The first test's application: fine for resources; a test's own folders come from its activity. */
    public static final Application APP = RuntimeEnvironment.getApplication();

    private CollectionTestSupport() {
    }

    /** The stand-in server and sales1 (salesman S001) signed in to company 01 at location DXB. */
    public static void signIn() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
        SessionManager.saveCustomLocationCode(APP, "DXB");
    }

    /** The details screen as the list opens it for the stored collection with that receipt number. */
    public static CollectionDetailsActivity openDetails(long receipt) throws InterruptedException {
        JsonObject record = stored(receipt);
        Intent intent = new Intent(APP, CollectionDetailsActivity.class)
                .putExtra("DocumentNumber", record.get("DocumentNumber").getAsLong())
                .putExtra("ReceiptNumber", receipt)
                .putExtra("CollectionType", record.get("CollectionType").getAsString())
                .putExtra("CollectionCreate", false);
        CollectionDetailsActivity screen = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
        waitUntil(() -> !text(screen.findViewById(android.R.id.content), com.garrilia.products.sp.R.id.collection_details_receipt_number).isEmpty());
        return screen;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at that position (scrolls to it and waits for it). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper for about a second, for answers that change nothing on screen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(15);
        }
    }

    /** The dialog shown after the given number of dialogs had been shown. */
    public static AlertDialog dialogAfter(int shownBefore) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
        return (AlertDialog) ShadowDialog.getShownDialogs().get(shownBefore);
    }

    public static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static JsonObject stored(long receipt) {
        return TestServer.server.store.find("collections", "ReceiptNumber", String.valueOf(receipt));
    }
}
