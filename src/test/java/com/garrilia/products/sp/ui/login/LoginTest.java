/*
 * Tests the login screen against the local TestServer. Permissions are granted before the activity
 * is built. Leaving the user-name field loads that user's companies into the spinner, and only
 * then can a company be chosen. Login, errors and the missing-company check are observed through
 * the next started activity, the showing dialog, and the server's session store.
 */
package com.garrilia.products.sp.ui.login;

import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.showingDialog;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Granted before the activity is built, so it starts with these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Types the user name and leaves the field, which loads the companies. */
    private Spinner typeUserName(String user) throws InterruptedException {
        EditText userName = screen.findViewById(R.id.login_username);
        userName.requestFocus();
        userName.setText(user);
        screen.findViewById(R.id.login_password).requestFocus();
        Spinner companies = screen.findViewById(R.id.login_company_spinner);
        waitUntil(() -> companies.getCount() > 1);
        return companies;
    }

    @Test
    public void loginWithCompanyAndPasswordOpensHome() throws Exception {
        Spinner companies = typeUserName("sales1");
        // The spinner opens on the first company. Position 2 is the entry the server then records
        // as company 02.
        assertEquals("01 - Garrilia Trading", companies.getSelectedItem());
        companies.setSelection(2);
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret");
        screen.findViewById(R.id.login_button).performClick();

        // Login runs asynchronously, so the test waits for HomeActivity to be started before
        // taking its intent.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("02", TestServer.server.store.sessions.values().iterator().next().companyCode);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        typeUserName("sales1");
        ((EditText) screen.findViewById(R.id.login_password)).setText("wrong");
        screen.findViewById(R.id.login_button).performClick();
        // The server's error text is shown unchanged in a dialog, and no screen is opened.
        assertEquals("Invalid user name or password", message(showingDialog()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndMissingCompanyShowTheirAlerts() throws Exception {
        // With both fields empty, this alert comes first and no company check runs.
        screen.findViewById(R.id.login_button).performClick();
        assertEquals(app.getString(R.string.alert_username_and_password_cant_be_empty), message(showingDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        ((EditText) screen.findViewById(R.id.login_username)).setText("sales1");
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret");
        // Here the fields are filled without focus ever leaving the user name, so no companies
        // were loaded and the company alert is shown.
        screen.findViewById(R.id.login_button).performClick();
        assertEquals(app.getString(R.string.alert_please_select_company), message(showingDialog()));
    }
}
