/*
 * Matches one collected payment against a customer's outstanding ledger entries. The payment is
 * either the first active post-dated cheque, when the source is confirmed, or the cash detail,
 * otherwise. loadInvoices must run first: loadDocuments fills the cheque or invoice field, and
 * every other helper reads that shared state. Ticking a row or typing an amount goes through
 * applyAmount, which sends the amount to allocateToCheque or allocateToInvoice. Those methods
 * create, update or remove an InvoiceMatch in the chosen document's live match list, keyed by the
 * entry's record number in the note field. updateTotals then refreshes the matched, unmatched and
 * total figures.
 */
package com.garrilia.products.sp.allocation;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;

public class AllocationPresenter extends BasePresenter<OutstandingInvoiceView> implements OutstandingInvoicePresenter
{
    /**
     * When true, the cheque path computes each entry's outstanding amount only for currencyCode.
     */
    private boolean multiCurrency = false;
    private String currencyCode = "";

    /**
     * Set by loadDocuments. At most one of cheque and invoice is non-null afterwards, and each
     * helper picks its branch from this pair plus source.isConfirmed().
     */
    private PostDatedCheque cheque;
    private TransactionDetail invoice;
    private PaymentCollections source;
    private CustomerAccount customer;
    private ArrayList<LedgerEntry> invoiceLines;

    /**
     * Only stores its inputs. No document is chosen until loadInvoices calls loadDocuments.
     */
    public AllocationPresenter(CustomerAccount customer, ArrayList<LedgerEntry> invoiceLines, PaymentCollections source, boolean multiCurrency, String currencyCode)
    {
        this.customer = customer;
        this.invoiceLines = invoiceLines;
        this.source = source;
        this.multiCurrency = multiCurrency;
        this.currencyCode = currencyCode;
    }

    // ================= HELPER =================

    private int roundingScale()
    {
        // The number of decimal places of the session currency. Every amount in this class is
        // rounded to it.
        return getSession().getCurrencyDecimal();
    }

    /**
     * Sums the match amounts of every other allocation (those with a different note) and subtracts
     * that sum from the document amount. For example, a document of 1000 with other allocations of
     * 300 and 250 leaves 450 for current. The current allocation is excluded so that re-editing it
     * is not limited by its own old amount.
     */
    private double getMaxAllocatable(InvoiceMatch current)
    {
        double othersTotal = 0;

        for (InvoiceMatch im : getAllocations())
        {
            if (!im.getNote().equals(current.getNote()))
                othersTotal += StringUtils.toDouble(im.getMatchAmt());
        }

        double allowed = getDocumentAmount() - othersTotal;

        return NumberUtils.roundToDecimals(allowed, roundingScale());
    }

    /**
     * Returns the cheque's FC amount on the confirmed path with a cheque loaded, otherwise the
     * invoice's FC amount, or 0 when neither is loaded.
     */
    private double getDocumentAmount()
    {
        return source.isConfirmed() && cheque != null
                ? cheque.getFcAmt()
                : invoice != null
                ? invoice.getFcAmt()
                : 0;
    }

    /**
     * Rounds after each addition so the running sum stays at the currency scale. For example, 0.1
     * + 0.2 at two decimals gives 0.3. Returns 0 when no document is loaded.
     */
    private double getTotalAllocated()
    {
        double total = 0;
        ArrayList<InvoiceMatch> allocations = getAllocations();

        if (allocations == null)
            return 0;

        for (InvoiceMatch im : allocations)
        {
            total += StringUtils.toDouble(im.getMatchAmt());

            total = NumberUtils.roundToDecimals(total, roundingScale());
        }

        return total;
    }

    /**
     * Finds the allocation whose note equals the entry's record number, and the first such one
     * wins. Returns null when no document is loaded or no allocation matches.
     */
    private InvoiceMatch findAllocation(LedgerEntry ledgerEntry)
    {
        ArrayList<InvoiceMatch> allocations = getAllocations();

        if (allocations == null)
            return null;

        for (InvoiceMatch im : allocations)
        {
            if (ledgerEntry.getRecordNumber().equals(im.getNote()))
                return im;
        }

        return null;
    }

    /**
     * Returns the live match list of the chosen document, so adding to or removing from it changes
     * the document itself. Returns null when no cheque or invoice is loaded, which callers treat
     * as having no allocations.
     */
    private ArrayList<InvoiceMatch> getAllocations()
    {
        ReceiptHeader header;

        if (source.isConfirmed() && cheque != null)
            header = cheque.getMatchDetailsHeader();
        else if (invoice != null)
            header = invoice.getReceiptHeader();
        else
            return null;

        return header.getMatchDetails().getMatchedInvoices();
    }

