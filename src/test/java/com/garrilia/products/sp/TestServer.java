/*
 * Runs the app against an in-process StubServer inside Robolectric tests. start() clears static
 * state an earlier test left behind (the preferences singleton, FileProvider roots, server
 * settings, the snackbar manager), swaps in a Retrofit whose answers reach the main looper only
 * while the current test runs, and starts the server; stop() closes that window. signIn() and
 * post() reach the server over their own OkHttpClient, outside the app's client. The waiting
 * helpers advance the paused main looper and also sleep, so OkHttp and server threads get real
 * time to answer. Call start() or startSignedIn() first and stop() after each test.
 */
package com.garrilia.products.sp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.base.ApiClient;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Test support: the stand-in server in-process, a signed-in session, waiting on the main looper,
 * and reading what the screens show (texts, list rows, dialogs, the next screen started).
 */
public final class TestServer {

    /**
     * The current test's server, set by start(); tests read its store directly to check what a
     * screen saved.
     */
    public static StubServer server;

    /** This test's application, set by start() (each test gets a new one). */
    public static Application APP;

    /** Marks the running test; an answer that comes after its stop() is dropped. */
    private static Object running;

    /** The requests of the app's HTTP client in this test that are not yet answered. */
    private static Dispatcher calls;

    /**
     * Static helpers only; never instantiated.
     */
    private TestServer() {
    }

