/* Stand-in server (see StubServer): the endpoints for collections.
 *
 * Tables (data/collections.json):
 *  collections          one record a collection: ReceiptNumber, DocumentNumber (0 until approved),
 *                       CompanyCode, LocationCode, SalesmanCode, SalesmanName, CollectionType
 *                       ("CASH"|"PDC"), Status ("Pending"|"Approved"|"Voided") and Collection, the
 *                       PaymentCollections object GetAllCollectionDetail answers (ChequeCollection
 *                       or CashCollection). COLH_APPR_FLAG_NUM is 2 while pending, 3 approved, 4 voided.
 *  collectionCustomers  CustomerDetails records (CustCode, Name, Phone, Email, AccountantEmail,
 *                       BalanceAmount, SalesmanCode, ProcID, IsMiscellaneousCustomer, CompanyCode).
 *  collectionInvoices   outstanding invoices (CompanyCode, CustCode, DocNo, DocDate, DocRef, DocAmt,
 *                       BalAmt, RecordNumber); approving a collection takes its matches off BalAmt.
 *  collectionGuids      GUIDs issued by v4/Account/GetGuid (GUID, UserName, Used).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class CollectionApi {

    static final int PENDING = 2, APPROVED = 3, VOIDED = 4;

    private CollectionApi() {
    }

    static void register(StubServer server) {
        server.route("v4/Account/GetGuid", req -> {
            req.session();
            JsonObject g = new JsonObject();
            g.addProperty("GUID", UUID.randomUUID().toString());
            g.addProperty("UserName", req.str("UserName"));
            g.addProperty("Used", false);
            synchronized (req.store) {
                req.store.table("collectionGuids").add(g);
            }
            return Json.ok(Json.str(g, "GUID"));
        });
        server.route("v4/Collection/GetCollections", CollectionApi::list);
        server.route("v4/Collection/SearchCollection", CollectionApi::list);
        server.route("v4/Collection/GetAllCollectionDetail", req -> {
            req.session();
            JsonObject record = find(req);
            if (record == null) {
                return Json.fail("Collection not found");
            }
            return Json.ok(details(req.store, record));
        });
        server.route("v4/Collection/EmailReceipt", req -> {
            req.session();
            JsonObject record = find(req);
            if (record == null) {
                return Json.fail("Collection not found");
            }
            return Json.ok(Base64.getEncoder().encodeToString(receiptPdf(req.store, record)));
        });
        server.route("v4/Collection/ValidateMatchInvoice", req -> {
            req.session();
            synchronized (req.store) {
                JsonObject record = find(req);
                String refused = record == null ? "Collection not found" : pendingCheck(record);
                if (refused != null) {
                    return Json.fail(refused);
                }
                String shortfall = shortfall(req.store, record);
                return shortfall != null ? Json.fail(shortfall, 1100) : Json.ok(null);
            }
        });
        server.route("v4/Collection/ApproveCollection", CollectionApi::approve);
        server.route("v4/Collection/VOID_Collection", CollectionApi::voidCollection);
        server.route("v4/Collection/EditCollection", CollectionApi::edit);
        server.route("v4/Collection/GetCustomers", CollectionApi::customers);
        server.route("v4/Collection/GetOutStandingInvoice", CollectionApi::outstanding);
        server.route("v4/Collection/SaveAllCollection", CollectionApi::save);
    }

    // ---- list and search

    private static JsonElement list(Request req) {
        Store.Session s = req.session();
        String company = req.str("CompanyCode"), location = req.str("LocationCode");
        String type = req.str("CollectionType"), status = req.str("CollectionFilter");
        String search = req.str("SearchString");
        boolean salesman = "true".equals(req.str("IsSalesman"));
        String salesmanCode = req.str("SalesmanCode");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (req.store) {
            for (JsonElement e : req.store.table("collections")) {
                JsonObject r = e.getAsJsonObject();
                if (!same(company, Json.str(r, "CompanyCode")) || !same(location, Json.str(r, "LocationCode"))
                        || (salesman && !same(salesmanCode, Json.str(r, "SalesmanCode")))
                        || !all(type, Json.str(r, "CollectionType")) || !all(status, Json.str(r, "Status"))) {
                    continue;
                }
                JsonObject row = row(req.store, r);
                if (search == null || search.isEmpty() || Json.matches(Json.str(row, "CUST_CODE"), search)
                        || Json.matches(Json.str(row, "CUST_NAME"), search) || Json.matches(Json.str(row, "RECEIPT_NUMBER"), search)
                        || Json.matches(Json.str(row, "PHONE"), search) || Json.matches(Json.str(row, "EMAIL"), search)
                        || Json.matches(Json.str(row, "TRANSACTION_CODE") + "-" + Json.str(row, "DOCUMENT_NUMBER"), search)) {
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(num(b, "RECEIPT_NUMBER"), num(a, "RECEIPT_NUMBER")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return Json.ok(Json.page(all, req.integer("PageNo", 1), req.integer("PageSize", 15)));
    }

    /** A CustomerReceipt row of the list. */
    private static JsonObject row(Store store, JsonObject record) {
        List<JsonObject> headers = headers(record);
        JsonObject h = headers.get(0);
        JsonObject customer = customer(store, record);
        JsonObject row = new JsonObject();
        row.addProperty("CUST_CODE", Json.str(h, "COLH_CUST_CODE"));
        row.addProperty("CUST_NAME", Json.str(h, "COLH_CUST_NAME"));
        row.addProperty("PHONE", Json.str(customer, "Phone"));
        row.addProperty("EMAIL", Json.str(customer, "Email"));
        row.addProperty("STATUS", Json.str(record, "Status"));
        row.addProperty("RECEIPT_NUMBER", Json.str(record, "ReceiptNumber"));
        row.addProperty("DOCUMENT_NUMBER", num(record, "DocumentNumber"));
        row.addProperty("TRANSACTION_CODE", Json.str(h, "COLH_RTXN_CODE"));
        row.addProperty("RECEIPT_DATE", Json.str(h, "COLH_DT"));
        row.addProperty("Collection_Type", Json.str(h, "COLH_PAY_TYPE"));
        row.addProperty("Amount", total(record));
        row.addProperty("COLH_CASH_CHQ", "PDC".equals(Json.str(record, "CollectionType")) ? "Q" : "C");
        row.addProperty("Salesman_Code", Json.str(record, "SalesmanCode"));
        row.addProperty("Salesman_Name", Json.str(record, "SalesmanName"));
        return row;
    }

    // ---- details and receipt

    /** The stored collection with the customer's current details. */
    private static JsonObject details(Store store, JsonObject record) {
        JsonObject data = record.getAsJsonObject("Collection").deepCopy();
        JsonObject side = data.has("ChequeCollection") ? data.getAsJsonObject("ChequeCollection") : data.getAsJsonObject("CashCollection");
        side.add("CustomerDetails", customer(store, record));
        return data;
    }

    private static byte[] receiptPdf(Store store, JsonObject record) {
        JsonObject h = headers(record).get(0);
        JsonObject customer = customer(store, record);
        List<String> lines = new ArrayList<>();
        lines.add("Collection receipt " + Json.str(record, "ReceiptNumber"));
        lines.add("Document: " + (num(record, "DocumentNumber") > 0
                ? Json.str(h, "COLH_RTXN_CODE") + "-" + Json.str(record, "DocumentNumber") : "pending approval"));
        lines.add("Date: " + date(Json.str(h, "COLH_DT")));
        lines.add("Customer: " + Json.str(h, "COLH_CUST_CODE") + " - " + Json.str(h, "COLH_CUST_NAME"));
        lines.add("E-mail: " + Json.str(customer, "Email"));
        lines.add("Mode: " + ("PDC".equals(Json.str(record, "CollectionType")) ? "Cheque" : "Cash")
                + ", " + ("A".equals(Json.str(h, "COLH_PAY_TYPE")) ? "Advance" : "Outstanding"));
        for (JsonObject header : headers(record)) {
            JsonObject d = header.getAsJsonObject("MatchDetails");
            if ("PDC".equals(Json.str(record, "CollectionType"))) {
                lines.add("Cheque " + Json.str(d, "COLD_CHQ_NO") + " bank " + Json.str(d, "COLD_BANK")
                        + " due " + date(Json.str(d, "COLD_CHQ_DUE_DT")) + ": " + money(Json.number(d, "COLD_AMOUNT")));
            }
            for (JsonElement m : matches(header)) {
                lines.add("  Invoice " + Json.str(m.getAsJsonObject(), "COLM_DOC_NO") + " matched "
                        + money(Json.number(m.getAsJsonObject(), "COLM_MATCH_AMT")));
            }
        }
        lines.add("Total: " + money(total(record)) + " " + Json.str(h, "COLH_CURR_CODE"));
        lines.add("Status: " + Json.str(record, "Status"));
        lines.add("Notes: " + Json.str(h, "COLH_REMARKS"));
        return pdf(lines);
    }

    /** A one-page PDF showing the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- approve and void

    private static JsonElement approve(Request req) {
        Store.Session s = req.session();
        synchronized (req.store) {
            JsonObject record = find(req);
            String refused = record == null ? "Collection not found" : pendingCheck(record);
            if (refused != null) {
                return Json.fail(refused);
            }
            String shortfall = shortfall(req.store, record);
            if (shortfall != null && !"true".equals(req.str("IsForceApprove"))) {
                return Json.fail(shortfall, 1100);
            }
            boolean cheque = "PDC".equals(Json.str(record, "CollectionType"));
            String code = cheque ? "PDCR" : "CRV";
            long documentNumber = 0;
            for (JsonElement e : req.store.table("collections")) {
                JsonObject r = e.getAsJsonObject();
                if (code.equals(Json.str(headers(r).get(0), "COLH_RTXN_CODE"))) {
                    documentNumber = Math.max(documentNumber, num(r, "DocumentNumber"));
                }
            }
            documentNumber++;
            String now = now();
            for (JsonObject h : headers(record)) {
                h.addProperty("COLH_APPR_FLAG_NUM", APPROVED);
                h.addProperty("COLH_APPR_UID", s.userId());
                h.addProperty("COLH_APPR_DT", now);
                h.addProperty("COLH_RTXN_CODE", code);
                h.addProperty("COLH_RDOC_NO", String.valueOf(documentNumber));
                for (JsonElement m : matches(h)) {
                    JsonObject match = m.getAsJsonObject();
                    JsonObject invoice = invoice(req.store, record, Json.str(match, "COLM_DOC_NO"));
                    if (invoice != null) {
                        double balance = Json.number(invoice, "BalAmt");
                        invoice.addProperty("BalAmt", round(balance - Math.min(balance, Json.number(match, "COLM_MATCH_AMT"))));
                    }
                }
            }
            JsonObject side = side(record);
            side.addProperty(cheque ? "PDH_DOC_NO" : "TH_DOC_NO", documentNumber);
            JsonObject customer = req.store.find("collectionCustomers", "CustCode", Json.str(headers(record).get(0), "COLH_CUST_CODE"));
            if (customer != null) {
                customer.addProperty("BalanceAmount", money(Json.number(customer, "BalanceAmount") - total(record)));
            }
            record.addProperty("DocumentNumber", documentNumber);
            record.addProperty("Status", "Approved");
            JsonObject data = new JsonObject();
            data.addProperty("DocumentNumber", documentNumber);
            data.addProperty("ReceiptNumber", num(record, "ReceiptNumber"));
            JsonObject answer = Json.ok(data);
            answer.addProperty("Message", "Collection " + Json.str(record, "ReceiptNumber") + " approved as " + code + "-" + documentNumber);
            return answer;
        }
    }

    private static JsonElement voidCollection(Request req) {
        Store.Session s = req.session();
        synchronized (req.store) {
            JsonObject record = find(req);
            String refused = record == null ? "Collection not found" : pendingCheck(record);
            if (refused != null) {
                return Json.fail(refused);
            }
            String reason = req.str("VoidReason"), notes = req.str("Notes");
            if (reason == null || reason.isEmpty() || notes == null || notes.trim().isEmpty()) {
                return Json.fail("A void reason and notes are required");
            }
            JsonElement reasons = s.user.has("Profile") ? s.user.getAsJsonObject("Profile").get("VOID_REASON") : null;
            if (reasons != null && reasons.isJsonArray()) {
                for (JsonElement e : reasons.getAsJsonArray()) {
                    if (reason.equals(Json.str(e.getAsJsonObject(), "VOID_REASON_CODE"))) {
                        reason = Json.str(e.getAsJsonObject(), "VOID_REASON_DESCRIPTION");
                    }
                }
            }
            for (JsonObject h : headers(record)) {
                h.addProperty("COLH_APPR_FLAG_NUM", VOIDED);
                h.addProperty("COLH_VOID_REASON", reason);
                h.addProperty("COLH_UPD_NOTES", notes.trim());
                h.addProperty("COLH_UPD_UID", s.userId());
            }
            record.addProperty("Status", "Voided");
            JsonObject answer = Json.ok(null);
            answer.addProperty("Message", "Collection " + Json.str(record, "ReceiptNumber") + " voided");
            return answer;
        }
    }

    // ---- edit of a cheque collection

    private static JsonElement edit(Request req) {
        req.session();
        JsonObject details = req.obj().has("CollectionDetails") ? req.obj().getAsJsonObject("CollectionDetails") : new JsonObject();
        JsonObject incoming = details.has("ChequeCollection") ? details.getAsJsonObject("ChequeCollection") : null;
        if (incoming == null || !incoming.has("ChequeDetails") || incoming.getAsJsonArray("ChequeDetails").size() == 0) {
            return Json.fail("A cheque collection with at least one cheque is required");
        }
        JsonArray cheques = incoming.getAsJsonArray("ChequeDetails");
        String receipt = Json.str(cheques.get(0).getAsJsonObject().getAsJsonObject("MatchDetailsHeader"), "COLH_TXN_NO");
        synchronized (req.store) {
            JsonObject record = req.store.find("collections", "ReceiptNumber", receipt);
            String refused = record == null ? "Collection not found" : pendingCheck(record);
            if (refused == null && !"PDC".equals(Json.str(record, "CollectionType"))) {
                refused = "Only cheque collections can be edited";
            }
            if (refused != null) {
                return Json.fail(refused);
            }
            double total = 0;
            for (JsonElement e : cheques) {
                JsonObject d = e.getAsJsonObject().getAsJsonObject("MatchDetailsHeader").getAsJsonObject("MatchDetails");
                double amount = Json.number(d, "COLD_AMOUNT"), matched = 0;
                if (amount <= 0) {
                    return Json.fail("Cheque " + Json.str(d, "COLD_CHQ_NO") + " needs an amount");
                }
                for (JsonElement m : d.has("MatchedInvoices") ? d.getAsJsonArray("MatchedInvoices") : new JsonArray()) {
                    matched += Json.number(m.getAsJsonObject(), "COLM_MATCH_AMT");
                }
                if (matched > amount + 0.005) {
                    return Json.fail("Cheque " + Json.str(d, "COLD_CHQ_NO") + " matches more than its amount");
                }
                total += amount;
            }
            JsonObject stored = side(record);
            JsonArray storedCheques = stored.getAsJsonArray("ChequeDetails");
            JsonArray merged = new JsonArray();
            for (JsonElement e : cheques) {
                JsonObject cheque = e.getAsJsonObject();
                JsonObject before = null;
                for (JsonElement old : storedCheques) {
                    if (Json.str(old.getAsJsonObject(), "PDC_SYS_ID") != null
                            && Json.str(old.getAsJsonObject(), "PDC_SYS_ID").equals(Json.str(cheque, "PDC_SYS_ID"))) {
                        before = old.getAsJsonObject();
                    }
                }
                JsonObject next = before == null ? cheque.deepCopy() : overlay(before.deepCopy(), cheque);
                next.getAsJsonObject("MatchDetailsHeader").addProperty("COLH_AMOUNT", round(total));
                merged.add(next);
            }
            for (Map.Entry<String, JsonElement> field : incoming.entrySet()) {
                if (field.getKey().startsWith("PDH_") && !field.getValue().isJsonNull()) {
                    stored.add(field.getKey(), field.getValue());
                }
            }
            stored.add("ChequeDetails", merged);
            JsonObject answer = Json.ok(null);
            answer.addProperty("Message", "Collection " + receipt + " updated");
            return answer;
        }
    }

    /** The fields of the update laid over the stored object; arrays are replaced whole. */
    private static JsonObject overlay(JsonObject base, JsonObject update) {
        for (Map.Entry<String, JsonElement> field : update.entrySet()) {
            JsonElement value = field.getValue();
            JsonElement old = base.get(field.getKey());
            if (value.isJsonObject() && old != null && old.isJsonObject()) {
                overlay(old.getAsJsonObject(), value.getAsJsonObject());
            } else if (!value.isJsonNull()) {
                base.add(field.getKey(), value.deepCopy());
            }
        }
        return base;
    }

    // ---- create: customers, outstanding invoices, save

    /** The company's customers of the salesman whose code or name holds the search text. */
    private static JsonElement customers(Request req) {
        Store.Session s = req.session();
        String company = or(req.str("CompanyCode"), s.companyCode), search = req.str("SearchString");
        JsonArray rows = new JsonArray();
        synchronized (req.store) {
            for (JsonElement e : req.store.table("collectionCustomers")) {
                JsonObject c = e.getAsJsonObject();
                if (same(company, Json.str(c, "CompanyCode")) && same(req.str("SalesmanCode"), Json.str(c, "SalesmanCode"))
                        && (Json.matches(Json.str(c, "CustCode"), search) || Json.matches(Json.str(c, "Name"), search))) {
                    JsonObject row = c.deepCopy();
                    row.add("AgingSlotList", req.store.table("soaAgingSlots").deepCopy());
                    rows.add(row);
                }
            }
        }
        JsonObject answer = Json.ok(Json.page(rows, req.integer("PageNo", 1), req.integer("PageSize", 0)));
        if (rows.size() == 0) {
            answer.addProperty("Message", "No customers match \"" + search + "\"");
        }
        return answer;
    }

    /** The customer's invoices still open once the matches of pending collections are taken off. */
    private static JsonElement outstanding(Request req) {
        Store.Session s = req.session();
        String company = or(req.str("CompanyCode"), s.companyCode), custCode = req.str("CustCode");
        JsonArray rows = new JsonArray();
        synchronized (req.store) {
            for (JsonElement e : req.store.table("collectionInvoices")) {
                JsonObject i = e.getAsJsonObject();
                double open = openBalance(req.store, i);
                if (same(company, Json.str(i, "CompanyCode")) && custCode != null
                        && custCode.equalsIgnoreCase(Json.str(i, "CustCode")) && open > 0.005) {
                    JsonObject row = i.deepCopy();
                    row.addProperty("BalAmt", money(open));
                    rows.add(row);
                }
            }
        }
        JsonObject answer = Json.ok(rows);
        if (rows.size() == 0) {
            answer.addProperty("Message", "Customer " + custCode + " has no outstanding invoices");
        }
        return answer;
    }

    private static double openBalance(Store store, JsonObject invoice) {
        double open = Json.number(invoice, "BalAmt");
        for (JsonElement e : store.table("collections")) {
            JsonObject r = e.getAsJsonObject();
            if ("Pending".equals(Json.str(r, "Status")) && invoice(store, r, Json.str(invoice, "DocNo")) == invoice) {
                for (JsonObject h : headers(r)) {
                    for (JsonElement m : matches(h)) {
                        if (Json.str(invoice, "DocNo").equals(Json.str(m.getAsJsonObject(), "COLM_DOC_NO"))) {
                            open -= Json.number(m.getAsJsonObject(), "COLM_MATCH_AMT");
                        }
                    }
                }
            }
        }
        return round(open);
    }

    /**
     * Stores a new cash or cheque collection, pending approval, under the next receipt number. Its
     * matches must fit the cheque (or cash) amount and the invoices' open balances.
     */
    private static JsonElement save(Request req) {
        Store.Session s = req.session();
        String type = req.str("CollectionType"), guid = req.str("GUID"), key = "PDC".equals(type) ? "ChequeCollection" : "CashCollection";
        JsonObject details = req.obj().has("CollectionDetails") ? req.obj().getAsJsonObject("CollectionDetails") : new JsonObject();
        if (!("PDC".equals(type) || "CASH".equals(type)) || !details.has(key) || guid == null || guid.isEmpty()) {
            return Json.fail("A cash or cheque collection with its GUID is required");
        }
        JsonObject profile = s.user.has("Profile") ? s.user.getAsJsonObject("Profile") : new JsonObject();
        JsonObject record = new JsonObject(), collection = new JsonObject(), side = details.getAsJsonObject(key).deepCopy();
        collection.add(key, side);
        record.addProperty("CompanyCode", or(req.str("CompanyCode"), s.companyCode));
        record.addProperty("LocationCode", req.str("LocationCode"));
        record.addProperty("SalesmanCode", Json.str(profile, "SalesManCode"));
        record.addProperty("SalesmanName", Json.str(profile, "UserDescription"));
        record.addProperty("CollectionType", type);
        record.addProperty("Status", "Pending");
        record.addProperty("GUID", guid);
        record.add("Collection", collection);
        synchronized (req.store) {
            if (req.store.find("collections", "GUID", guid) != null) {
                return Json.fail("This collection has already been saved", 1002);
            }
            if ("PDC".equals(type) && (!side.has("ChequeDetails") || side.getAsJsonArray("ChequeDetails").size() == 0)) {
                return Json.fail("A cheque collection needs at least one cheque");
            }
            List<JsonObject> headers = headers(record);
            if (req.store.find("collectionCustomers", "CustCode", Json.str(headers.get(0), "COLH_CUST_CODE")) == null) {
                return Json.fail("Unknown customer " + Json.str(headers.get(0), "COLH_CUST_CODE"));
            }
            JsonObject used = new JsonObject();
            for (JsonObject h : headers) {
                double amount = Json.number(h.getAsJsonObject("MatchDetails"), "COLD_AMOUNT"), matched = 0;
                if (amount <= 0) {
                    return Json.fail("The collection amount must be above zero", 1002);
                }
                for (JsonElement m : matches(h)) {
                    JsonObject match = m.getAsJsonObject();
                    String docNo = Json.str(match, "COLM_DOC_NO");
                    JsonObject invoice = invoice(req.store, record, docNo);
                    double amt = Json.number(match, "COLM_MATCH_AMT"), taken = Json.number(used, docNo) + amt;
                    if (invoice == null || taken > openBalance(req.store, invoice) + 0.005) {
                        return Json.fail("Invoice " + docNo + " is not open for " + money(amt), 1002);
                    }
                    used.addProperty(docNo, taken);
                    match.addProperty("COLM_DOC_DT", Json.str(invoice, "DocDate"));
                    matched += amt;
                }
                if (matched > amount + 0.005) {
                    return Json.fail("The matched invoices exceed the amount of " + money(amount), 1002);
                }
            }
            long receipt = 5000;
            for (JsonElement e : req.store.table("collections")) {
                receipt = Math.max(receipt, num(e.getAsJsonObject(), "ReceiptNumber"));
            }
            receipt++;
            record.addProperty("ReceiptNumber", receipt);
            record.addProperty("DocumentNumber", 0);
            long sideId = 100000 + req.store.next("collectionSysId");
            side.addProperty("PDC".equals(type) ? "PDH_SYS_ID" : "TH_SYS_ID", sideId);
            JsonArray rows = side.has("ChequeDetails") ? side.getAsJsonArray("ChequeDetails") : new JsonArray();
            if (!side.has("ChequeDetails")) {
                rows.add(side.getAsJsonObject("CashDetails"));
            }
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject(), h = row.getAsJsonObject("MatchDetailsHeader");
                JsonObject d = h.getAsJsonObject("MatchDetails");
                long rowId = 100000 + req.store.next("collectionSysId"), colh = 100000 + req.store.next("collectionSysId");
                row.addProperty("PDC".equals(type) ? "PDC_SYS_ID" : "TD_SYS_ID", rowId);
                row.addProperty("PDC".equals(type) ? "PDC_PDH_SYS_ID" : "TD_TH_SYS_ID", sideId);
                row.addProperty("PDC".equals(type) ? "PDC_SEQ_NO" : "TD_SEQ_NO", i + 1);
                h.addProperty("COLH_SYS_ID", colh);
                h.addProperty("COLH_TXN_NO", receipt);
                h.addProperty("COLH_APPR_FLAG_NUM", PENDING);
                h.addProperty("COLH_AMOUNT", total(record));
                d.addProperty("COLD_SYS_ID", rowId);
                d.addProperty("COLD_COLH_SYS_ID", colh);
                for (JsonElement m : matches(h)) {
                    m.getAsJsonObject().addProperty("COLM_SYS_ID", 100000 + req.store.next("collectionSysId"));
                    m.getAsJsonObject().addProperty("COLM_COLH_SYS_ID", colh);
                    m.getAsJsonObject().addProperty("COLM_COLC_SYS_ID", String.valueOf(rowId));
                }
            }
            req.store.table("collections").add(record);
            JsonObject g = req.store.find("collectionGuids", "GUID", guid);
            if (g != null) {
                g.addProperty("Used", true);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("ReceiptNumber", num(record, "ReceiptNumber"));
        data.addProperty("DocumentNumber", 0);
        JsonObject answer = Json.ok(data);
        answer.addProperty("Message", "Collection saved as receipt " + num(record, "ReceiptNumber") + ", pending approval");
        return answer;
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    // ---- helpers

    /** The collection named by ReceiptNumber, else by a non-zero DocumentNumber. */
    private static JsonObject find(Request req) {
        JsonObject record = req.store.find("collections", "ReceiptNumber", req.str("ReceiptNumber"));
        if (record == null && Json.integer(req.obj(), "DocumentNumber", 0) > 0) {
            record = req.store.find("collections", "DocumentNumber", req.str("DocumentNumber"));
        }
        return record;
    }

    private static String pendingCheck(JsonObject record) {
        return "Pending".equals(Json.str(record, "Status")) ? null
                : "Collection " + Json.str(record, "ReceiptNumber") + " is " + Json.str(record, "Status").toLowerCase() + ", not pending";
    }

    /** The message for the first matched invoice whose balance is now below its match, or null. */
    private static String shortfall(Store store, JsonObject record) {
        for (JsonObject h : headers(record)) {
            for (JsonElement m : matches(h)) {
                JsonObject match = m.getAsJsonObject();
                JsonObject invoice = invoice(store, record, Json.str(match, "COLM_DOC_NO"));
                double balance = invoice == null ? 0 : Json.number(invoice, "BalAmt");
                if (Json.number(match, "COLM_MATCH_AMT") > balance + 0.005) {
                    return "Invoice " + Json.str(match, "COLM_DOC_NO") + " has a balance of " + money(balance)
                            + ", less than the matched " + money(Json.number(match, "COLM_MATCH_AMT")) + ".";
                }
            }
        }
        return null;
    }

    static JsonObject side(JsonObject record) {
        JsonObject c = record.getAsJsonObject("Collection");
        return c.has("ChequeCollection") ? c.getAsJsonObject("ChequeCollection") : c.getAsJsonObject("CashCollection");
    }

    /** Each cheque's MatchDetailsHeader, or the cash detail's one. */
    static List<JsonObject> headers(JsonObject record) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject side = side(record);
        if (side.has("ChequeDetails")) {
            for (JsonElement e : side.getAsJsonArray("ChequeDetails")) {
                out.add(e.getAsJsonObject().getAsJsonObject("MatchDetailsHeader"));
            }
        } else {
            out.add(side.getAsJsonObject("CashDetails").getAsJsonObject("MatchDetailsHeader"));
        }
        return out;
    }

    private static JsonArray matches(JsonObject header) {
        JsonObject d = header.getAsJsonObject("MatchDetails");
        return d != null && d.has("MatchedInvoices") && d.get("MatchedInvoices").isJsonArray()
                ? d.getAsJsonArray("MatchedInvoices") : new JsonArray();
    }

    static double total(JsonObject record) {
        double total = 0;
        for (JsonObject h : headers(record)) {
            total += Json.number(h.getAsJsonObject("MatchDetails"), "COLD_AMOUNT");
        }
        return round(total);
    }

    /** The customer's current record, else the details stored with the collection. */
    static JsonObject customer(Store store, JsonObject record) {
        JsonObject customer = store.find("collectionCustomers", "CustCode", Json.str(headers(record).get(0), "COLH_CUST_CODE"));
        if (customer != null) {
            return customer.deepCopy();
        }
        JsonElement stored = side(record).get("CustomerDetails");
        return stored != null && stored.isJsonObject() ? stored.getAsJsonObject().deepCopy() : new JsonObject();
    }

    private static JsonObject invoice(Store store, JsonObject record, String docNo) {
        String custCode = Json.str(headers(record).get(0), "COLH_CUST_CODE");
        for (JsonElement e : store.table("collectionInvoices")) {
            JsonObject i = e.getAsJsonObject();
            if (same(custCode, Json.str(i, "CustCode")) && docNo != null && docNo.equals(Json.str(i, "DocNo"))) {
                return i;
            }
        }
        return null;
    }

    /** True when either side is blank or both are equal (ignoring case). */
    private static boolean same(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || value == null || value.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    private static boolean all(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || "All".equalsIgnoreCase(wanted) || wanted.equalsIgnoreCase(value);
    }

    private static long num(JsonObject o, String key) {
        return (long) Json.number(o, key);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String date(String value) {
        return value == null ? "" : value.length() > 10 ? value.substring(0, 10) : value;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
