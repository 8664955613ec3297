package com.garrilia.products.sp.ui.mdo;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.base.ApiClient;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the MDO tests: sign-in, rows, dialogs and the stored orders. */
public final class MdoTestSupport {

    /** This test's application (each test gets a new one). */
    public static Application APP = RuntimeEnvironment.getApplication();

    private MdoTestSupport() {
    }

    /**
     * The stand-in server and sales1 signed in to company 01 at location DXB. Server answers are
     * handed to the main looper, as Retrofit does on a device (on the JVM it calls back on
     * OkHttp's threads).
     */
    public static void signIn() throws Exception {
        APP = RuntimeEnvironment.getApplication();
        TestServer.start();
        Handler main = new Handler(Looper.getMainLooper());
        retrofit().set(null, ApiClient.getRetrofit(APP).newBuilder().callbackExecutor(main::post).build());
        TestServer.signIn("sales1", "secret", "01");
        SessionManager.saveCustomLocationCode(APP, "DXB");
        SessionManager.saveCompanyListResponse(APP, TestServer.post("v4/Account/company", "{\"UserName\":\"sales1\"}", null));
    }

    public static void stop() throws Exception {
        TestServer.stop();
        retrofit().set(null, null);
    }

    private static Field retrofit() throws NoSuchFieldException {
        Field field = ApiClient.class.getDeclaredField("retrofitInstance");
        field.setAccessible(true);
        return field;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at that position (waits for it). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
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

    public static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The alert dialog shown after the given number of dialogs had been shown. */
    public static AlertDialog dialogAfter(int shownBefore) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
        return (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog and runs the looper. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JsonObject stored(String mdoNo) {
        return TestServer.server.store.find("mdoOrders", "MDH_NO", mdoNo);
    }
}
