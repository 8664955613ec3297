package com.garrilia.products.sp.utils;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    private final AtomicBoolean retried = new AtomicBoolean();
    private HomeActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.server.store.sessions.clear();
        HomePresenterImpl presenter = new HomePresenterImpl();
        presenter.attachView(screen);
        new QuickLoginHandler(screen, presenter).startDelayedLogin(() -> retried.set(true));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private AlertDialog credentialsDialog(String password) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout fields = (LinearLayout) findEditText(dialog.getWindow().getDecorView()).getParent();
        assertEquals("sales1", ((EditText) fields.getChildAt(0)).getText().toString());
        ((EditText) fields.getChildAt(1)).setText(password);
        return dialog;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newTokenIsSavedAndTheCallRetried() throws Exception {
        credentialsDialog("secret").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(retried::get);
        assertTrue(TestServer.server.store.sessions.containsKey(SessionManager.getAuthToken(app)));
    }

    @Test
    public void wrongPasswordShowsTheErrorThenAsksAgain() throws Exception {
        credentialsDialog("nope").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) == null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid user name or password", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        credentialsDialog("secret").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(retried::get);
    }

    @Test
    public void cancelEndsOnLogin() throws Exception {
        credentialsDialog("").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(retried.get());
    }
}