    /**
     * Reads the cheque's bank FC amount as a string on the confirmed path, and the invoice FC
     * amount on the cash path.
     */
    private double getSourceAmount()
    {
        if (source.isConfirmed() && cheque != null)
        {
            return StringUtils.parseDouble(cheque.getBankFcAmt());
        }
        else
        {
            return invoice != null
                    ? StringUtils.toDouble(invoice.getFcAmt())
                    : 0;
        }
    }

    /**
     * Starts from the source amount and subtracts each allocation, rounding at every step. For
     * example, 500 − 120.25 − 79.75 gives 300.00. The local source hides the field only inside
     * this method.
     */
    private double getRemainingAmount()
    {
        double source = getSourceAmount();

        ArrayList<InvoiceMatch> allocations = getAllocations();

        if (allocations == null)
            return source;

        for (InvoiceMatch im : allocations)
        {
            source = NumberUtils.roundToDecimals(source - StringUtils.toDouble(im.getMatchAmt()), roundingScale());
        }

        return source;
    }

    /**
     * The branch depends only on source.isConfirmed(); each allocate method returns early if its
     * document is null. updateTotals runs in every case.
     */
    private void applyAmount(int position, double amount)
    {
        LedgerEntry ledgerEntry = invoiceLines.get(position);

        amount = NumberUtils.roundToDecimals(amount, roundingScale());

        if (source.isConfirmed())
        {
            allocateToCheque(position, ledgerEntry, amount);
        }
        else
        {
            allocateToInvoice(position, ledgerEntry, amount);
        }

        updateTotals();
    }

    /**
     * Builds a new allocation for one ledger entry. The note carries the entry's record number,
     * which is the key findAllocation and removeAllocation match on. The document amount comes
     * from the entry's balance, and the ids start at 0.
     */
    private InvoiceMatch createAllocation(LedgerEntry ledgerEntry)
    {
        InvoiceMatch im = new InvoiceMatch();

        //InvoiceMatch Properties
        im.setSysId(0L);
        // Needs an attached view, because the company code is read through its context.
        im.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        im.setColhSysId(0L);
        im.setRcptDSysId(0L);
        im.setRcptHSysId(0L);
        im.setRcptType("");
        im.setMainAcntCode("13010001");

        if (customer != null)
            im.setSubAcntCode(customer.getCustCode());

        im.setCurrCode(getSession().getCurrencyCode());
        im.setDocDate(DateUtils.getCurrentDate());
        im.setDocType("R");
        im.setDocNo(ledgerEntry.getDocNo());
        im.setNote(ledgerEntry.getRecordNumber());
        im.setDocRef("4392");
        im.setCrUid(getSession().getUserId());
        im.setCrDt(DateUtils.getCurrentDate());
        im.setComment(ledgerEntry.getDocNo());
        im.setDocAmt(StringUtils.parseDouble(ledgerEntry.getBalance()));

        return im;
    }

    /**
     * A positive amount links the entry to the invoice, then finds or creates its allocation. The
     * amount is checked first against what the invoice still allows and then against the entry
     * balance. For example, a balance of 200 and an amount of 150 store a match of 150 and a
     * balance of 50. An amount of zero or less removes the allocation and unticks the row. The
     * balance column is refreshed at the end in every branch.
     */
    private void allocateToInvoice(int position, LedgerEntry ledgerEntry, double amount)
    {
        if (invoice == null)
            return;

        if (amount > 0)
        {
            ledgerEntry.setTransaction(invoice);

            InvoiceMatch allocation = findAllocation(ledgerEntry);

            if (allocation == null)
            {
                allocation = createAllocation(ledgerEntry);
                // The allocation joins the list before validation, so a failing check must remove
                // it again. getMaxAllocatable skips it by note.
                invoice.getReceiptHeader().getMatchDetails().getMatchedInvoices().add(allocation);
            }

            double documentAmount = getMaxAllocatable(allocation);

            if (amount <= documentAmount)
            {
                double doc = NumberUtils.roundToDecimals(StringUtils.parseDouble(ledgerEntry.getBalance()), roundingScale());

                if (amount <= doc)
                {
                    double balance = doc - amount;

                    balance = NumberUtils.roundToDecimals(balance, roundingScale());

                    allocation.setMatchAmt(amount);
                    allocation.setBalAmt(balance);
                }
                else
                {
                    // When the amount exceeds the entry balance, the row is reset with an error
                    // only if the amount is also above the stored match amount. For example, with
                    // a stored match of 150, an amount of 250 on a balance of 200 drops it.
                    // Otherwise the stored values stay as they were.
                    if (amount > StringUtils.toDouble(allocation.getMatchAmt()))
                    {
                        removeAllocation(ledgerEntry);

                        view.setMatchAmount(position, String.valueOf(0));

                        view.setMatched(position, false);

                        view.showErrorDialog(view.getContext().getString(R.string.alert_matching_amount_can_not_greater_than_invoice_balance_amount));
                    }
                }
            }
            else
            {
                // The amount is above what the invoice can still cover, so the allocation is
                // dropped, the row is shown as 0 and unticked, and an error is displayed.
                removeAllocation(ledgerEntry);

                view.setMatchAmount(position, String.valueOf(0));

                view.setMatched(position, false);

                view.showErrorDialog(view.getContext().getString(R.string.alert_matching_amount_can_not_greater_than_total_amount));
            }

        }
        else
        {
            // An amount of zero or less clears the allocation.
            removeAllocation(ledgerEntry);

            view.setMatched(position, false);
        }

        refreshAmountText(position, ledgerEntry);
    }