    /**
     * A freshly seeded server on the port base_url names, no saved preferences or FileProvider roots
     * of an earlier test, and server answers handed to the main looper as Retrofit does on a device
     * (on the JVM it calls back on OkHttp's threads), but only while this test runs.
     */
    public static StubServer start() throws Exception {
        // Taken first because the Retrofit built below and signIn() both work on this test's
        // application.
        APP = RuntimeEnvironment.getApplication();
        // Nulling the singleton field keeps an instance created in an earlier test, bound to that
        // test's application, from being reused here.
        staticField(PreferenceManager.class, "instance").set(null, null);
        ((java.util.Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        // signIn() sets these settings from the constants call, so a test that never signs in must
        // not see values from a previous test.
        ServerConfig.settings = null;
        // A snackbar of an earlier test would stay the manager's current one (its timeout and
        // dismissal went with that test's looper), and this test's snackbar would queue behind it.
        staticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
        // Answers are posted through this handler so they run on the main looper, where the
        // screens expect them.
        Handler main = new Handler(Looper.getMainLooper());
        // A fresh token per start(). The executor below compares it with running, so an answer
        // arriving after stop() (running is null) or after a later start() (a new token) is
        // dropped instead of touching the next test's screens.
        Object test = running = new Object();
        // Built by the app's own factory, so base URL, converters and client match what the
        // screens use.
        Retrofit retrofit = ApiClient.getRetrofit(APP);
        // Its dispatcher is kept so answered() can count calls still in flight; the cast assumes
        // the call factory is an OkHttpClient.
        calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        // newBuilder() keeps the same call factory, so calls through the replacement still go
        // through the dispatcher held in calls; only the callback executor changes.
        staticField(ApiClient.class, "retrofitInstance").set(null, retrofit.newBuilder()
                .callbackExecutor(answer -> main.post(() -> {
                    if (running == test) {
                        answer.run();
                    }
                })).build());
        // post() builds its URLs from the same DEFAULT_PORT, so both paths reach this server.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        return server;
    }

    /** start(), then sales1 signed in to company 01 and working at that location. */
    public static void startSignedIn(String location) throws Exception {
        // The sign-in needs the server running, so start() must come first.
        start();
        signIn("sales1", "secret", "01");
        SessionManager.saveCustomLocationCode(APP, location);
    }

    /**
     * running is cleared before the server stops, so answers produced while it shuts down are
     * dropped rather than delivered to screens after the test.
     */
    public static void stop() {
        running = null;
        server.stop();
        try {
            // Clears the cached Retrofit, whose executor posts to this test's handler, so no later
            // code reuses it.
            staticField(ApiClient.class, "retrofitInstance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones; callers
     * pass null as the target because every field looked up here is static.
     */
    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms looper time give the 10 s limit. The condition is checked only after
        // an idle, so even a condition already true costs one round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Real time for background threads: idleFor moves only the looper clock and does not
            // wait for an HTTP answer to arrive.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Runs the main looper until every request sent so far is answered and the answer handled. */
    public static void answered() throws InterruptedException {
        // A call leaves the dispatcher only after its answer is posted to the main looper.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper for about a second, for answers that change nothing on screen. */
    public static void settle() throws InterruptedException {
        // 40 rounds of 30 ms looper time (1.2 s) plus 15 ms real sleep each; nothing is checked,
        // so this suits only answers with no visible effect.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(15);
        }
    }

    /**
     * Throws if the id is missing (null) or names a view that is not a TextView.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at that position (scrolls to it until it is bound). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition is repeated each round because RecyclerView binds only rows inside its
        // laid-out window; a position past the adapter's count never binds and fails after 10 s.
        waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the condition lambda can only return a boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of that type in the tree, depth first (or null). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View root, Class<T> type) {
        // The root is tested first, so a ViewGroup of the wanted type is returned before any of
        // its children.
        if (type.isInstance(root)) {
            return (T) root;
        }
        // The instanceof in the loop condition guards the casts; a leaf view skips the loop. Each
        // child's whole subtree is searched before the next child.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of that text among the search field's suggestions (or -1). */
    public static int suggestion(AutoCompleteTextView field, String text) {
        // Column 1 of the suggestion cursor holds the shown text. A null cursor, before any search
        // has answered, yields -1, so waitUntil keeps polling.
        Cursor cursor = ((CursorAdapter) field.getAdapter()).getCursor();
        for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i) && text.equals(cursor.getString(1))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts every dialog shown so far, dismissed ones included; pass the count to dialogAfter()
     * to skip those.
     */
    public static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The first alert dialog shown after the given number of dialogs had been shown (waits for it). */
    public static AlertDialog dialogAfter(int shownBefore) throws InterruptedException {
        waitUntil(() -> alertAfter(shownBefore) != null);
        return alertAfter(shownBefore);
    }

    private static AlertDialog alertAfter(int shownBefore) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Starts past the dialogs counted earlier and skips non-alert dialogs. Example:
        // shownBefore 2 with [alert, progress, progress, alert] returns the one at index 3.
        for (int i = shownBefore; i < shown.size(); i++) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The latest dialog, once it is showing. */
    public static AlertDialog showingDialog() throws InterruptedException {
        // The cast fails if the latest dialog is not an AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        // Reads the platform message view that AlertDialog fills.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog and runs the looper. */
    public static void press(AlertDialog dialog, int which) {
        // idle() runs only what is due now; work posted with a delay stays queued.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started from the application (waits for it). */
    public static Intent nextStarted() throws InterruptedException {
        // The condition only peeks, so the intent is still there; getNextStartedActivity() then
        // consumes it, and the next call waits for a further start.
        waitUntil(() -> shadowOf(APP).peekNextStartedActivity() != null);
        return shadowOf(APP).getNextStartedActivity();
    }

    /** Logs in through the server and saves what LoginPresenterImpl saves after a login. */
    public static void signIn(String user, String password, String company) throws Exception {
        // Each step depends on the one before: the token comes from the login answer and
        // authorizes the constants call, whose answer fills ServerConfig.
        Context context = RuntimeEnvironment.getApplication();
        SessionManager.saveCompanyListResponse(context, post("v4/Account/company", "{\"UserName\":\"" + user + "\"}", null));
        String body = "{\"UserName\":\"" + user + "\",\"Password\":\"" + password + "\",\"CompanyCode\":\"" + company + "\"}";
        String login = post("v4/Account/login", body, null);
        SessionManager.saveAuthToken(context, ApiResponseParser.parseToken(login));
        SessionManager.saveLoginResponse(context, login);
        SessionManager.saveSelectedCompanyOnLogin(context, company);
        SessionManager.newInstance().saveUserName(context, user);
        SessionManager.newInstance().savePassword(context, password);
        // A null body makes this a GET, with the Bearer token from the login just done.
        String constants = post("v4/resource/constants/4", null, "Bearer " + ApiResponseParser.parseToken(login));
        ServerConfig.setSettings(ApiResponseParser.parseOustandingRealizationPolicy(constants));
    }

    /** A direct call to the server (POST with a JSON body, or GET without one). */
    public static String post(String path, String json, String authorization) throws Exception {
        // Needs the server started, on the same port start() uses.
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/api/" + path);
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        if (authorization != null) {
            request.header("Authorization", authorization);
        }
        // A new client per call, so these requests never enter the dispatcher that answered()
        // watches. execute() blocks, and the body is returned whatever the HTTP status.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }
}
