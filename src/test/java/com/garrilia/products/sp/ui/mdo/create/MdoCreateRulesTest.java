/*
 * Checks the MDO entry screen's validation and its handling of location and company switches. Each
 * test starts the server signed in at DXB and opens the screen through MdoCreateScreen, which
 * waits for the header lists. Save-draft answers are read as exactly one new dialog each. Switches
 * are confirmed in their dialog, and then the test waits for the rebuilt pages' lists.
 */
package com.garrilia.products.sp.ui.mdo.create;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.dialogAfter;
import static com.garrilia.products.sp.TestServer.dialogsShown;
import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.press;
import static com.garrilia.products.sp.TestServer.settle;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdoCreateRulesTest {

    private MdoCreateScreen screen;

    @Before
    public void setUp() throws Exception {
        // Starts the server with a signed-in session whose location is DXB, so the header loads
        // DXB's lists.
        TestServer.startSignedIn("DXB");
        screen = new MdoCreateScreen(new Intent(APP, MDOItemEntryActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    /** Saves a draft from the header page and returns the one message that answers it. */
    private String saveDraftMessage() throws InterruptedException {
        int before = dialogsShown();
        screen.view(R.id.atv_SaveDraftMDO).performClick();
        settle();
        assertEquals(before + 1, dialogsShown());
        androidx.appcompat.app.AlertDialog dialog = dialogAfter(before);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return message(dialog);
    }

    private String string(int id) {
        return APP.getString(id);
    }

    @Test
    public void eachGapOfTheHeaderAndItemsIsReportedOnceInTurn() throws Exception {
        // Validation stops at the first gap. Filling each field in turn exposes the next message,
        // in the order the header checks them.
        assertEquals(string(R.string.mdo_no_transaction_type_error), saveDraftMessage());
        screen.select(R.id.acs_TXNType, 1);
        assertEquals(string(R.string.mdo_no_transport_type_error), saveDraftMessage());
        screen.select(R.id.acs_TransactionType, 1);
        assertEquals(string(R.string.mdo_vehicle_no_error), saveDraftMessage());
        screen.pick(R.id.layout_action_vehicle_no, "DXB", 0);
        assertEquals(string(R.string.mdo_customer_error), saveDraftMessage());
        screen.pick(R.id.layout_action_customer, "desert", 0);
        assertEquals(string(R.string.mdo_no_do_location_error), saveDraftMessage());
        screen.select(R.id.acs_DOLocation, 3);
        assertEquals(string(R.string.mdo_route_error), saveDraftMessage());
        screen.select(R.id.acs_routes, 2);
        assertEquals(string(R.string.mdo_remarks_no_error), saveDraftMessage());
        screen.type(R.id.aet_Remarks, "Call on arrival");
        assertEquals(string(R.string.mdo_driver_name_error), saveDraftMessage());
        screen.type(R.id.aet_DriverName, "Ali Khan");
        // A two-digit mobile number gets past the driver-name check but fails the mobile check.
        screen.type(R.id.aet_DriverMobileNumber, "12");
        assertEquals(string(R.string.mdo_mobile_no_error), saveDraftMessage());
        screen.type(R.id.aet_DriverMobileNumber, "0501234567");
        // Once the header is complete, the only remaining gap is the empty item list.
        assertEquals(string(R.string.mdo_item_error), saveDraftMessage());
    }

    @Test
    public void aLocationOrCompanyChangeRebuildsFreshPagesForTheNewChoice() throws Exception {
        screen.select(R.id.acs_TXNType, 1);
        // Changing the delivery location asks for confirmation first. The lists reload only after
        // the positive answer.
        int before = dialogsShown();
        ((Spinner) screen.view(R.id.acs_mdo_delivery_location_code_spinner)).setSelection(1);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        // The rebuilt page holds SHJ's two routes and a reloaded transaction-type list. Its
        // selection is back at position 0, the prompt.
        waitUntil(() -> ((Spinner) screen.view(R.id.acs_routes)).getCount() == 2
                && ((Spinner) screen.view(R.id.acs_TXNType)).getCount() > 1);
        assertEquals(0, ((Spinner) screen.view(R.id.acs_TXNType)).getSelectedItemPosition());
        assertEquals("01 | SHJ", screen.text(R.id.home_expand_collapse_applied_filters));
        ((ViewPager) screen.view(R.id.vp_MDONewEntry)).setCurrentItem(1);
        settle();

        before = dialogsShown();
        ((Spinner) screen.view(R.id.acs_mdo_company_code_spinner)).setSelection(1);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        // The pages are rebuilt once the switch is answered, so they load company 02's lists.
        waitUntil(() -> ((Spinner) screen.view(R.id.acs_DOLocation)).getCount() == 2
                && ((Spinner) screen.view(R.id.acs_TXNType)).getCount() > 1);
        // and its listeners are attached once its lists are in
        settle();
        assertEquals("02 | MCT", screen.text(R.id.home_expand_collapse_applied_filters));
        screen.select(R.id.acs_TXNType, 1);
        screen.pick(R.id.layout_action_customer, "muscat", 0);
        // The customer search now returns company 02's customers, shown as code and name.
        assertEquals("C900 - Muscat Supplies", screen.text(R.id.sv_customer));
    }
}
