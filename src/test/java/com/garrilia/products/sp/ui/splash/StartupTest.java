/*
 * Checks where SplashActivity sends the user: to login with no session, to the update screen when
 * the server reports a newer version, and to Home when a saved session exists.
 * startSplashAndWaitForNext launches the splash and returns the first activity it starts. Setting
 * up the server's version data or signing in must therefore happen before that call.
 */
package com.garrilia.products.sp.ui.splash;

import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.app_update.AppUpdateActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private Intent startSplashAndWaitForNext() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The lambda cannot assign a local variable, so the intent it polls for is kept in an
        // AtomicReference. getNextStartedActivity consumes each intent it returns, which is why
        // the result is saved at once.
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil(() -> {
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void currentVersionWithoutSessionShowsLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), startSplashAndWaitForNext().getComponent().getClassName());
    }

    @Test
    public void outdatedAppShowsUpdateScreenThatLeavesForStore() throws Exception {
        TestServer.server.store.data.getAsJsonObject("appVersion").addProperty("LatestVersion", "2.9.0.1");
        Intent update = startSplashAndWaitForNext();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());

        AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.app_update_title)).getText().toString().contains("2.9.0.1"));
        screen.findViewById(R.id.app_update_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The update button opens a link whose data ends in id= followed by this app's package
        // name, and the update screen finishes.
        assertTrue(store.getData().toString().endsWith("id=" + app.getPackageName()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedSessionReselectsCompanyAndOpensHome() throws Exception {
        // Signing in with company 02 before the splash builds the saved session the splash is
        // expected to reuse.
        TestServer.signIn("sales1", "secret", "02");
        assertEquals(HomeActivity.class.getName(), startSplashAndWaitForNext().getComponent().getClassName());
        // The server now holds one session, opened for company 02, so the splash reselected the
        // saved company instead of falling back to another.
        assertEquals("02", TestServer.server.store.sessions.values().iterator().next().companyCode);
    }
}
