/*
 * Checks that a token rejected after sign-in can be renewed through the credentials dialog. setUp
 * signs in for company 02, builds HomeActivity, then clears the server's sessions so the token the
 * app holds is no longer known. It attaches a HomePresenterImpl to that screen and starts the
 * delayed login with a callback that sets retried. Each test then fills in or cancels the dialog.
 */
package com.garrilia.products.sp.utils;

import static com.garrilia.products.sp.TestServer.first;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.home.HomePresenterImpl;
import com.garrilia.products.sp.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** Quick re-login after a 401: the credentials dialog gets a new token, then the caller's call runs again. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the callback handed to startDelayedLogin, so it shows whether the caller's call
     * ran again.
     */
    private final AtomicBoolean retried = new AtomicBoolean();
    private HomeActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Not the user's default company: the new session has to reopen on this one.
        TestServer.signIn("sales1", "secret", "02");
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Emptying the server's sessions makes the stored token unknown, as after a 401.
        TestServer.server.store.sessions.clear();
        HomePresenterImpl presenter = new HomePresenterImpl();
        presenter.attachView(screen);
        new QuickLoginHandler(screen, presenter).startDelayedLogin(() -> retried.set(true));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * The dialog is recognised by its first EditText. That field's parent holds the prefilled user
     * name at child 0 and the password at child 1, and the password is typed into child 1.
     */
    private AlertDialog credentialsDialog(String password) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout fields = (LinearLayout) first(dialog.getWindow().getDecorView(), EditText.class).getParent();
        assertEquals("sales1", ((EditText) fields.getChildAt(0)).getText().toString());
        ((EditText) fields.getChildAt(1)).setText(password);
        return dialog;
    }

    @Test
    public void newTokenIsSavedAndTheCallRetried() throws Exception {
        credentialsDialog("secret").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(retried::get);
        // The server session for the newly saved token is on company 02, the company in use before
        // the token was rejected.
        assertEquals("02", TestServer.server.store.sessions.get(SessionManager.getAuthToken(app)).companyCode);
    }

    @Test
    public void wrongPasswordShowsTheErrorThenAsksAgain() throws Exception {
        credentialsDialog("nope").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The error dialog is told apart from the credentials dialog by having no EditText.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) == null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid user name or password", message(error));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the error is dismissed the credentials dialog is shown again, and a correct
        // password then completes the retry.
        credentialsDialog("secret").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(retried::get);
    }

    @Test
    public void cancelEndsOnLogin() throws Exception {
        // Cancelling opens LoginActivity, and the retry callback never runs.
        credentialsDialog("").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(retried.get());
    }
}
