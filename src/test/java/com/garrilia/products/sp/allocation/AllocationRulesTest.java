/*
 * Checks what AllocationPresenter lets a match take, through a proxy view that records what it is
 * shown under the method's name. Each test builds cheque or cash collections, makes a presenter
 * over two invoices (SI-1 with 1,000.00 left, SI-2 with 500.00) and drives onMatchChanged /
 * onAmountChanged by row index. The recorded texts and error messages are then compared. The
 * invoice objects are shared by every presenter within a test, so matches one presenter makes are
 * seen by the next; setUp's two-decimal currency sets the rounding checked below.
 */
package com.garrilia.products.sp.allocation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.PostDatedChequeHeader;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.model2.TransactionHeader;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a match may take: the invoice's balance left by other cheques, the cheque or cash amount, rounding. */
@RunWith(RobolectricTestRunner.class)
public class AllocationRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Latest text per view method; the two row setters are keyed by name plus row index, as in
     * "setMatchAmount0".
     */
    private final Map<String, String> shown = new HashMap<>();
    /**
     * Every error-dialog message, in the order shown.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * Rows the presenter loads; each starts with an empty item list that matches are attached to.
     */
    private final ArrayList<LedgerEntry> invoices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so the saved session goes to this test's application.
        Field instance = PreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The session as the app keeps it after a login to company 01 (AED, two decimals)
        SessionManager.saveLoginResponse(app, "{\"Data\":{\"UserId\":\"sales1\",\"CurrencyDecimal\":2,\"CurrencyCOde\":\"AED\"}}");
        SessionManager.saveSelectedCompanyOnLogin(app, "01");
        // BalAmt is a display string with a thousands separator, as the server sends it.
        for (String json : new String[]{"{\"DocNo\":\"SI-1\",\"BalAmt\":\"1,000.00\",\"RecordNumber\":\"1\"}",
                "{\"DocNo\":\"SI-2\",\"BalAmt\":\"500.00\",\"RecordNumber\":\"2\"}"}) {
            LedgerEntry invoice = new Gson().fromJson(json, LedgerEntry.class);
            // Gson leaves fields missing from the JSON null, so the item list is set explicitly
            // before matching adds to it.
            invoice.setItems(new ArrayList<>());
            invoices.add(invoice);
        }
    }

    /** The presenter over a view that records what it is shown. */
    private AllocationPresenter presenter(PaymentCollections source) {
        AllocationPresenter presenter = new AllocationPresenter(null, invoices, source, false, "01");
        // The proxy returns null for every method except getContext, so a view method with a
        // primitive return type would fail when unboxed.
        presenter.attachView((OutstandingInvoiceView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OutstandingInvoiceView.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("getContext")) {
                        return app;
                    } else if (name.equals("showErrorDialog")) {
                        errors.add((String) args[0]);
                    } else if (name.equals("setMatchAmount") || name.equals("setBalanceAmount")) {
                        shown.put(name + args[0], (String) args[1]);
                    } else if (args != null && args.length == 1 && args[0] instanceof String) {
                        shown.put(name, (String) args[0]);
                    }
                    return null;
                }));
        // Loaded after attachView because loading reports to the view.
        presenter.loadInvoices();
        return presenter;
    }

    /**
     * An empty list the presenter appends its matches to.
     */
    private static ChequeDetail matches() {
        ChequeDetail detail = new ChequeDetail();
        detail.setMatchedInvoices(new ArrayList<>());
        return detail;
    }

    /**
     * Both amount fields carry the same value; String.valueOf(800.0) gives "800.0".
     */
    private static PostDatedCheque cheque(String number, double amount) {
        ReceiptHeader header = new ReceiptHeader();
        header.setMatchDetails(matches());
        PostDatedCheque cheque = new PostDatedCheque();
        cheque.setChequeNo(number);
        cheque.setFcAmt(amount);
        cheque.setBankFcAmt(String.valueOf(amount));
        cheque.setMatchDetailsHeader(header);
        return cheque;
    }

    private String error(int message) {
        return app.getString(message);
    }

    @Test
    public void eachChequeTakesWhatTheInvoiceHasLeftAfterTheOtherCheques() {
        PostDatedCheque first = cheque("1001", 800), second = cheque("1002", 1000);
        PostDatedChequeHeader header = new PostDatedChequeHeader();
        header.setChequeDetails(new ArrayList<>(Arrays.asList(first, second)));
        PaymentCollections source = new PaymentCollections();
        source.setConfirmed(true);
        source.setChequeCollection(header);

        first.setActive(true);
        // Cheque 1001 (800) against SI-1 (1,000): the match takes the whole cheque, leaving 1,000
        // − 800 = 200 and nothing unmatched.
        presenter(source).onMatchChanged(0, true);
        assertEquals("800.0", shown.get("setMatchAmount0"));
        assertEquals("200.0", shown.get("setBalanceAmount0"));
        assertEquals("0.00", shown.get("setUnmatchedAmount"));

        first.setActive(false);
        second.setActive(true);
        AllocationPresenter presenter = presenter(source);
        // With 1002 active, SI-1 offers only the 200 that 1001's 800 left, not the cheque's 1,000.
        presenter.onMatchChanged(0, true);
        assertEquals("200.0", shown.get("setMatchAmount0"));
        // 800 + 200 now cover SI-1's 1,000 balance.
        assertEquals(0.0, invoices.get(0).calculateTotalOutstanding(), 0.001);
        // 250 exceeds the 200 left, so the error is shown and the row's amount resets to "0".
        presenter.onAmountChanged(0, "250");
        assertEquals(error(R.string.alert_matching_amount_can_not_greater_than_invoice_balance_amount), errors.get(0));
        assertEquals("0", shown.get("setMatchAmount0"));

        presenter.onAmountChanged(1, "500");
        presenter.onAmountChanged(0, "200");
        // 500 on SI-2 plus 200 on SI-1 make 700 of the 1,000 cheque, leaving 300; row amounts show
        // Double text ("200.0"), totals two decimals with grouping.
        assertEquals("700.00", shown.get("setMatchedInvoices"));
        assertEquals("300.00", shown.get("setUnmatchedAmount"));
        assertEquals("1,000.00", shown.get("setTotalCollection"));
        // The edit screen's per-company figure counts only this company's matches of the full balance
        assertEquals(0.0, invoices.get(1).calculateOutstandingByType("01"), 0.001);
        assertEquals(500.0, invoices.get(1).calculateOutstandingByType("02"), 0.001);

        // Unticking drops the match and detaches the cheque from the invoice
        presenter.onMatchChanged(1, false);
        assertEquals(0, invoices.get(1).getItems().size());
        // Back to 1,000 − 200, the 200 still on SI-1; the error count stays 1, so unticking raised
        // nothing.
        assertEquals("800.00", shown.get("setUnmatchedAmount"));
        assertEquals(1, errors.size());
    }

    @Test
    public void cashMatchesRoundToTheCurrencyAndRetickingCountsTheLinesOwnMatchBack() {
        TransactionDetail cash = new TransactionDetail();
        cash.setFcAmt(100.0);
        ChequeDetail detail = matches();
        ReceiptHeader header = new ReceiptHeader();
        header.setMatchDetails(detail);
        cash.setMatchDetailsHeader(header);
        TransactionHeader collection = new TransactionHeader();
        collection.setCashDetails(cash);
        PaymentCollections source = new PaymentCollections();
        source.setCashCollection(collection);

        AllocationPresenter presenter = presenter(source);
        // 37.504 rounds to 37.5 at two decimals; SI-1 shows 1,000 − 37.5 = 962.5 and the 100 cash
        // leaves 62.50.
        presenter.onAmountChanged(0, "37.504");
        assertEquals(37.5, detail.getMatchedInvoices().get(0).getMatchAmt(), 0);
        assertEquals("962.5", shown.get("setBalanceAmount0"));
        assertEquals("62.50", shown.get("setUnmatchedAmount"));

        // Ticking the same row makes the line's own 37.5 available again, so it takes the full 100
        // rather than 62.5.
        presenter.onMatchChanged(0, true);
        assertEquals("100.0", shown.get("setMatchAmount0"));
        assertEquals("0.00", shown.get("setUnmatchedAmount"));

        // Nothing is left of the 100 cash, so 10 on SI-2 is refused and no second match is added;
        // the error list has exactly one entry, so the earlier steps raised none.
        presenter.onAmountChanged(1, "10");
        assertEquals(Arrays.asList(error(R.string.alert_matching_amount_can_not_greater_than_total_amount)), errors);
        assertEquals(1, detail.getMatchedInvoices().size());
    }
}
