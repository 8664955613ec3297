/*
 * Robolectric tests of a customer's statement of account. Each test starts the server and signs in
 * sales1 for company 01. It then reaches SOADetailsActivity the way a user would: it searches the
 * customer list, clicks the single result and builds the activity from the intent that the click
 * recorded. The checks cover the customer and aging cards, the invoice list and its age-slot
 * filter, and the cheque lists that open over the statement. They also cover the email share with
 * its cached PDF and the path from a multi-invoice selection to CollectionActivity. Some replies
 * arrive off the test thread, so the tests poll with waitUntil and wait for TestServer.answered
 * before changing a request.
 */
package com.garrilia.products.sp.ui.soa.details;

import static com.garrilia.products.sp.TestServer.message;
import static com.garrilia.products.sp.TestServer.nextStarted;
import static com.garrilia.products.sp.TestServer.row;
import static com.garrilia.products.sp.TestServer.showingDialog;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ActionMode;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.ui.soa.SOAListActivity;
import com.garrilia.products.sp.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.Json;

@RunWith(RobolectricTestRunner.class)
public class SoaStatementTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SOADetailsActivity details;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("sales1", "secret", "01");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Searches the customer list and opens the statement of the one customer found. */
    private void open(String customer) throws Exception {
        SOAListActivity list = Robolectric.buildActivity(SOAListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.soa_customers_list_recycler_view);
        // More than one row means the unfiltered list has loaded. Its pending answers are then
        // awaited so that none of them lands after the search result.
        waitUntil(() -> rows.getAdapter().getItemCount() > 1);
        TestServer.answered();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(customer, true);
        // The test waits for the row's view holder as well as the count, because clicking needs a
        // bound view.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Under Robolectric the click only records the intent, so the details activity is built
        // from that recorded intent.
        details = Robolectric.buildActivity(SOADetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The email button becoming visible is the signal that the statement has loaded.
        waitUntil(() -> details.findViewById(R.id.soa_details_email_soa).getVisibility() == View.VISIBLE);
    }

    private String shown(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private RecyclerView invoices() {
        return details.findViewById(R.id.soa_details_invoice_list);
    }

    private View invoice(int position) throws InterruptedException {
        return row(invoices(), position);
    }

    @Test
    public void statementShowsTheCustomerCardAgingCardAndInvoices() throws Exception {
        open("Al Noor");
        // The customer card starts collapsed, and tapping its header expands it.
        assertEquals(View.GONE, details.findViewById(R.id.soa_details_title_expandable_layout).getVisibility());
        details.findViewById(R.id.soa_details_title_layout).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.soa_details_title_expandable_layout).getVisibility());
        assertEquals("Al Noor Trading", shown(R.id.soa_details_customer_title));
        assertEquals("C1001 13010001", shown(R.id.soa_details_customer_internal_reference_number));
        assertEquals("S001-Sam Seller", shown(R.id.soa_details_customer_salesman));
        // Balance net of PDC is the total outstanding minus the allocated PDC: 16,600.00 −
        // 3,000.00 = 13,600.00. The unallocated 2,500.00 on hold is not taken off.
        assertEquals("16,600.00", shown(R.id.soa_details_customer_total_outstanding));
        assertEquals("3,000.00", shown(R.id.soa_details_customer_allocated_pdc));
        assertEquals("2,500.00", shown(R.id.soa_details_customer_un_allocated_pdc_hold));
        assertEquals("13,600.00", shown(R.id.soa_details_customer_balance_net_pdc));

        details.findViewById(R.id.soa_details_aging_of_outstanding_title_layout).performClick();
        // The aging net balance is the total outstanding plus the on-account amount: 16,600.00 +
        // (−1,500.00) = 15,100.00.
        assertEquals("15,100.00", shown(R.id.soa_details_aging_of_outstanding_net_balance_including_vat));
        assertEquals("-1,500.00", shown(R.id.soa_details_aging_of_outstanding_on_account_including_vat));
        assertEquals("31-60 days", shown(R.id.soa_details_aging_of_outstanding_thirty_sixty_title));
        assertEquals("6,000.00", shown(R.id.soa_details_aging_of_outstanding_thirty_sixty_including_vat));
        assertEquals("285.71", shown(R.id.soa_details_aging_of_outstanding_thirty_sixty_vat));
        assertEquals("1,000.00", shown(R.id.soa_details_aging_of_outstanding_over_one_fifty_including_vat));

        // Four invoices and two receipts, with the running balance ending at the net balance
        assertEquals(6, invoices().getAdapter().getItemCount());
        assertEquals("SI-1001", text(invoice(0), R.id.soa_details_invoice_document_number));
        // Row 5 is the last of the six rows.
        assertEquals("15,100.00", text(invoice(5), R.id.soa_details_invoice_cumulative_balance));
    }

    @Test
    public void theToolbarSlotFiltersTheInvoices() throws Exception {
        open("Al Noor");
        Spinner slots = details.findViewById(R.id.soa_details_toolbar_aging_spinner);
        // Slot 2 leaves only SI-1003, whose age of 45 falls in the 31-60 days bucket named on the
        // aging card.
        slots.setSelection(2);
        waitUntil(() -> invoices().getAdapter().getItemCount() == 1);
        assertEquals("SI-1003", text(invoice(0), R.id.soa_details_invoice_document_number));
        assertEquals("45", text(invoice(0), R.id.soa_details_invoice_age));

        // Robolectric's spinner reports each pick twice, so two requests go out for slot 2; both
        // are answered before slot 3 is picked, so neither can land after slot 3's answer.
        TestServer.answered();
        slots.setSelection(3);
        // Slot 3 matches no invoice, so the whole invoice card is hidden rather than shown empty.
        waitUntil(() -> details.findViewById(R.id.soa_details_invoice_list_card).getVisibility() == View.GONE);
    }

    @Test
    public void postDatedAndSecurityChequesOpenOverTheStatement() throws Exception {
        open("Al Noor");
        details.findViewById(R.id.soa_details_post_dated_cheque_title_layout).performClick();
        RecyclerView cheques = details.findViewById(R.id.soa_details_cheque_list);
        // Two post-dated cheques: the first is allocated to an invoice, and the second carries the
        // 2,500.00 shown on the customer card as unallocated PDC on hold.
        assertEquals(2, cheques.getAdapter().getItemCount());
        waitUntil(() -> cheques.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Allocated to SI-1002", text(cheques.findViewHolderForAdapterPosition(0).itemView, R.id.soa_details_cheque_status));
        assertEquals("2,500.00", text(cheques.findViewHolderForAdapterPosition(1).itemView, R.id.soa_details_cheque_pdc_amount));

        // Back closes the cheque list that opened over the statement. The test then waits until
        // the statement's security cheque header can be found again.
        details.onBackPressed();
        waitUntil(() -> details.findViewById(R.id.soa_details_security_cheque_title_layout) != null);
        details.findViewById(R.id.soa_details_security_cheque_title_layout).performClick();
        // The security cheque list reuses the same list id and holds one cheque.
        RecyclerView security = details.findViewById(R.id.soa_details_cheque_list);
        assertEquals(1, security.getAdapter().getItemCount());
    }

    @Test
    public void emailSharesTheStatementPdfAndWarnsWithoutAnAddress() throws Exception {
        // Registers an activity that accepts ACTION_SEND for text/plain, so that the share intent
        // has something to resolve to.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);

        open("Al Noor");
        details.findViewById(R.id.soa_details_email_soa).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertArrayEquals(new String[]{"accounts@alnoor.example"}, share.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is "SOA as on", the current date, then the customer name and the salesman
        // name.
        assertEquals("SOA as on " + DateUtils.getCurrentDate() + "-Al Noor Trading Sam Seller", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The PDF is cached under the customer code and the current date. ISO-8859-1 maps each
        // byte to one character, so the "%PDF-" header can be compared as text.
        File pdf = new File(app.getCacheDir(), "C1001_SOA_" + DateUtils.getCurrentDate() + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        // Palm Grove has no email address, so a warning comes first. Confirming it still shares,
        // with a single empty address.
        open("Palm Grove");
        details.findViewById(R.id.soa_details_email_soa).performClick();
        AlertDialog noAddress = showingDialog();
        assertEquals(app.getString(R.string.alert_message_soa_invalid_email_address), message(noAddress));
        noAddress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new String[]{""}, nextStarted().getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A reply without a document warns instead of failing
        TestServer.server.route("v4/SOA/PrintSOA", req -> {
            // Json.ok(null) builds a success reply, and removing its Data key leaves a reply that
            // carries no document.
            com.google.gson.JsonObject reply = Json.ok(null);
            reply.remove("Data");
            return reply;
        });
        details.findViewById(R.id.soa_details_email_soa).performClick();
        // The new dialog has to be a different one from the earlier address warning, and it has to
        // be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != noAddress && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.alert_message_unable_to_download_soa_document), message(showingDialog()));
    }

    @Test
    public void selectedInvoicesOpenTheCollectionListOnce() throws Exception {
        open("Al Noor");
        // A second long click on the same row leaves it selected once. After the click on row 1,
        // the mode title reads 2.
        invoice(0).performLongClick();
        invoice(0).performLongClick();
        invoice(1).performClick();
        // The action mode is held in a private field of the fragment, so it is read by reflection
        // to get its title and menu.
        Field modeField = SoaDetailsFragment.class.getDeclaredField("selectionActionMode");
        modeField.setAccessible(true);
        SoaDetailsFragment fragment = (SoaDetailsFragment) details.getSupportFragmentManager().findFragmentByTag("SOADetailsFragment");
        ActionMode mode = (ActionMode) modeField.get(fragment);
        assertEquals("2", mode.getTitle().toString());
        // Running the create-PDC action starts CollectionActivity with the selected invoices as a
        // parcelable list extra.
        mode.getMenu().performIdentifierAction(R.id.menu_soa_details_invoice_selection_create_pdc, 0);
        Intent collections = shadowOf(app).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), collections.getComponent().getClassName());
        ArrayList<LedgerEntry> selected = collections.getParcelableArrayListExtra("SOA_SELECTED_INVOICE_LIST");
        assertEquals(2, selected.size());
        // Index 1 holds SI-1002, from row 1. Row 0 is therefore counted once, at index 0.
        assertEquals("SI-1002", selected.get(1).getDocNo());

        // A later selection starts afresh
        invoice(3).performLongClick();
        ((ActionMode) modeField.get(fragment)).getMenu().performIdentifierAction(R.id.menu_soa_details_invoice_selection_create_pdc, 0);
        selected = shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra("SOA_SELECTED_INVOICE_LIST");
        // Only row 3, SI-1003, is sent, so nothing from the earlier selection is carried over.
        assertEquals(1, selected.size());
        assertEquals("SI-1003", selected.get(0).getDocNo());
    }
}
