package com.garrilia.products.sp.ui.sales_quotation;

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
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the quotation tests: sign-in, reading rows and dialogs, the stored records. */
public final class QuotationTestSupport {

    /** The application of the running test (set by signIn). */
    public static Application APP;

    private QuotationTestSupport() {
    }

    /** The stand-in server and sales1 signed in to company 01 at location DXB. */
    public static void signIn() throws Exception {
        APP = RuntimeEnvironment.getApplication();
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
        SessionManager.saveCustomLocationCode(APP, "DXB");
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at that position (waits for it). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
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

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static Intent nextStarted() throws InterruptedException {
        waitUntil(() -> shadowOf(APP).peekNextStartedActivity() != null);
        return shadowOf(APP).getNextStartedActivity();
    }

    public static JsonObject stored(String quotationNo) {
        return TestServer.server.store.find("quotations", "CQH_NO", quotationNo);
    }
}
