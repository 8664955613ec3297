/* Stand-in server (see StubServer): the endpoints for statements of account.
 *
 * Tables (data/soa.json). Every figure is computed from them, every age from the document date:
 *  soaAgingSlots  AGE_SLOT, AGE_NAME and the age range FromDays..ToDays (open when null). "All" has no
 *                 range; the unnamed slot holds documents dated ahead, which the app does not list.
 *  soaCustomers   accounts: CompanyCode, CustCode, Name, CustAdd1, CustAdd2, Phone, Fax, Email,
 *                 CurrencyCode, SalesmanCode, SalesmanName, MainAccountCode, ProcID.
 *  soaInvoices    CompanyCode, CustCode, DocNo, DocDate, CreditDays, LPODocRef, DocRef, Amount (with
 *                 VAT) and its VatAmount.
 *  soaReceipts    CompanyCode, CustCode, DocNo, DocDate, Amount, Allocations [{DocNo, Amount}]; the
 *                 part not allocated stays on account.
 *  soaCheques     post-dated (Type "PDC") and security (Type "SECURITY") cheques: RefDocNo,
 *                 ReceiptDate, ChequeDate, PDCChqNo, BankName, PDCAmt, AllocatedTo (an invoice or
 *                 null) and Hold.
 * A seed field XxxDaysAgo becomes the date Xxx that many days before today (negative: ahead).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SoaApi {

    private SoaApi() {
    }

    static void register(StubServer server) {
        datesFromDaysAgo(server.store, "soaInvoices", "soaReceipts", "soaCheques");
        server.route("v4/SOA/GetCustomers", SoaApi::customers);
        server.route("v4/SOA/GetSummary", SoaApi::summary);
        server.route("v4/SOA/GetAllCustomerSummary", req -> {
            Account account = account(req);
            JsonObject slot = slot(req);
            if (account == null || slot == null) {
                return notFound(req, account);
            }
            JsonObject data = new JsonObject();
            data.add("customerInformation", account.information());
            data.add("agingOfOutStandings", account.aging());
            data.add("customerSoaInvoiceList", account.statement(slot));
            data.add("postchequeDetails", account.cheques("PDC"));
            data.add("securityChequeDetails", account.cheques("SECURITY"));
            return Json.ok(data);
        });
        server.route("v4/SOA/GetFilterSummary", req -> {
            Account account = account(req);
            JsonObject slot = slot(req);
            if (account == null || slot == null) {
                return notFound(req, account);
            }
            JsonObject data = new JsonObject();
            data.add("customerSoaInvoiceList", account.statement(slot));
            return Json.ok(data);
        });
        server.route("v4/SOA/PrintSOA", req -> {
            Account account = account(req);
            JsonObject slot = slot(req);
            if (account == null || slot == null) {
                return notFound(req, account);
            }
            return Json.ok(Base64.getEncoder().encodeToString(CollectionApi.pdf(account.printout(slot))));
        });
    }

    /** Turns each seed field XxxDaysAgo of the tables into the date Xxx ("yyyy-MM-dd"). */
    static void datesFromDaysAgo(Store store, String... tables) {
        synchronized (store) {
            for (String table : tables) {
                for (JsonElement e : store.table(table)) {
                    JsonObject record = e.getAsJsonObject();
                    for (String key : new ArrayList<>(record.keySet())) {
                        if (key.endsWith("DaysAgo")) {
                            record.addProperty(key.substring(0, key.length() - 7),
                                    LocalDate.now().minusDays(record.get(key).getAsLong()).toString());
                            record.remove(key);
                        }
                    }
                }
            }
        }
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static String money(double value) {
        return String.format(Locale.US, "%,.2f", Math.round(value * 100) / 100.0 + 0.0);
    }

    /** The company of the request body, else the session's. */
    static String company(Request req) {
        String company = req.str("CompanyCode");
        return company == null || company.isEmpty() ? req.session().companyCode : company;
    }

    /** The company's customer accounts matching the search text (code or name), by name. */
    static List<JsonObject> customers(Store store, String company, String search) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table("soaCustomers")) {
                JsonObject c = e.getAsJsonObject();
                if (company.equals(Json.str(c, "CompanyCode"))
                        && (Json.matches(Json.str(c, "CustCode"), search) || Json.matches(Json.str(c, "Name"), search))) {
                    list.add(c);
                }
            }
        }
        list.sort(Comparator.comparing(c -> Json.str(c, "Name")));
        return list;
    }

    private static JsonElement customers(Request req) {
        req.session();
        JsonArray all = new JsonArray();
        for (JsonObject c : customers(req.store, company(req), req.str("SearchString"))) {
            Account account = new Account(req.store, c);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"CustCode", "Name", "Phone", "Email"}) {
                item.addProperty(key, Json.str(c, key));
            }
            item.addProperty("ProcID", Json.number(c, "ProcID"));
            item.addProperty("BalanceAmount", money(account.gross() - account.onAccount));
            account.balances(item, null);
            JsonArray slots = new JsonArray();
            for (JsonElement s : req.store.table("soaAgingSlots")) {
                JsonObject slot = new JsonObject();
                slot.addProperty("AGE_SLOT", Json.str(s.getAsJsonObject(), "AGE_SLOT"));
                slot.addProperty("AGE_NAME", Json.str(s.getAsJsonObject(), "AGE_NAME"));
                slots.add(slot);
            }
            item.add("AgingSlotList", slots);
            all.add(item);
        }
        int pageNo = req.integer("PageNo", 1);
        JsonArray page = Json.page(all, pageNo, req.integer("PageSize", 0));
        JsonObject reply = Json.ok(page);
        if (page.size() == 0 && pageNo <= 1) {
            reply.addProperty("Message", "No customers found" + (empty(req.str("SearchString")) ? "" : " for \"" + req.str("SearchString") + "\""));
        }
        return reply;
    }

    private static JsonElement summary(Request req) {
        Account account = account(req);
        JsonObject slot = slot(req);
        if (account == null || slot == null) {
            return notFound(req, account);
        }
        JsonObject data = new JsonObject();
        account.balances(data, slot);
        return Json.ok(data);
    }

    /** The account of the request's CustCode in its company, or null. */
    private static Account account(Request req) {
        req.session();
        String company = company(req);
        for (JsonObject c : customers(req.store, company, null)) {
            if (Json.str(c, "CustCode").equalsIgnoreCase(String.valueOf(req.str("CustCode")))) {
                return new Account(req.store, c);
            }
        }
        return null;
    }

    /** The request's aging slot ("All" when none is given), or null for an unknown one. */
    private static JsonObject slot(Request req) {
        String code = req.str("AgingSlot");
        for (JsonElement e : req.store.table("soaAgingSlots")) {
            JsonObject slot = e.getAsJsonObject();
            if (code == null || code.isEmpty() ? slot.get("FromDays").isJsonNull() && slot.get("ToDays").isJsonNull()
                    : code.equals(Json.str(slot, "AGE_SLOT"))) {
                return slot;
            }
        }
        return null;
    }

    private static JsonElement notFound(Request req, Account account) {
        return account == null ? Json.fail("Customer " + req.str("CustCode") + " not found")
                : Json.fail("Unknown aging slot " + req.str("AgingSlot"));
    }

    /** One customer's documents and the figures computed from them. */
    static final class Account {

        final JsonObject customer;
        final List<JsonObject> invoices = new ArrayList<>();
        final List<JsonObject> receipts = new ArrayList<>();
        final List<JsonObject> cheques = new ArrayList<>();
        /** Outstanding amount of each invoice: its amount less the receipts allocated to it. */
        final Map<String, Double> outstanding = new HashMap<>();
        /** Receipts not allocated to any invoice. */
        double onAccount;
        final JsonArray slotTable;

        Account(Store store, JsonObject customer) {
            this.customer = customer;
            synchronized (store) {
                collect(store, "soaInvoices", invoices);
                collect(store, "soaReceipts", receipts);
                collect(store, "soaCheques", cheques);
                slotTable = store.table("soaAgingSlots").deepCopy();
            }
            invoices.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "DocDate")).thenComparing(d -> Json.str(d, "DocNo")));
            for (JsonObject invoice : invoices) {
                outstanding.put(Json.str(invoice, "DocNo"), Json.number(invoice, "Amount"));
            }
            for (JsonObject receipt : receipts) {
                double left = Json.number(receipt, "Amount");
                for (JsonElement a : receipt.getAsJsonArray("Allocations")) {
                    String docNo = Json.str(a.getAsJsonObject(), "DocNo");
                    double amount = Math.min(Json.number(a.getAsJsonObject(), "Amount"), left);
                    if (outstanding.containsKey(docNo)) {
                        outstanding.put(docNo, outstanding.get(docNo) - amount);
                        left -= amount;
                    }
                }
                receipt.addProperty("Unallocated", left);
                onAccount += left;
            }
        }

        private void collect(Store store, String table, List<JsonObject> into) {
            for (JsonElement e : store.table(table)) {
                JsonObject d = e.getAsJsonObject();
                if (Json.str(customer, "CompanyCode").equals(Json.str(d, "CompanyCode"))
                        && Json.str(customer, "CustCode").equals(Json.str(d, "CustCode"))) {
                    into.add(d.deepCopy());
                }
            }
        }

        static long age(JsonObject document) {
            return ChronoUnit.DAYS.between(LocalDate.parse(Json.str(document, "DocDate").substring(0, 10)), LocalDate.now());
        }

        static boolean inSlot(JsonObject slot, long age) {
            return (slot.get("FromDays").isJsonNull() || age >= slot.get("FromDays").getAsLong())
                    && (slot.get("ToDays").isJsonNull() || age <= slot.get("ToDays").getAsLong());
        }

        double balance(JsonObject invoice) {
            return outstanding.get(Json.str(invoice, "DocNo"));
        }

        /** Outstanding of the invoices in the slot (all for "All"), or their VAT part. */
        double bucket(JsonObject slot, boolean vat) {
            double sum = 0;
            for (JsonObject invoice : invoices) {
                if (inSlot(slot, age(invoice))) {
                    sum += vat ? Json.number(invoice, "VatAmount") * balance(invoice) / Json.number(invoice, "Amount") : balance(invoice);
                }
            }
            return sum;
        }

        double gross() {
            return bucket(slotAll(), false);
        }

        private static JsonObject slotAll() {
            JsonObject all = new JsonObject();
            all.add("FromDays", com.google.gson.JsonNull.INSTANCE);
            all.add("ToDays", com.google.gson.JsonNull.INSTANCE);
            return all;
        }

        /** Post-dated cheques: all, or those allocated / unallocated and held / not. */
        double pdc(Boolean allocated, Boolean hold) {
            double sum = 0;
            for (JsonObject cheque : cheques) {
                boolean isAllocated = !empty(Json.str(cheque, "AllocatedTo"));
                if ("PDC".equals(Json.str(cheque, "Type")) && (allocated == null || allocated == isAllocated)
                        && (hold == null || hold == cheque.get("Hold").getAsBoolean())) {
                    sum += Json.number(cheque, "PDCAmt");
                }
            }
            return sum;
        }

        /** AgingBal of the slot (all when null), GrossOutStanding, PDCPaid, NetBalance. */
        void balances(JsonObject into, JsonObject slot) {
            into.addProperty("AgingBal", money(slot == null ? gross() : bucket(slot, false)));
            into.addProperty("GrossOutStanding", money(gross()));
            into.addProperty("PDCPaid", money(pdc(null, null)));
            into.addProperty("NetBalance", money(gross() - pdc(null, null)));
        }

        JsonObject information() {
            JsonObject info = new JsonObject();
            info.addProperty("CustName", Json.str(customer, "Name"));
            for (String key : new String[]{"CustAdd1", "CustAdd2", "CurrencyCode", "SalesmanCode", "SalesmanName", "Phone", "Fax", "Email", "MainAccountCode"}) {
                info.addProperty(key, Json.str(customer, key));
            }
            info.addProperty("TotalOutstanding", money(gross()));
            info.addProperty("AllocatedPDC", money(pdc(true, false)));
            info.addProperty("AllocatedPDCHold", money(pdc(true, true)));
            info.addProperty("UnAllocatedPDC", money(pdc(false, false)));
            info.addProperty("UnAllocatedPDCHold", money(pdc(false, true)));
            info.addProperty("BalanceNetofPDC", money(gross() - pdc(true, false) - pdc(false, false)));
            return info;
        }

        /** The named aging slots with a range, their outstanding and its VAT; on account and net. */
        JsonObject aging() {
            JsonObject aging = new JsonObject();
            JsonArray slots = new JsonArray();
            for (JsonObject slot : namedRanges()) {
                JsonObject s = new JsonObject();
                s.addProperty("AGE_SLOT", Json.str(slot, "AGE_SLOT"));
                s.addProperty("AGE_NAME", Json.str(slot, "AGE_NAME"));
                s.addProperty("AGE_SLOT_BAL", money(bucket(slot, false)));
                s.addProperty("SAS_TAX_OUT_BAL", money(bucket(slot, true)));
                slots.add(s);
            }
            aging.addProperty("NET_BALANCE", money(gross() - onAccount));
            aging.addProperty("ON_ACC", money(-onAccount));
            aging.addProperty("SAS_TAX_AMT", money(bucket(slotAll(), true)));
            aging.add("slotsWisDetailsDTO", slots);
            return aging;
        }

        List<JsonObject> namedRanges() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : slotTable) {
                JsonObject slot = e.getAsJsonObject();
                if (!empty(Json.str(slot, "AGE_NAME")) && !slot.get("FromDays").isJsonNull()) {
                    list.add(slot);
                }
            }
            return list;
        }

        /**
         * The statement lines in date order with a running balance (Dr less Cr): every invoice and
         * receipt for "All", else the outstanding invoices whose age falls in the slot.
         */
        JsonArray statement(JsonObject slot) {
            boolean all = slot.get("FromDays").isJsonNull() && slot.get("ToDays").isJsonNull();
            List<JsonObject> documents = new ArrayList<>(invoices);
            if (all) {
                documents.addAll(receipts);
            }
            documents.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "DocDate")).thenComparing(d -> Json.str(d, "DocNo")));
            JsonArray lines = new JsonArray();
            double cumulative = 0;
            for (JsonObject d : documents) {
                boolean invoice = invoices.contains(d);
                if (!all && (balance(d) <= 0 || !inSlot(slot, age(d)))) {
                    continue;
                }
                double dr = invoice ? Json.number(d, "Amount") : 0;
                double cr = invoice ? 0 : Json.number(d, "Amount");
                cumulative += dr - cr;
                JsonObject line = new JsonObject();
                line.addProperty("DocNo", Json.str(d, "DocNo"));
                line.addProperty("DocDate", Json.str(d, "DocDate"));
                line.addProperty("Age", String.valueOf(age(d)));
                line.addProperty("Dr", money(dr));
                line.addProperty("Cr", money(cr));
                line.addProperty("BalAmt", money(invoice ? balance(d) : -Json.number(d, "Unallocated")));
                line.addProperty("CumulativeBal", money(cumulative));
                double pdcAmount = 0;
                String pdcDate = "", chequeNo = "";
                for (JsonObject cheque : cheques) {
                    if (invoice && "PDC".equals(Json.str(cheque, "Type")) && Json.str(d, "DocNo").equals(Json.str(cheque, "AllocatedTo"))) {
                        pdcAmount += Json.number(cheque, "PDCAmt");
                        pdcDate = Json.str(cheque, "ChequeDate");
                        chequeNo = Json.str(cheque, "PDCChqNo");
                    }
                }
                line.addProperty("PDCAllAmt", money(pdcAmount));
                line.addProperty("PDCDate", pdcDate);
                line.addProperty("ChequeNo", chequeNo);
                line.addProperty("LPODocRef", invoice ? Json.str(d, "LPODocRef") : "");
                line.addProperty("DueDate", invoice ? LocalDate.parse(Json.str(d, "DocDate")).plusDays(Json.integer(d, "CreditDays", 0)).toString() : "");
                line.addProperty("DocRef", invoice ? Json.str(d, "DocRef") : "");
                line.addProperty("RecordNumber", Json.str(d, "DocNo"));
                lines.add(line);
            }
            return lines;
        }

        /** The post-dated or security cheques as the app lists them. */
        JsonArray cheques(String type) {
            JsonArray list = new JsonArray();
            for (JsonObject cheque : cheques) {
                if (type.equals(Json.str(cheque, "Type"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"RefDocNo", "ReceiptDate", "ChequeDate", "PDCChqNo", "BankName"}) {
                        row.addProperty(key, Json.str(cheque, key));
                    }
                    row.addProperty("RevisedDueDate", Json.str(cheque, "ChequeDate"));
                    boolean allocated = !empty(Json.str(cheque, "AllocatedTo"));
                    row.addProperty("Status", "SECURITY".equals(type) ? "Security"
                            : (allocated ? "Allocated to " + Json.str(cheque, "AllocatedTo") : "Unallocated")
                            + (cheque.get("Hold").getAsBoolean() ? ", on hold" : ""));
                    row.addProperty("PDCAmt", money(Json.number(cheque, "PDCAmt")));
                    list.add(row);
                }
            }
            return list;
        }

        /** The lines of the printed statement. */
        List<String> printout(JsonObject slot) {
            List<String> lines = new ArrayList<>();
            JsonObject info = information();
            lines.add("STATEMENT OF ACCOUNT as on " + LocalDate.now());
            lines.add(Json.str(customer, "Name") + " (" + Json.str(customer, "CustCode") + ")");
            lines.add(Json.str(customer, "CustAdd1") + Json.str(customer, "CustAdd2"));
            lines.add("Salesman: " + Json.str(customer, "SalesmanCode") + "-" + Json.str(customer, "SalesmanName")
                    + "    Currency: " + Json.str(customer, "CurrencyCode") + "    Aging slot: " + Json.str(slot, "AGE_NAME"));
            lines.add("");
            lines.add("Total outstanding: " + Json.str(info, "TotalOutstanding") + "    PDC: " + money(pdc(null, null))
                    + "    Balance net of PDC: " + Json.str(info, "BalanceNetofPDC"));
            for (JsonObject s : namedRanges()) {
                lines.add(String.format(Locale.US, "  %-14s %12s", Json.str(s, "AGE_NAME"), money(bucket(s, false))));
            }
            lines.add("On account: " + money(-onAccount) + "    Net balance: " + money(gross() - onAccount));
            lines.add("");
            lines.add(String.format(Locale.US, "%-12s %-10s %5s %12s %12s %12s %12s", "Date", "Doc no", "Age", "Debit", "Credit", "Balance", "Cumulative"));
            for (JsonElement e : statement(slot)) {
                JsonObject l = e.getAsJsonObject();
                lines.add(String.format(Locale.US, "%-12s %-10s %5s %12s %12s %12s %12s", Json.str(l, "DocDate"), Json.str(l, "DocNo"),
                        Json.str(l, "Age"), Json.str(l, "Dr"), Json.str(l, "Cr"), Json.str(l, "BalAmt"), Json.str(l, "CumulativeBal")));
            }
            return lines;
        }
    }
}