    /**
     * Same flow as allocateToInvoice, but the cheque is attached to the entry's items once, looked
     * up by cheque number. The order of the checks is reversed: exceeding the entry's outstanding
     * amount always resets the row. Exceeding the cheque's remaining capacity resets it only if
     * the amount is above the stored match amount.
     */
    private void allocateToCheque(int position, LedgerEntry ledgerEntry, double amount)
    {
        if (cheque == null)
            return;

        if (amount > 0)
        {
            if (ledgerEntry.findItemByChequeNo(cheque.getChequeNo()) == null)
            {
                ledgerEntry.getItems().add(cheque);
            }

            InvoiceMatch allocation = findAllocation(ledgerEntry);

            if (allocation == null)
            {
                allocation = createAllocation(ledgerEntry);
                cheque.getMatchDetailsHeader().getMatchDetails().getMatchedInvoices().add(allocation);
            }

            double maxAllowedAmount = getMaxAllocatable(allocation);

            if (amount <= maxAllowedAmount)
            {
                // The entry's outstanding amount is computed with this cheque passed in, filtered
                // by currencyCode in multi-currency mode.
                double  documentAmount = multiCurrency
                        ? ledgerEntry.calculateFilteredOutstanding(cheque, currencyCode)
                        : ledgerEntry.calculateOutstandingExcluding(cheque);

                documentAmount =  NumberUtils.roundToDecimals(documentAmount, roundingScale());

                if(amount <= documentAmount)
                {
                    double balance = documentAmount - amount;

                    balance = NumberUtils.roundToDecimals(balance, roundingScale());

                    allocation.setMatchAmt(amount);
                    allocation.setBalAmt(balance);
                }
                else
                {
                    removeAllocation(ledgerEntry);

                    view.setMatchAmount(position, String.valueOf(0));

                    view.setMatched(position, false);

                    view.showErrorDialog(view.getContext().getString(R.string.alert_matching_amount_can_not_greater_than_invoice_balance_amount));

                }

            }
            else
            {
                if(amount > StringUtils.toDouble(allocation.getMatchAmt()))
                {
                    removeAllocation(ledgerEntry);

                    view.setMatchAmount(position, String.valueOf(0));

                    view.setMatched(position, false);

                    view.showErrorDialog(view.getContext().getString(R.string.alert_matching_amount_can_not_greater_than_cheque_amount));

                }
            }

        }
        else
        {
            removeAllocation(ledgerEntry);

            // Only in single-currency mode does clearing the allocation also detach the cheque
            // from the entry. In multi-currency mode it stays in the entry's items.
            if (!multiCurrency)
            {
                ledgerEntry.getItems().remove(cheque);
            }

            view.setMatched(position, false);
        }

        refreshAmountText(position, ledgerEntry);
    }

    /**
     * Removes the first allocation whose note matches the entry's record number. The break is
     * needed because carrying on a for-each over an ArrayList after remove can throw
     * ConcurrentModificationException.
     */
    private void removeAllocation(LedgerEntry ledgerEntry)
    {
        ArrayList<InvoiceMatch> allocations = getAllocations();

        if (allocations == null)
            return;

        for (InvoiceMatch im : allocations)
        {
            if (ledgerEntry.getRecordNumber().equals(im.getNote()))
            {
                allocations.remove(im);
                break;
            }
        }
    }

