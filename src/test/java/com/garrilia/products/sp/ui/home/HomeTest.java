/*
 * Robolectric tests of the home screen. Each test starts a local TestServer and signs a user into
 * a company through it. Only then does it build HomeActivity, so the activity opens on that
 * session. The helpers find tiles by their shown title and click them. The checks then read the
 * next started intent, the dialog on screen, values kept by SessionManager and the sessions held
 * in the server's store. TestServer.start and stop bracket every test, so the server and its store
 * do not carry over from one test to the next.
 */
package com.garrilia.products.sp.ui.home;

import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.showingDialog;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.balance_confirmation.create.BalanceConfirmationEntryActivity;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.ui.login.LoginActivity;
import com.garrilia.products.sp.ui.mdo.list.MDOItemListActivity;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.ui.sales_quotation.QuotationListActivity;
import com.garrilia.products.sp.ui.scanner.ScannerActivity;
import com.garrilia.products.sp.ui.soa.SOAListActivity;
import com.garrilia.products.sp.ui.webview.WebViewActivity;
import com.garrilia.products.sp.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * tileTitles and clickTile only see the rows that the RecyclerView has laid out as children, so a
 * tall screen is set here to give every tile a laid-out row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomeTest {

    /**
     * Resolves string resources for the tile lookups and is the context passed to SessionManager
     * in the checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Signing in has to come before the activity is built, because setup() takes HomeActivity
     * through create, start and resume, and the tiles follow the signed-in user.
     */
    private void openHome(String user, String password, String company) throws Exception {
        TestServer.signIn(user, password, company);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Gives the title of each laid-out tile, in child order, so a test can compare the whole set
     * of tiles a user sees.
     */
    private List<String> tileTitles() {
        RecyclerView tiles = home.findViewById(R.id.home_fragment_tiles_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(text(tiles.getChildAt(i), R.id.home_fragment_item_title));
        }
        return titles;
    }

    /**
     * Takes a string resource id, resolves it and clicks the first tile whose title matches. If no
     * tile matches it throws AssertionError, so a tile that is hidden for the user fails the test
     * instead of being skipped.
     */
    private void clickTile(int title) {
        RecyclerView tiles = home.findViewById(R.id.home_fragment_tiles_recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (text(tile, R.id.home_fragment_item_title).equals(app.getString(title))) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + app.getString(title));
    }

    @Test
    public void tilesFollowTheUserFlagsAndOpenTheirScreens() throws Exception {
        openHome("sales1", "secret", "01");
        // Seven tiles: the six screens paired below plus the survey tile, which
        // surveyTileOpensTheServersSurveyInTheWebView opens separately.
        assertEquals(7, tileTitles().size());
        // Each pair is a tile's title resource and the activity class that clicking it must start.
        Object[][] screens = {{R.string.products, ProductsActivity.class}, {R.string.title_statement_of_account, SOAListActivity.class},
                {R.string.collections, CollectionActivity.class}, {R.string.quotations, QuotationListActivity.class},
                {R.string.balance_confirmation, BalanceConfirmationEntryActivity.class}, {R.string.mdo_title, MDOItemListActivity.class}};
        for (Object[] screen : screens) {
            clickTile((Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), nextStarted().getComponent().getClassName());
        }

        // For sales1 the scan button starts the scanner at once, while for the viewer below it
        // opens a dialog for typing a code.
        home.findViewById(R.id.fb_product_scan_id).performClick();
        assertEquals(ScannerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void viewerSeesOnlyProductsAndTypesProductCodesByHand() throws Exception {
        // The viewer in company 02 gets a single Products tile.
        openHome("viewer", "view123", "02");
        assertEquals(List.of(app.getString(R.string.products)), tileTitles());

        home.findViewById(R.id.fb_product_scan_id).performClick();
        AlertDialog manual = showingDialog();
        ((EditText) manual.findViewById(R.id.manualCodeText)).setText("P-100");
        manual.findViewById(R.id.alert_dialog_proceed).performClick();
        // The typed code reaches the started screen unchanged, in the ARG_PRODUCT_CODE extra.
        assertEquals("P-100", nextStarted().getStringExtra("ARG_PRODUCT_CODE"));
    }

    @Test
    public void companySwitchAndLocationChangeTheFiltersTitle() throws Exception {
        openHome("sales1", "secret", "01");
        home.findViewById(R.id.home_expand_collapse_filters_image).performClick();
        assertTrue(home.findViewById(R.id.home_filters_expand_collapse_layout).isShown());
        TextView title = home.findViewById(R.id.home_expand_collapse_applied_filters);
        // The collapsed title joins the company code and the location code with " | ".
        assertEquals("01 | DXB", title.getText().toString());

        ((Spinner) home.findViewById(R.id.home_delivery_location_code_spinner)).setSelection(1);
        // The spinner's pick is handled off the test thread, so the test polls until
        // SessionManager holds the second location, SHJ.
        waitUntil(() -> "SHJ".equals(SessionManager.getCustomLocationCode(app)));

        ((Spinner) home.findViewById(R.id.home_company_spinner)).setSelection(1);
        waitUntil(() -> "02".equals(SessionManager.getSelectedCompanyOnLogin(app)));
        // The company switch is also written to the server-side session. Taking the first value
        // assumes that only this one session exists.
        assertEquals("02", TestServer.server.store.sessions.values().iterator().next().companyCode);
        // After the switch to 02 the location shown is MCT, not the SHJ chosen earlier, so the
        // location follows the new company.
        waitUntil(() -> title.getText().toString().equals("02 | MCT"));
    }

    @Test
    public void surveyTileOpensTheServersSurveyInTheWebView() throws Exception {
        openHome("sales1", "secret", "01");
        clickTile(R.string.survey);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The survey link points at the local server and carries the session's user name and
        // password as query parameters.
        assertTrue(web.getStringExtra("EXTRA_URL").startsWith("http://127.0.0.1:8089/survey/form?id=7&UserName=sales1&Password=secret"));

        // A password holding '&' and a space must be percent-encoded as %26 and %20. The trailing
        // '&' in the check shows that more parameters follow the password.
        SessionManager.newInstance().savePassword(app, "a&b c");
        clickTile(R.string.survey);
        assertTrue(nextStarted().getStringExtra("EXTRA_URL").contains("&Password=a%26b%20c&"));
    }

    @Test
    public void settingsSavePrinterAndCamera() throws Exception {
        openHome("sales1", "secret", "01");
        RecyclerView menu = home.findViewById(R.id.home_menu_list_view);
        // Child 1 of the drawer menu opens settings. The pending fragment transaction is run at
        // once so that the settings views exist before they are looked up.
        menu.getChildAt(1).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        ((EditText) home.findViewById(R.id.settings_printer_ip_address)).setText("127.0.0.1");
        ((EditText) home.findViewById(R.id.settings_printer_port_number)).setText("9100");
        home.findViewById(R.id.settings_app_camera).performClick();
        // By the time the camera option has been clicked, both typed fields and the camera flag
        // can be read back from SessionManager.
        assertEquals("127.0.0.1", SessionManager.getPrinterIpAddress(app));
        assertEquals("9100", SessionManager.getPrinterPortNumber(app));
        assertTrue(SessionManager.isCameraEnabled(app));
        assertEquals("2.8", ((TextView) home.findViewById(R.id.settings_version_number)).getText().toString());
    }

    @Test
    public void logoutFromTheDrawerEndsOnLogin() throws Exception {
        openHome("sales1", "secret", "01");
        ((RecyclerView) home.findViewById(R.id.home_menu_list_view)).getChildAt(2).performClick();
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logout removes the session on the server and leaves an empty auth token on the device.
        assertTrue(TestServer.server.store.sessions.isEmpty());
        assertEquals("", SessionManager.getAuthToken(app));
    }

    @Test
    public void exitLogsOutAndFinishes() throws Exception {
        openHome("sales1", "secret", "01");
        // Back on the home screen asks before exiting. Confirming logs out on the server and
        // finishes the activity.
        home.onBackPressed();
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.isFinishing());
        assertTrue(TestServer.server.store.sessions.isEmpty());
        // Exiting keeps the stored user name, unlike the token cleared by logout.
        assertEquals("sales1", SessionManager.newInstance().getUserName(app));
    }

    @Test
    public void expiredSessionEndsOnLogin() throws Exception {
        openHome("sales1", "secret", "01");
        // Emptying the server's sessions makes the next request made with the old token count as
        // expired. The Collections tile makes such a request, so the expiry dialog appears, and
        // its OK button leads to login.
        TestServer.server.store.sessions.clear();
        clickTile(R.string.collections);
        AlertDialog expired = showingDialog();
        assertEquals(app.getString(R.string.session_expired), message(expired));
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