    /**
     * Clears both documents first, so a reload never keeps a stale one. On the confirmed path
     * cheque stays null if no cheque is active.
     */
    private void loadDocuments()
    {
        cheque = null;
        invoice = null;

        if (source.isConfirmed())
        {
            for (PostDatedCheque chq : source.getChequeCollection().getChequeDetails())
            {
                if (chq.isActive())
                {
                    cheque = chq;
                    break;
                }
            }
        }
        else
        {
            invoice = source.getCashCollection().getCashDetails();
        }
    }

    /**
     * Shows the total matched, the remainder and the source amount, each formatted through the
     * view's context.
     */
    private void updateTotals()
    {
        double totalAllocated = getTotalAllocated();
        double sourceAmount = getSourceAmount();
        double unmatched = getRemainingAmount();

        view.setMatchedInvoices(StringUtils.formatAmount(view.getContext(),totalAllocated));
        view.setUnmatchedAmount(StringUtils.formatAmount(view.getContext(),unmatched));
        view.setTotalCollection(StringUtils.formatAmount(view.getContext(),sourceAmount));
    }

    /**
     * The balance column uses the total or per-currency outstanding amount on the cheque path and
     * calculateOutstanding on the cash path. It is rounded and written with String.valueOf, not
     * with the totals' formatter.
     */
    private void refreshAmountText(int position, LedgerEntry ledgerEntry)
    {
        double value = NumberUtils.roundToDecimals(source.isConfirmed()
                ? (multiCurrency ? ledgerEntry.calculateOutstandingByType(currencyCode) : ledgerEntry.calculateTotalOutstanding())
                : ledgerEntry.calculateOutstanding(),roundingScale());

        view.setBalanceAmount(position, String.valueOf(value));
    }

    // ================= INTERFACE =================

    @Override
    public void onMatchChanged(int position, boolean matched)
    {
        // Unticking leaves the amount at 0, which applyAmount treats as removing the allocation.
        double amount = 0;

        if (matched)
        {
            LedgerEntry ledgerEntry = invoiceLines.get(position);
            double documentAmount = source.isConfirmed()
                    ? (multiCurrency ? ledgerEntry.calculateFilteredOutstanding(cheque, currencyCode)
                    : ledgerEntry.calculateOutstandingExcluding(cheque))
                    : StringUtils.parseDouble(ledgerEntry.getBalance());

            documentAmount = NumberUtils.roundToDecimals(documentAmount, roundingScale());

            double remaining = getRemainingAmount();
            InvoiceMatch existing = findAllocation(ledgerEntry);

            if (existing != null)
            {
                // remaining already has this entry's previous allocation subtracted, so it is
                // added back before the comparison.
                remaining += existing.getMatchAmt();
            }

            // Proposes the smaller of the entry's outstanding amount and remaining. For example,
            // outstanding 300, remaining 100 and an existing 50 give 150, while outstanding 80
            // gives 80. Because the comparison is negated, a NaN outstanding amount also falls to
            // remaining.
            if (!(documentAmount <= remaining))
            {
                amount = remaining;
            }
            else
            {
                amount = documentAmount;
            }

            // A negative remainder, when the cheque is already over-allocated, is floored to 0,
            // which then clears the row.
            if (amount < 0)
            {
                amount = 0;
            }
        }

        // The proposed amount is shown before validation, and a failed check in applyAmount then
        // overwrites it with 0.
        view.setMatchAmount(position, String.valueOf(amount));

        applyAmount(position, amount);
    }

    @Override
    public void onAmountChanged(int position, String value)
    {
        // Typed text goes through the same path as a tick, so all limits and error dialogs apply
        // equally.
        double amount = StringUtils.parseDouble(value);

        applyAmount(position, amount);
    }

    @Override
    public void loadInvoices()
    {
        // Must run before updateTotals and before any row event, since every amount helper reads
        // cheque or invoice.
        loadDocuments();


        OutstandingInvoiceAdapter outstandingInvoiceAdapter = new OutstandingInvoiceAdapter(invoiceLines, source,multiCurrency, currencyCode);
        // The decimal count is set before the adapter is attached, so rows render at the currency
        // scale from the start.
        outstandingInvoiceAdapter.setDecimals(roundingScale());
        view.setAdapter(outstandingInvoiceAdapter);
        updateTotals();
    }
}
