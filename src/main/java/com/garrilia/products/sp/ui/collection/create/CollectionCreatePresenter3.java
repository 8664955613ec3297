/*
 * Runs the screen that records a customer payment, either as one cash receipt or as a list of
 * post-dated cheques, and posts it to the collection service. The presenter keeps a selected
 * customer, a PaymentCollections tree whose cash or cheque side is rebuilt when the mode changes,
 * two mode flags (isPdc for cheque mode, allocateOnly for pay type "O" versus "A") and a cache of
 * outstanding invoices. onViewReady must run before any other handler, since it creates the
 * collection tree that they all dereference. View events edit that tree in place, and
 * onSaveClicked validates it before saveCollection maps it, level by level, into request bodies.
 * The server reply comes back through onCollectionSaved, or through onInvoicesLoaded for invoice
 * lookups.
 */
package com.garrilia.products.sp.ui.collection.create;

import android.content.DialogInterface;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.CodeDescription;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.PostDatedChequeHeader;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.ReceiptReference;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.model2.TransactionHeader;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.QuickLoginHandler;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.SimpleCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.CollectionAnalytics;
import com.garrilia.products.sp.webservice.collection.CollectionCreateCashCollectionRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateCashDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateChequeCollectionRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateChequeDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateCollectionDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchDetailsHeadersRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchedInvoiceRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateRequestBody;
import com.garrilia.products.sp.webservice.collection.OutstandingInvoiceRequestBody;

import java.util.ArrayList;

/**
 * Implements the presenter contract for the create-collection view; `view` comes from
 * BasePresenter and is used for every dialog, toast, context and layout change, so the handlers
 * assume a view is attached.
 */
public class CollectionCreatePresenter3 extends BasePresenter<CollectionCreateView2> implements
        CollectionCreatePresenter2 {

    /**
     * Customer currently chosen, or null when none is; most actions stop with a "select customer"
     * error while it is null. Its remarks field also holds the name typed for a misc allocation
     * (see onCustomerNameChanged and applyCustomer).
     */
    private CustomerAccount customer;

    /**
     * Created lazily in onViewReady. Its confirmed flag is set to the same value as isPdc by
     * onCashDiscardConfirmed and onResetClicked, and buildCollectionDetailsBody reads that flag to
     * decide whether the cheque side or the cash side is serialized.
     */
    private PaymentCollections collectionState;

    /**
     * True means cheque mode. It starts false, so the first onViewReady builds and shows the cash
     * side; onResetClicked sets it back to true.
     */
    private boolean isPdc = false;
    /**
     * Selects the pay type written on match headers: true gives "O" with an empty matched-invoice
     * list, false gives "A" with a null list. The create methods also read it when building new
     * headers, so cheques added later take the current setting.
     */
    private boolean allocateOnly;
    /**
     * In cash mode this is the typed amount, stored via applyAmount. In cheque mode
     * onChequeDialogSaved recomputes it as the sum of cheque bank amounts. onMatchInvoiceClicked
     * refuses to open matching while it is zero or less.
     */
    private double amount;

    /**
     * Copied onto each match header body and onto the top-level save request, so all parts of one
     * save carry the same identifier.
     */
    private String guid = "";

    /**
     * Cache of outstanding ledger entries for the current customer. An empty cache makes
     * openInvoiceSelection fetch from the server; onCustomerSelected clears it so a new customer
     * never sees the old list.
     */
    private ArrayList<LedgerEntry> invoices = new ArrayList<>();

    /**
     * Only stores the inputs; the collection tree is built later in onViewReady, because its
     * builders need the view's context and the session.
     */
    public CollectionCreatePresenter3(CustomerAccount customer, String guid) {

        this.customer = customer;
        this.guid = guid;
    }

    /**
     * A true argument leads to cheque mode (onCashDiscardConfirmed assigns it to isPdc), so in
     * that case the check looks at the cash amount that would be thrown away; a false argument
     * looks at the cheque list instead. With nothing entered, the switch happens at once without a
     * dialog.
     */
    @Override
    public void onCashChequeSwitched(boolean isCashSelected) {

        boolean needsConfirmation = false;

        if (isCashSelected) {

            // For example, a cash amount of 0 gives no dialog, while 150 asks first. Once the cash
            // side exists, its details object is dereferenced without a further null check.
            needsConfirmation = collectionState.getCashCollection() != null
                    && StringUtils.valueOrZero(collectionState.getCashCollection().getCashDetails().getFcAmt()) > 0;

        } else {
            // Any cheque in the list, even one without an amount yet, is enough to require
            // confirmation.
            needsConfirmation = collectionState.getChequeCollection() != null
                    && collectionState.getChequeCollection().getChequeDetails() != null
                    && collectionState.getChequeCollection().getChequeDetails().size() > 0;
        }


        if (needsConfirmation) {

            // The view answers through onCashDiscardConfirmed or onCashDiscardCancelled with the
            // same flag.
            view.confirmCashDiscard(isCashSelected);

        } else {

            onCashDiscardConfirmed(isCashSelected);
        }
    }

    /**
     * Toggling allocate-only replaces the matched-invoice lists in onChequeDiscardConfirmed, so
     * the user is asked first only when some invoice has already been matched.
     */
    @Override
    public void onAdvancedOutstandingToggled(boolean isChecked) {

        boolean hasInvoices = false;

        if (isPdc) {

            // Scans all cheques. Once one with a non-empty matched list is found, the flag stays
            // true; the remaining cheques are still visited but cannot reset it.
            if (collectionState.getChequeCollection().getChequeDetails().size() > 0) {
                for (PostDatedCheque cheque : collectionState.getChequeCollection().getChequeDetails()) {

                    ReceiptHeader header = cheque.getMatchDetailsHeader();

                    ArrayList<InvoiceMatch> invoices = header.getMatchDetails().getMatchedInvoices();

                    if (!hasInvoices && invoices != null && invoices.size() > 0) {

                        hasInvoices = true;
                    }
                }
            }

        } else {

            // In cash mode there is a single match-details object to inspect, reached through the
            // cash detail's receipt header.
            ChequeDetail detail = collectionState.getCashCollection()
                    .getCashDetails().getReceiptHeader().getMatchDetails();

            if (detail.getMatchedInvoices() != null && detail.getMatchedInvoices().size() > 0) {

                hasInvoices = true;
            }
        }

        if (hasInvoices) {

            // The view replies through onChequeDiscardConfirmed, or through
            // onChequeDiscardCancelled to restore the checkbox.
            view.confirmChequeDiscard(isChecked);

        } else {

            onChequeDiscardConfirmed(isChecked);
        }
    }

    /**
     * Matching needs both a customer and a positive amount. In cheque mode the amount only becomes
     * positive after onChequeDialogSaved has summed saved cheques with amounts above zero.
     */
    @Override
    public void onMatchInvoiceClicked() {

        if (customer != null) {

            if (amount > 0) {

                openInvoiceSelection();

            } else {

                view.showErrorDialog(view.getContext().getString(R.string.alert_enter_collection_amount));
            }

        } else {

            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * Opens the statement-of-account screen for the selected customer, or shows the
     * select-customer error.
     */
    @Override
    public void onViewSoaClicked() {

        if (customer != null) {

            view.openSoaDetails(customer);

        } else {

            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * The Add button stays disabled until onChequeDialogSaved re-enables it. The blank cheque is
     * appended to the live list before the dialog opens, so the dialog edits that same instance.
     * If it is left with no positive bank amount, onChequeDialogSaved drops it from the list.
     */
    @Override
    public void onAddChequeClicked() {

        if (customer != null) {

            view.setAddChequeEnabled(false);

            // createChequeDetail copies the current customer code and allocateOnly setting into
            // the new cheque and its match header.
            PostDatedCheque cheque = createChequeDetail();

            ArrayList<PostDatedCheque> cheques = collectionState
                    .getChequeCollection().getChequeDetails();

            cheques.add(cheque);

            view.showChequeDialog(cheques, invoices, cheque, false);

        } else {

            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * Reopens the cheque dialog on an existing cheque; the true flag marks it as an edit of a
     * listed cheque rather than a newly added one.
     */
    @Override
    public void onChequeEdited(PostDatedCheque cheque) {

        ArrayList<PostDatedCheque> cheques = collectionState.getChequeCollection().getChequeDetails();

        view.showChequeDialog(cheques, invoices, cheque, true);
    }

    /**
     * Nothing is removed from the list here. The given cheque is marked active and all others
     * inactive, using equals for the comparison, and invoice selection then opens for the
     * customer.
     */
    @Override
    public void onChequeDeleted(PostDatedCheque cheque) {

        for (PostDatedCheque item : collectionState.getChequeCollection().getChequeDetails()) {

            item.setActive(item.equals(cheque));
        }

        openInvoiceSelection();
    }

    /**
     * In cheque mode the notes go to each cheque's match-header remarks and to the cheque
     * collection's description, which getReferenceNo reads. In cash mode only the cash receipt
     * header's remarks are set.
     */
    @Override
    public void onNotesChanged(String notes) {

        if (isPdc) {

            for (PostDatedCheque cheque : collectionState.getChequeCollection().getChequeDetails()) {

                cheque.getMatchDetailsHeader().setRemarks(notes);
            }

            collectionState.getChequeCollection().setDesc(notes);

        } else {

            collectionState.getCashCollection().getCashDetails()
                    .getReceiptHeader().setRemarks(notes);
        }
    }

    /**
     * Typed amounts are ignored in cheque mode, because there the amount is derived from the
     * cheque amounts and the field is disabled.
     */
    @Override
    public void onAmountChanged(String text) {

        if (!isPdc) {
            applyAmount(StringUtils.toDouble(text));
        }
    }

    /**
     * Save is disabled first so a second tap cannot submit twice; each failing check below turns
     * it back on before returning. When the checks pass, it stays off until a response handler or
     * a follow-up dialog re-enables it.
     */
    @Override
    public void onSaveClicked() {

        view.setSaveEnabled(false);

        if (customer != null) {

            // A misc customer in allocate-only mode must match at least one invoice. For example,
            // a customer named "Misc Sales" with allocateOnly true and no matches stops here with
            // the "match at least one invoice" message.
            boolean isMiscAllocation = isMiscCustomer()
                    && allocateOnly && !hasMatchedInvoices();

            if (isMiscAllocation) {

                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_match_at_least_one_invoice));
                return;
            }

            if (isPdc) {

                ArrayList<PostDatedCheque> cheques = collectionState.getChequeCollection().getChequeDetails();

                // A null or empty cheque list both count as "no cheques entered".
                boolean chequesEntered = cheques != null && cheques.size() > 0;

                if (!chequesEntered) {

                    view.showErrorDialog(view.getContext()
                            .getString(R.string.alert_message_please_enter_cheque_details));

                    view.setSaveEnabled(true);
                    return;
                }

                // The value tested is the customer name stored on the first cheque match header
                // that has one, as written by applyCustomer or applyCollectionCode; an empty value
                // produces the customer-name error.
                if (StringUtils.isEmpty(getCurrencyCode())) {

                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_please_enter_customer_name));

                    return;
                }

                // The notes text, read by getReferenceNo, must be present before any save request
                // is sent.
                if (!StringUtils.isEmpty(getReferenceNo())) {

                    saveCollection();

                } else {

                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_please_notes));
                }

            } else {

                // In cash mode the tested value is the customer name stored on the cash receipt
                // header.
                if (StringUtils.isEmpty(getCurrencyCode())) {

                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_please_enter_customer_name));

                    return;
                }

                if (amount <= 0.0) {

                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_collection_amount));
                    return;
                }

                // Compares against the balance copied from the customer when the header was built
                // or applyCustomer ran. For example, with a balance of 500 and an amount of 600,
                // the view asks for confirmation and onCashExceedsBalanceConfirmed continues the
                // save.
                if (amount > collectionState.getCashCollection().getCashDetails()
                        .getReceiptHeader().getBalAmt()) {

                    view.setSaveEnabled(true);
                    view.confirmCashExceedsBalance(view.getContext().getString(R.string.alert_message_please_enter_collection_amount));
                    return;
                }

                // If the typed amount is below the total already matched to invoices, the view
                // offers either to clear the matches (onAmountMismatchConfirmed) or to reset the
                // amount to the matched total (onAmountMismatchCancelled). For example, 300
                // matched with 200 typed reaches this branch.
                if (isAmountBelowMatched(amount)) {

                    view.showAmountMismatchDialog(amount);

                    view.setSaveEnabled(true);
                    return;
                }

                if (!StringUtils.isEmpty(getReferenceNo())) {

                    saveCollection();

                } else {

                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_please_notes));
                }
            }

        } else {

            view.setSaveEnabled(true);
            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * Replaces the cash matched-invoice list with an empty one and keeps the typed amount; no save
     * is started here, so the user presses Save again.
     */
    @Override
    public void onAmountMismatchConfirmed(Double amount) {

        collectionState.getCashCollection()
                .getCashDetails().getReceiptHeader().getMatchDetails()
                .setMatchedInvoices(new ArrayList<InvoiceMatch>());
    }

    /**
     * Resets the amount to the matched total. For example, with matches of 120 and 180, the field
     * shows 300 formatted and applyAmount writes 300 into the cash model fields.
     */
    @Override
    public void onAmountMismatchCancelled() {

        Double amount = getTotalMatchedAmount();

        view.setAmount(StringUtils.formatAmount(view.getContext(), amount));

        applyAmount(amount);
    }

    /**
     * Continues the save after the user accepts an amount above the balance. It goes straight to
     * the notes check and saveCollection, so the matched-amount check that follows the balance
     * check in onSaveClicked is not run on this path.
     */
    @Override
    public void onCashExceedsBalanceConfirmed() {

        if (!StringUtils.isEmpty(getReferenceNo())) {

            saveCollection();

        } else {

            view.setSaveEnabled(true);
            view.showErrorDialog(view.getContext().getString(R.string.alert_please_notes));
        }
    }

    /**
     * Rebuilds the chosen side from scratch and nulls the other, so data entered under the
     * previous mode is discarded. A true argument selects cheque mode; the confirmed flag gets the
     * same value so the save request serializes the matching side.
     */
    @Override
    public void onCashDiscardConfirmed(boolean isCashSelected) {

        // Notes are cleared both on screen and, because a fresh transaction is built, in the
        // model, keeping getReferenceNo and the field in agreement.
        view.setNotes("");

        isPdc = isCashSelected;

        collectionState.setConfirmed(isCashSelected);

        if (isPdc) {

            view.setCashLayoutVisible(false);
            view.setChequeDetailsVisible(true);
            view.setAmountEnabled(false);

            collectionState.setCashCollection(null);
            collectionState.setChequeCollection(createChequeTransaction());

            // Links each cached ledger entry to the new cheque list and drops its cash link, so
            // the invoice screen sees the side that is now active.
            for (LedgerEntry invoice : invoices) {

                invoice.setTransaction(null);
                invoice.setItems(collectionState.getChequeCollection().getChequeDetails());
            }

        } else {

            view.setCashLayoutVisible(true);
            view.setChequeDetailsVisible(false);

            view.setAmountEnabled(true);
            view.setAdvancedOutstandingChecked(allocateOnly);

            collectionState.setCashCollection(createCashTransaction());

            // Mirrors the cheque case: each entry gets an empty cheque list and points at the new
            // cash detail.
            for (LedgerEntry invoice : invoices) {

                invoice.setItems(new ArrayList<PostDatedCheque>());
                invoice.setTransaction(collectionState.getCashCollection().getCashDetails());
            }

            collectionState.setChequeCollection(null);
        }

        view.setAmount("");

        // The new tree was built with the customer codes only where a customer was already set;
        // applyCustomer also fills in the name and balance, and so must run after the new side is
        // in place.
        applyCustomer(customer);
    }

    /**
     * Stores the new allocate-only setting and rewrites the pay type and matched-invoice list on
     * each match header in the active side, which discards any matches made before. It then
     * refreshes the customer name shown and stored on those headers.
     */
    @Override
    public void onChequeDiscardConfirmed(boolean isAdvancedOpen) {

        allocateOnly = isAdvancedOpen;

        // Advance rows carry no matched-invoice list, so nothing may be matched to them.
        view.setMatchInvoiceEnabled(allocateOnly);

        if (isPdc) {

            ArrayList<PostDatedCheque> cheques = collectionState.getChequeCollection()
                    .getChequeDetails();

            for (PostDatedCheque cheque : cheques) {

                // The cheque's selected flag follows allocateOnly here, the same way
                // onChequeDialogSaved sets it.
                cheque.setSelected(allocateOnly);

                ReceiptHeader header = cheque.getMatchDetailsHeader();

                // "O" comes with an empty list and "A" with a null one. hasMatchedInvoices and
                // buildMatchedInvoiceBodies treat null as having no matches, so both send an empty
                // matched-invoice array.
                if (allocateOnly) {

                    header.getMatchDetails().setMatchedInvoices(new ArrayList<InvoiceMatch>());
                    header.setPayType("O");

                } else {

                    header.getMatchDetails().setMatchedInvoices(null);
                    header.setPayType("A");
                }
            }

            // The list is redrawn only when cheques exist, so an empty list leaves the current
            // display as it is.
            if (cheques.size() > 0) {
                view.showCheques(cheques);
            }

        } else {

            TransactionDetail detail = collectionState.getCashCollection().getCashDetails();
            ChequeDetail match = detail.getReceiptHeader().getMatchDetails();

            if (allocateOnly) {

                match.setMatchedInvoices(new ArrayList<InvoiceMatch>());
                detail.getReceiptHeader().setPayType("O");

            } else {

                match.setMatchedInvoices(null);
                detail.getReceiptHeader().setPayType("A");
            }

            // The cash checkbox is set to the requested state here; in cheque mode the checkbox is
            // left as the user set it.
            view.setAdvancedOutstandingChecked(isAdvancedOpen);
        }

        // For example, a customer named "MISC" with allocateOnly false is a misc allocation: the
        // name comes from the customer's remarks (the typed name) and the name field becomes
        // editable. Otherwise the account name is used and the field is read-only.
        if (customer != null) {

            String name;

            if (isMiscAllocation()) {

                name = customer.getRemarks();

                view.setCustomerNameEditable(true);
                view.setCustomerNameVisible(false);

            } else {

                name = customer.getName();

                view.setCustomerNameVisible(true);
                view.setCustomerNameEditable(false);
            }

            // Writes the chosen name as customer name on the active side's match headers, where
            // the customer-name check in onSaveClicked later looks for it.
            applyCollectionCode(name);
        }
    }

    /**
     * The view passes the state it tried to set, so the checkbox is restored to the opposite
     * value.
     */
    @Override
    public void onChequeDiscardCancelled(boolean isAdvancedOpen) {

        view.restoreAdvancedOutstandingChecked(!isAdvancedOpen);
    }

    /**
     * Puts the cash/cheque switch back to the position it had before the cancelled change.
     */
    @Override
    public void onCashDiscardCancelled(boolean isCashSelected) {

        view.setCashChequeSwitch(!isCashSelected);
    }

    /**
     * Re-enables Add, then keeps only cheques whose bank amount parses above zero, copies the
     * collection description into each kept cheque's remarks, and installs the kept cheques as a
     * new list. For example, cheques of 100, 250 and a blank new one leave two cheques and an
     * amount of 350.
     */
    @Override
    public void onChequeDialogSaved() {

        view.setAddChequeEnabled(true);

        ArrayList<PostDatedCheque> cheques = collectionState.getChequeCollection().getChequeDetails();

        if (cheques != null && cheques.size() > 0) {

            ArrayList<PostDatedCheque> accepted = new ArrayList<>();

            for (PostDatedCheque cheque : cheques) {

                if (StringUtils.toDouble(cheque.getBankFcAmt()) > 0) {

                    cheque.setSelected(allocateOnly);

                    ReceiptHeader header = cheque.getMatchDetailsHeader();

                    if (header != null) {
                        header.setRemarks(collectionState.getChequeCollection().getDesc());
                    }

                    accepted.add(cheque);
                }
            }

            // The list is replaced rather than edited in place, so a blank cheque added by
            // onAddChequeClicked and then abandoned disappears here.
            collectionState.getChequeCollection().setChequeDetails(accepted);
        }

        // The amount is rebuilt from zero each time, so edited cheque amounts are reflected
        // instead of added to the old total.
        amount = 0.0;

        for (PostDatedCheque cheque : collectionState.getChequeCollection().getChequeDetails()) {

            amount += StringUtils.toDouble(cheque.getBankFcAmt());
        }

        view.setAmount(StringUtils.formatAmount(view.getContext(), amount));

        // onViewReady redraws customer, mode and cheque list from the current state;
        // collectionState already exists, so it is not recreated.
        onViewReady();
    }

    /**
     * The typed name goes onto the match headers at once and is also kept in the customer's
     * remarks, which applyCustomer and onChequeDiscardConfirmed use as the name when
     * isMiscAllocation is true.
     */
    @Override
    public void onCustomerNameChanged(String name) {

        if (customer != null) {

            applyCollectionCode(name);

            customer.setRemarks(name);
        }
    }

    /**
     * Reset runs before the new customer is assigned, because onResetClicked nulls the customer
     * field and rebuilds the tree in cheque, allocate-only mode. The invoice cache is then cleared
     * so the next matching fetches invoices for the new customer.
     */
    @Override
    public void onCustomerSelected(CustomerAccount customer) {

        view.clearCustomerDetails();

        onResetClicked();

        this.customer = customer;
        this.invoices.clear();

        applyCustomer(customer);

        view.showCustomer(customer, isMiscAllocation());
    }

    /**
     * Clears the old customer's remarks, which may hold a typed misc name, before dropping the
     * reference, so a customer object reused later starts without a stale name.
     */
    @Override
    public void onResetClicked() {

        if (customer != null) {
            customer.setRemarks("");
        }

        customer = null;

        amount = 0.0;
        // Both flags become true, so after a reset the screen is in cheque mode with allocate-only
        // pay type "O".
        allocateOnly = isPdc = true;

        view.setMatchInvoiceEnabled(true);
        view.setCashChequeSwitch(true);

        // The confirmed flag matches isPdc, so a save from this state serializes the cheque side.
        collectionState.setConfirmed(true);
        collectionState.setCashCollection(null);
        // Cheques added after this are created by createChequeDetail, which reads the allocateOnly
        // value set above.
        collectionState.setChequeCollection(createChequeTransaction());

        view.setNotes("");
        view.setAmount("");

        view.resetChequeList();

        view.setCustomerNameVisible(true);
        view.setCustomerNameEditable(false);

        view.setAmountEnabled(false);
        view.setChequeDetailsVisible(true);
        view.setAdvancedOutstandingChecked(true);
        view.setCashLayoutVisible(false);
        view.setReceiptDate(DateUtils.getCurrentDate());

        view.clearCustomerDetails();
    }

    /**
     * On the first call, creates the collection tree with only a cash side, which matches isPdc
     * starting false. Later calls reuse the existing tree, reapply the customer and redraw the
     * layout for the current mode.
     */
    @Override
    public void onViewReady() {

        view.setEmptyState(false);

        // Handlers called before this point would dereference a null collectionState, so the view
        // must call this first.
        if (collectionState == null) {

            collectionState = new PaymentCollections();
            collectionState.setCashCollection(createCashTransaction());
        }

        if (customer != null) {

            view.clearCustomerDetails();

            applyCustomer(customer);

            view.showCustomer(customer, isMiscAllocation());
        }

        if (isPdc) {

            view.setCashLayoutVisible(false);
            view.setChequeDetailsVisible(true);
            view.setAmountEnabled(false);

            // In cheque mode this expects a cheque side, which exists after onResetClicked or a
            // confirmed switch to cheques.
            view.showCheques(collectionState.getChequeCollection().getChequeDetails());

        } else {

            view.setAmountEnabled(true);
            view.setAdvancedOutstandingChecked(allocateOnly);

            view.setChequeDetailsVisible(false);
            view.setCashLayoutVisible(true);
        }

        view.setReceiptDate(DateUtils.getCurrentDate());
    }

    /**
     * Logs a collection-created analytics event with company, location, user and "PDC" or "CASH";
     * saveCollection calls it after the save response has been handled.
     */
    private void printCollectionReceipt() {

        String type = isPdc ? "PDC" : "CASH";

        CollectionAnalytics.logCollectionCreate(
                view.getContext(),
                SessionManager.getSelectedCompanyOnLogin(view.getContext()),
                SessionManager.getCustomLocationCode(view.getContext()),
                getSession().getUserId(),
                type
        );
    }

    // create a default cash transaction
    private TransactionHeader createCashTransaction() {

        // Builds the cash transaction header with a nested detail, receipt header and match
        // details. All levels read the current customer and allocateOnly at build time, so this is
        // called again whenever the mode changes.
        TransactionHeader header = new TransactionHeader();

        UserData session = getSession();

        header.setSysId(0L);
        header.setDivisionCode(session.getDivisionCode());
        header.setDeptCode("99");
        header.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        // The year is converted to Long by going through its string form; the month stored below
        // is the helper's value plus one.
        header.setAcntYear(Long.parseLong(String.valueOf(DateUtils.getCurrentYear())));
        header.setDocCalYear(Long.parseLong(String.valueOf(DateUtils.getCurrentYear())));
        header.setDocCalMonth(Long.parseLong(String.valueOf(DateUtils.getCurrentMonth() + 1)));
        header.setTranCode("CRV");
        header.setDocNo(0L);
        header.setDocDate(DateUtils.getCurrentDate());
        header.setDocDueDate(DateUtils.getCurrentDate());
        header.setDocRef("");
        header.setDescription("");
        header.setCreatedBy(session.getUserId());
        header.setCreatedDate(DateUtils.getCurrentDate());
        header.setClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        header.setAnalysisCode2(session.getFaxNo());
        // The nested detail comes from createCashMatchHeader and carries the receipt header that
        // cash-mode methods reach through getReceiptHeader.
        header.setCashDetails(createCashMatchHeader());
        header.setFlex03(session.getFaxNo());
        header.setFlex01(session.getFaxNo());

        return header;
    }

    // map cash collection (header)
    private CollectionCreateCashCollectionRequestBody buildCashCollectionBody(
            TransactionHeader model
    ) {

        // Copies the cash header field by field into the request body, sets the approval status to
        // the fixed value "1", and maps the nested detail with buildCashDetailsBody.
        CollectionCreateCashCollectionRequestBody body = new CollectionCreateCashCollectionRequestBody();
        body.setTH_SYS_ID(model.getSysId());
        body.setTH_DIVN_CODE(model.getDivisionCode());
        body.setTH_DEPT_CODE(model.getDeptCode());
        body.setTH_COMP_CODE(model.getCompCode());
        body.setTH_ACNT_YEAR(model.getAcntYear());
        body.setTH_DOC_CAL_YEAR(model.getDocCalYear());
        body.setTH_DOC_CAL_MONTH(model.getDocCalMonth());
        body.setTH_TRAN_CODE(model.getTranCode());
        body.setTH_DOC_NO(model.getDocNo());
        body.setTH_DOC_DT(model.getDocDate());
        body.setTH_DOC_DUE_DT(model.getDocDueDate());
        body.setTH_DOC_REF(model.getDocRef());
        body.setTH_DESC(model.getDescription());
        body.setTH_CR_UID(model.getCreatedBy());
        body.setTH_CR_DT(model.getCreatedDate());
        body.setTH_CLIENT_ID(model.getClientId());
        body.setTH_ANLY_CODE_2(model.getAnalysisCode2());
        body.setTH_FLEX_03(model.getFlex03());
        body.setTH_FLEX_01(model.getFlex01());
        body.setTH_APPR_STATUS("1");
        body.setCashDetails(buildCashDetailsBody(model.getCashDetails()));

        return body;
    }

    // create default cash transaction detail with its match header
    private TransactionDetail createCashMatchHeader() {

        // The amount fields are not set here; applyAmount fills them as the user types. The
        // sub-account code is set only when a customer is already chosen, and applyCustomer fills
        // it in otherwise.
        TransactionDetail model = new TransactionDetail();

        UserData session = getSession();

        model.setSysId(0L);
        model.setThSysId(0L);
        model.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        model.setAcntYear(0L);
        model.setDocDate(DateUtils.getCurrentDate());
        model.setTranCode("CRV");
        model.setDocNo(0L);
        model.setMainAcntCode("13010001");

        if (customer != null) {
            model.setSubAcntCode(customer.getCustCode());
        }

        model.setDivnCode(session.getDivisionCode());
        model.setDeptCode("99");
        model.setHeadNo1(1L);
        model.setAnlyCode1("");
        model.setHeadNo2(2L);
        model.setAnlyCode2("");
        model.setCurrCode(session.getCurrencyCode());
        model.setCrUid(session.getUserId());
        model.setDbkPrintFlag("N");
        model.setDocDrcrFlag("D");
        model.setDocDueDate(DateUtils.getCurrentDate());
        model.setActyValueCode1("");
        model.setActyValueCode2("");
        model.setCrDate(DateUtils.getCurrentDate());
        model.setLedPrintFlag("N");
        model.setMonthPrcFlag("O");
        model.setDesc("");
        model.setOthRef("");
        model.setDocRef("");
        model.setSeqNo(0L);
        model.setClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));

        // The match header is built with the customer and allocateOnly values current at this
        // moment.
        model.setMatchDetailsHeader(createMatchHeader());

        return model;
    }

    // map cash collection (detail)
    private CollectionCreateCashDetailsRequestBody buildCashDetailsBody(
            TransactionDetail model
    ) {

        // Copies the cash detail field by field. buildMatchHeaderBody accepts a null header and
        // then returns a body carrying only the GUID.
        CollectionCreateCashDetailsRequestBody body = new CollectionCreateCashDetailsRequestBody();

        body.setTD_SYS_ID(model.getSysId());
        body.setTD_TH_SYS_ID(model.getThSysId());
        body.setTD_COMP_CODE(model.getCompCode());
        body.setTD_ACNT_YEAR(model.getAcntYear());
        body.setTD_DOC_DT(model.getDocDate());
        body.setTD_TRAN_CODE(model.getTranCode());
        body.setTD_DOC_NO(model.getDocNo());
        body.setTD_MAIN_ACNT_CODE(model.getMainAcntCode());
        body.setTD_SUB_ACNT_CODE(model.getSubAcntCode());
        body.setTD_DIVN_CODE(model.getDivnCode());
        body.setTD_DEPT_CODE(model.getDeptCode());
        body.setTD_HEAD_NO_1(model.getHeadNo1());
        body.setTD_ANLY_CODE_1(model.getAnlyCode1());
        body.setTD_HEAD_NO_2(model.getHeadNo2());
        body.setTD_ANLY_CODE_2(model.getAnlyCode2());
        body.setTD_CURR_CODE(model.getCurrCode());
        body.setTD_FC_AMT(model.getFcAmt());
        body.setTD_DOC_AMT(model.getDocAmt());
        body.setTD_DOC_DRCR_FLAG(model.getDocDrcrFlag());
        body.setTD_DOC_REF(model.getDocRef());
        body.setTD_OTH_REF(model.getOthRef());
        body.setTD_DOC_DUE_DT(model.getDocDueDate());
        body.setTD_ACTY_VALUE_CODE_1(model.getActyValueCode1());
        body.setTD_ACTY_VALUE_CODE_2(model.getActyValueCode2());
        body.setTD_CR_UID(model.getCrUid());
        body.setTD_CR_DT(model.getCrDate());
        body.setTD_SEQ_NO(model.getSeqNo());
        body.setTD_DBK_PRINT_FLAG(model.getDbkPrintFlag());
        body.setTD_LED_PRINT_FLAG(model.getLedPrintFlag());
        body.setTD_MONTH_PRC_FLAG(model.getMonthPrcFlag());
        body.setTD_DESC(model.getDesc());
        body.setTD_CLIENT_ID(model.getClientId());

        body.setMatchDetailsHeader(buildMatchHeaderBody(model.getReceiptHeader()));

        return body;
    }

    // create default pdc cheque transaction
    private PostDatedChequeHeader createChequeTransaction() {

        // Starts a cheque collection with an empty mutable cheque list that onAddChequeClicked
        // appends to. The sub-account code is left unset, and applyCustomer fills it. Unlike the
        // cash header, the account year is stored as a String.
        PostDatedChequeHeader header = new PostDatedChequeHeader();

        UserData session = getSession();

        header.setSysId(0L);
        header.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        header.setAcntYear(String.valueOf(DateUtils.getCurrentYear()));
        header.setTranCode("PDCR");
        header.setPdcTypeFlag("R");
        header.setDocNo(0L);
        header.setDocDate(DateUtils.getCurrentDate());
        header.setMainAcntCode("13010001");
        header.setDivnCode(session.getDivisionCode());
        header.setDeptCode("99");
        header.setCurrCode(session.getCurrencyCode());
        header.setCrUid(session.getUserId());
        header.setCrDate(DateUtils.getCurrentDate());
        header.setApprStatus(1);
        header.setApprUid(null);
        header.setApprDate(null);
        header.setAnlyCode2(session.getFaxNo());
        header.setAnlyHeadNo1("1");
        header.setAnlyHeadNo2("2");
        header.setClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        header.setBankDivnCode(session.getDivisionCode());
        header.setBankDeptCode("99");
        header.setBankCurrCode(session.getCurrencyCode());
        header.setFlex01(session.getFaxNo());
        header.setChequeDetails(new ArrayList<PostDatedCheque>());

        return header;
    }

    // map cheque collection (header)
    private CollectionCreateChequeCollectionRequestBody buildChequeCollectionBody(
            PostDatedChequeHeader model
    ) {

        // Copies the cheque collection header field by field and maps its cheques with
        // buildChequeDetailsBodies, which needs a non-null list.
        CollectionCreateChequeCollectionRequestBody body = new CollectionCreateChequeCollectionRequestBody();

        body.setPDH_SYS_ID(model.getSysId());
        body.setPDH_COMP_CODE(model.getCompCode());
        body.setPDH_ACNT_YEAR(model.getAcntYear());
        body.setPDH_TRAN_CODE(model.getTranCode());
        body.setPDH_PDC_TYPE_FLAG(model.getPdcTypeFlag());
        body.setPDH_DOC_NO(model.getDocNo());
        body.setPDH_DOC_DT(model.getDocDate());
        body.setPDH_MAIN_ACNT_CODE(model.getMainAcntCode());
        body.setPDH_SUB_ACNT_CODE(model.getSubAcntCode());
        body.setPDH_DIVN_CODE(model.getDivnCode());
        body.setPDH_DEPT_CODE(model.getDeptCode());
        body.setPDH_CURR_CODE(model.getCurrCode());
        body.setPDH_DESC(model.getDesc());
        body.setPDH_CR_UID(model.getCrUid());
        body.setPDH_CR_DT(model.getCrDate());
        body.setPDH_APPR_STATUS(model.getApprStatus());
        body.setPDH_APPR_UID(model.getApprUid());
        body.setPDH_APPR_DT(model.getApprDate());
        body.setPDH_ANLY_CODE_2(model.getAnlyCode2());
        body.setPDH_ANLY_HEAD_NO_1(model.getAnlyHeadNo1());
        body.setPDH_ANLY_HEAD_NO_2(model.getAnlyHeadNo2());
        body.setPDH_CLIENT_ID(model.getClientId());
        body.setPDH_BANK_DIVN_CODE(model.getBankDivnCode());
        body.setPDH_BANK_DEPT_CODE(model.getBankDeptCode());
        body.setPDH_BANK_CURR_CODE(model.getBankCurrCode());
        body.setPDH_FLEX_01(model.getFlex01());

        body.setChequeDetails(buildChequeDetailsBodies(model.getChequeDetails()));

        return body;
    }

    // create default cheque detail
    private PostDatedCheque createChequeDetail() {

        // Bank amount, cheque number, deposit bank and due date are left for the cheque dialog to
        // fill. The cheque gets its own match header from createMatchHeader, so invoice matches
        // are kept per cheque.
        UserData session = getSession();

        PostDatedCheque cheque = new PostDatedCheque();

        cheque.setSeqNo(0L);
        cheque.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        cheque.setSysId(0L);
        cheque.setPdhSysId(0L);
        cheque.setBankDeptCode("99");
        cheque.setBankDivnCode("786TP");
        cheque.setBankHeadNo1("1");
        cheque.setBankHeadNo2("2");
        cheque.setBankCurrCode(session.getCurrencyCode());
        cheque.setDocNo(0L);
        cheque.setDocCalYear(String.valueOf(DateUtils.getCurrentYear()));
        cheque.setDocCalMonth(String.valueOf(DateUtils.getCurrentMonth() + 1));
        cheque.setDivnCode(session.getDivisionCode());
        cheque.setDeptCode("99");
        cheque.setMainAcntCode("13010001");

        // With no customer the sub-account is left unset; applyCustomer fills it once a customer
        // is applied.
        if (customer != null) {
            cheque.setSubAcntCode(customer.getCustCode());
        }

        cheque.setHeadNo1("1");
        cheque.setHeadNo2("2");
        cheque.setCurrCode(session.getCurrencyCode());
        cheque.setStatus("P");
        cheque.setTypeFlag("R");
        cheque.setTranCode("PDCR");
        cheque.setCreatedUid(session.getUserId());
        cheque.setCreatedDate(DateUtils.getCurrentDate());
        cheque.setClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        cheque.setDocDate(DateUtils.getCurrentDate());
        cheque.setMatchDetailsHeader(createMatchHeader());

        return cheque;
    }

    // map cheque details from cheque list (detail)
    private ArrayList<CollectionCreateChequeDetailsRequestBody> buildChequeDetailsBodies(
            ArrayList<PostDatedCheque> models
    ) {

        // Maps the cheques in list order, each with its own match header body.
        ArrayList<CollectionCreateChequeDetailsRequestBody> bodies = new ArrayList<>();

        for (PostDatedCheque model : models) {

            CollectionCreateChequeDetailsRequestBody body = new CollectionCreateChequeDetailsRequestBody();

            body.setPDC_SEQ_NO(model.getSeqNo());
            body.setPDC_COMP_CODE(model.getCompCode());
            body.setPDC_SYS_ID(model.getSysId());
            body.setPDC_PDH_SYS_ID(model.getPdhSysId());
            body.setPDC_CHQ_NO(model.getChequeNo());
            body.setPDC_BANK_DIVN_CODE(model.getBankDivnCode());
            body.setPDC_BANK_DEPT_CODE(model.getBankDeptCode());
            body.setPDC_BANK_HEAD_NO_1(model.getBankHeadNo1());
            body.setPDC_BANK_HEAD_NO_2(model.getBankHeadNo2());
            body.setPDC_BANK_CURR_CODE(model.getBankCurrCode());
            body.setPDC_BANK_FC_AMT(model.getBankFcAmt());
            body.setPDC_DEPOSIT_BANK(model.getDepositBank());
            body.setPDC_DOC_NO(model.getDocNo());
            body.setPDC_DOC_DT(model.getDocDate());
            body.setPDC_DOC_CAL_YEAR(model.getDocCalYear());
            body.setPDC_DOC_CAL_MONTH(model.getDocCalMonth());
            body.setPDC_DUE_DT(model.getDueDate());
            body.setPDC_DIVN_CODE(model.getDivnCode());
            body.setPDC_DEPT_CODE(model.getDeptCode());
            body.setPDC_MAIN_ACNT_CODE(model.getMainAcntCode());
            body.setPDC_SUB_ACNT_CODE(model.getSubAcntCode());
            body.setPDC_HEAD_NO_1(model.getHeadNo1());
            body.setPDC_HEAD_NO_2(model.getHeadNo2());
            body.setPDC_CURR_CODE(model.getCurrCode());
            body.setPDC_FC_AMT(model.getFcAmt());
            body.setPDC_LC_AMT(model.getLcAmt());
            body.setPDC_STATUS(model.getStatus());
            body.setPDC_TYPE_FLAG(model.getTypeFlag());
            body.setPDC_TRAN_CODE(model.getTranCode());
            body.setPDC_DESC(model.getDesc());
            body.setPDC_LC_AMT_2(model.getLcAmtTwo());
            body.setPDC_LC_AMT_3(model.getLcAmtThree());
            body.setPDC_CR_UID(model.getCreatedUid());
            body.setPDC_CR_DT(model.getCreatedDate());
            body.setPDC_CLIENT_ID(model.getClientId());

            body.setMatchDetailsHeader(buildMatchHeaderBody(model.getMatchDetailsHeader()));

            bodies.add(body);
        }

        return bodies;
    }

    // map payment collection details for request body
    private CollectionCreateCollectionDetailsRequestBody buildCollectionDetailsBody() {

        // Fills only one side of the request: the cheque collection when the confirmed flag is
        // set, otherwise the cash collection. The other side is left unset.
        CollectionCreateCollectionDetailsRequestBody body = new CollectionCreateCollectionDetailsRequestBody();

        if (collectionState.isConfirmed()) {

            body.setChequeCollection(buildChequeCollectionBody(collectionState.getChequeCollection()));

        } else {

            body.setCashCollection(buildCashCollectionBody(collectionState.getCashCollection()));
        }

        return body;
    }

    // create default match details
    private ChequeDetail createMatchDetails() {

        // Builds the lowest match level with the customer and salesman codes, or an empty salesman
        // code when no customer is set. The matched-invoice list is created empty only in
        // allocate-only mode and is left unset otherwise.
        ChequeDetail matchDetails = new ChequeDetail();

        UserData session = getSession();

        matchDetails.setSysId(0L);
        matchDetails.setColhSysId(0L);
        matchDetails.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));

        if (customer != null) {
            matchDetails.setCustCode(customer.getCustCode());
        }

        matchDetails.setSmCode(customer != null ? customer.getSalesmanCode() : "");
        matchDetails.setCrUid(session.getUserId());
        matchDetails.setCrDt(DateUtils.getCurrentDate());

        if (allocateOnly) {
            matchDetails.setMatchedInvoices(new ArrayList<InvoiceMatch>());
        }

        return matchDetails;
    }

    // create default match header
    private ReceiptHeader createMatchHeader() {

        // Builds the receipt-level match header. The balance is parsed from the customer's balance
        // amount and the pay type follows allocateOnly. The exchange rate is parsed from the
        // description getDivisionName finds for the session currency; for example, a matching
        // entry described as "1.5" gives 1.5.
        ReceiptHeader matchHeader = new ReceiptHeader();

        UserData session = getSession();

        matchHeader.setSysId(0L);
        matchHeader.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        matchHeader.setLocnCode(SessionManager.getCustomLocationCode(view.getContext()));
        matchHeader.setTxnCode("RCPT");
        matchHeader.setTxnNo(0L);
        matchHeader.setDate(DateUtils.getCurrentDate());

        if (customer != null) {

            matchHeader.setCustCode(customer.getCustCode());
            matchHeader.setBalAmt(StringUtils.toDouble(customer.getBalanceAmount()));
        }

        // "O" for allocate-only and "A" otherwise, the same pairing that onChequeDiscardConfirmed
        // keeps when the toggle changes.
        matchHeader.setPayType(allocateOnly ? "O" : "A");
        matchHeader.setSmCode(customer != null ? customer.getSalesmanCode() : "");
        matchHeader.setCashChq("Y");
        matchHeader.setCurrCode(session.getCurrencyCode());
        matchHeader.setExchRate(StringUtils.toDouble(getDivisionName()));
        matchHeader.setCrUid(session.getUserId());
        matchHeader.setCrDt(DateUtils.getCurrentDate());
        matchHeader.setApprFlagNum(2);

        matchHeader.setMatchDetails(createMatchDetails());

        return matchHeader;
    }

    // map match header for match header body
    private CollectionCreateMatchDetailsHeadersRequestBody buildMatchHeaderBody(
            ReceiptHeader model
    ) {

        // The GUID is set before the null check, so a missing header still produces a body
        // carrying the GUID and nothing else.
        CollectionCreateMatchDetailsHeadersRequestBody body = new CollectionCreateMatchDetailsHeadersRequestBody();

        body.setGUID(guid);

        if (model != null) {
            body.setCOLH_SYS_ID(model.getSysId());
            body.setCOLH_COMP_CODE(model.getCompCode());
            body.setCOLH_LOCN_CODE(model.getLocnCode());
            body.setCOLH_TXN_CODE(model.getTxnCode());
            body.setCOLH_TXN_NO(model.getTxnNo());
            body.setCOLH_DT(model.getDate());
            body.setCOLH_CUST_CODE(model.getCustCode());
            body.setCOLH_SM_CODE(model.getSmCode());
            body.setCOLH_CASH_CHQ(model.getCashChq());
            body.setCOLH_CURR_CODE(model.getCurrCode());
            body.setCOLH_EXCG_RATE(model.getExchRate());
            body.setCOLH_AMOUNT(model.getAmount());
            body.setCOLH_REMARKS(model.getRemarks());
            body.setCOLH_CR_UID(model.getCrUid());
            body.setCOLH_CR_DT(model.getCrDt());
            body.setCOLH_BAL_AMT(model.getBalAmt());
            body.setCOLH_PAY_TYPE(model.getPayType());
            body.setCOLH_CUST_NAME(model.getCustName());
            body.setCOLH_APPR_FLAG_NUM(model.getApprFlagNum());

            body.setMatchDetails(buildMatchDetailsBody(model.getMatchDetails()));
        }

        return body;
    }

    // map match details for match details body
    private CollectionCreateMatchDetailsRequestBody buildMatchDetailsBody(
            ChequeDetail model
    ) {

        // A null model yields an empty body rather than a null one, so the request always contains
        // a match-details object at this level.
        CollectionCreateMatchDetailsRequestBody body = new CollectionCreateMatchDetailsRequestBody();

        if (model != null) {
            body.setCOLD_SYS_ID(model.getSysId());
            body.setCOLD_COLH_SYS_ID(model.getColhSysId());
            body.setCOLD_COMP_CODE(model.getCompCode());
            body.setCOLD_CUST_CODE(model.getCustCode());
            body.setCOLD_SM_CODE(model.getSmCode());
            body.setCOLD_CHQ_NO(model.getChqNo());
            body.setCOLD_CHQ_DUE_DT(model.getChqDueDate());
            body.setCOLD_AMOUNT(model.getAmount());
            body.setCOLD_BANK(model.getBank());
            body.setCOLD_CHQ_IMG_NAME(model.getChqImgName());
            body.setCOLD_CR_UID(model.getCrUid());
            body.setCOLD_CR_DT(model.getCrDt());

            body.setMatchedInvoices(buildMatchedInvoiceBodies(model.getMatchedInvoices()));
        }

        return body;
    }

    // map matched invoices for request body
    private ArrayList<CollectionCreateMatchedInvoiceRequestBody> buildMatchedInvoiceBodies(
            ArrayList<InvoiceMatch> models
    ) {

        // A null list maps to an empty array, which is why the "A" (null) and "O" (empty) states
        // send the same thing.
        ArrayList<CollectionCreateMatchedInvoiceRequestBody> request = new ArrayList<>();

        if (models != null) {

            for (InvoiceMatch model : models) {

                CollectionCreateMatchedInvoiceRequestBody body = new CollectionCreateMatchedInvoiceRequestBody();
                body.setCOLM_SYS_ID(model.getSysId());
                body.setCOLM_COLH_SYS_ID(model.getColhSysId());
                body.setCOLM_RCPT_H_SYS_ID(model.getRcptHSysId());
                body.setCOLM_RCPT_D_SYS_ID(model.getRcptDSysId());
                body.setCOLM_RCPT_TYPE(model.getRcptType());
                body.setCOLM_COMP_CODE(model.getCompCode());
                body.setCOLM_MAIN_ACNT_CODE(model.getMainAcntCode());
                body.setCOLM_SUB_ACNT_CODE(model.getSubAcntCode());
                body.setCOLM_CURR_CODE(model.getCurrCode());
                body.setCOLM_DOC_DT(model.getDocDate());
                body.setCOLM_DOC_TYPE(model.getDocType());
                body.setCOLM_DOC_NO(model.getDocNo());
                body.setCOLM_DOC_REF(model.getDocRef());
                body.setCOLM_BAL_AMT(model.getBalAmt());
                body.setCOLM_CR_UID(model.getCrUid());
                body.setCOLM_CR_DT(model.getCrDt());
                body.setCOLM_DOC_AMT(model.getDocAmt());
                body.setCOLM_MATCH_AMT(model.getMatchAmt());

                request.add(body);
            }
        }

        return request;
    }

    /**
     * Replaces the invoice cache only when the parsed list is non-empty, then opens the selection
     * screen. Otherwise the server message, or a default text when it is empty, is shown through
     * showWarningAndReset and the cache is left unchanged.
     */
    private void onInvoicesLoaded(String data) {

        ArrayList<LedgerEntry> list = ApiResponseParser.parseLedgerBalanceRecords(data);

        if (list != null && list.size() > 0) {

            this.invoices.clear();
            this.invoices.addAll(list);

            view.openOutstandingInvoices(customer, invoices, collectionState);

        } else {

            String message = ApiResponseParser.parseMessage(data);

            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_outstanding_invoices);
            }

            view.showWarningAndReset(message);
        }
    }

    /**
     * Fetches outstanding invoices for the current customer, so the customer must be non-null. On
     * an unauthorized reply it runs the session check and then calls itself again with the same
     * inputs.
     */
    private void loadOutstandingInvoices() {

        view.showProgress();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {

                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_outstanding_invoices);
                }

                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {

                // With no connection only a toast is shown, so the cache stays empty and the next
                // matching attempt fetches again.
                view.showToast(view.getContext().getString(
                        R.string.alert_unable_to_fetch_outstanding_invoices));
            }

            @Override
            public void onUnauthorized() {

                runAfterSessionCheck(new SimpleCallback() {
                    @Override
                    public void onDone() {
                        loadOutstandingInvoices();
                    }
                });
            }

            // The response body arrives through this callback and is handed to onInvoicesLoaded to
            // be parsed.
            @Override
            public void onSessionError(String data) {
                onInvoicesLoaded(data);
            }
        }, view);

        OutstandingInvoiceRequestBody body = new OutstandingInvoiceRequestBody();

        body.setCustCode(customer.getCustCode());
        body.setUserName(getSession().getUserId());
        body.setProcID(String.valueOf(customer.getProcId()));
        body.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        body.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        // The request sends the customer code, user, location and company, with the aging slot
        // fixed at 0.
        body.setAgingSlot(0);

        // The endpoint path is resolved through the base presenter before the authorized POST is
        // queued.
        String url = getStringResource("v4/Collection/GetOutStandingInvoice");

        getApi().postRequestWithAuth(getAuthHeader(), url, body).enqueue(callback);
    }

    /**
     * Picks the reference shown to the user: the document number when it is positive, else the
     * receipt number when positive, else an empty string. For example, document 0 and receipt 57
     * give "57". Local cheque files are deleted before the dialog appears, and pressing OK opens
     * the saved collection's details.
     */
    private void onCollectionSaved(String data) {

        ReceiptReference reference = ApiResponseParser.parsePaymentAllocationTemplate(data);

        if (reference != null) {

            String referenceNo;

            if (reference.getDocumentNumber() > 0) {
                referenceNo = String.valueOf(reference.getDocumentNumber());

            } else if (reference.getReceiptNumber() > 0) {
                referenceNo = String.valueOf(reference.getReceiptNumber());

            } else {
                referenceNo = "";
            }

            clearChequeErrors();

            DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme,
                    referenceNo,
                    ApiResponseParser.parseMessage(data), R.string.ok, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String type = isPdc ? "PDC" : "CASH";

                            // Both numbers are passed on unchanged, whichever of them supplied the
                            // reference text.
                            view.openCollectionDetails(reference.getDocumentNumber(),
                                    reference.getReceiptNumber(), type);
                        }
                    });

        } else {

            String message = ApiResponseParser.parseMessage(data);

            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_save_collection);
            }

            // When parsing yields no reference, the view is warned and reset and Save is
            // re-enabled so the user can try again.
            view.showWarningAndReset(message);
            view.setSaveEnabled(true);
        }
    }

    // remove the locally stored cheque files once the collection has been saved
    private void clearChequeErrors() {

        // In cheque mode, deletes the local file attached to each saved cheque; cash mode has no
        // files, so nothing is deleted.
        PostDatedChequeHeader chequeCollection = collectionState.getChequeCollection();

        if (isPdc && chequeCollection != null) {

            if (chequeCollection.getChequeDetails() != null) {

                for (PostDatedCheque cheque : chequeCollection.getChequeDetails()) {

                    FileUtils.deleteFileIfExists(cheque.getFile());
                }
            }
        }
    }

    /**
     * In cheque mode this is true as soon as one cheque has a non-empty matched list. In cash mode
     * it tests the single list, and a null list counts as no match.
     */
    private boolean hasMatchedInvoices() {

        if (isPdc) {

            for (PostDatedCheque cheque : collectionState.getChequeCollection().getChequeDetails()) {

                ArrayList<InvoiceMatch> matches = cheque
                        .getMatchDetailsHeader().getMatchDetails().getMatchedInvoices();

                if (matches != null && matches.size() > 0) {

                    return true;
                }
            }

        } else {

            ArrayList<InvoiceMatch> matches = collectionState.getCashCollection().getCashDetails()
                    .getReceiptHeader().getMatchDetails().getMatchedInvoices();

            return matches != null && matches.size() > 0;
        }

        return false;
    }

    /**
     * Sums the non-null match amounts in cash mode; for example, 120, null and 80 give 200. In
     * cheque mode it returns 0.
     */
    private Double getTotalMatchedAmount() {

        Double amount = 0.0;

        if (!isPdc) {

            ChequeDetail detail = collectionState.getCashCollection()
                    .getCashDetails().getReceiptHeader().getMatchDetails();

            if (detail.getMatchedInvoices() != null) {

                for (InvoiceMatch invoice : detail.getMatchedInvoices()) {

                    if (invoice.getMatchAmt() != null) {

                        amount += invoice.getMatchAmt();
                    }
                }
            }
        }

        return amount;
    }

    /**
     * Cheque amounts are not compared with matches here, so in cheque mode this returns false.
     */
    private boolean isAmountBelowMatched(Double amount) {

        if (!isPdc) {

            double matched = getTotalMatchedAmount();

            return amount < matched;

        } else {

            return false;
        }
    }

    /**
     * A misc customer counts as a misc allocation only while allocateOnly is off; that state makes
     * the name editable and taken from the customer's remarks.
     */
    private boolean isMiscAllocation() {

        return isMiscCustomer() && !allocateOnly;
    }

    /**
     * Case-insensitive prefix test on the account name: "Misc Walk-in" matches, "Customer Misc"
     * does not, and a null name does not.
     */
    private boolean isMiscCustomer() {

        if (customer != null) {

            String name = customer.getName();

            return name != null && name.toLowerCase().startsWith("misc");
        }

        return false;
    }

    /**
     * Builds and posts the full save request. A coded error 1002 gets a dialog and other codes get
     * a toast, and every failure path re-enables Save. An unauthorized reply re-runs the whole
     * save after the session check, and the response handler processes the reply and then logs the
     * analytics event.
     */
    private void saveCollection() {

        view.showProgress();

        ApiCallback callback = new ApiCallback(new ApiCallback.CodedErrorListener() {
            @Override
            public void onCodedError(String message, int value) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_save_collection);
                }

                if (value == 1002) {

                    view.showErrorDialog(message);

                } else {

                    view.showToast(message);
                }

                view.setSaveEnabled(true);
            }

            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_save_collection);
                }

                view.showToast(message);
                view.setSaveEnabled(true);
            }

            @Override
            public void onNoConnection() {

                view.showToast(view.getContext().getString(
                        R.string.alert_unable_to_save_collection));

                view.setSaveEnabled(true);
            }

            @Override
            public void onUnauthorized() {

                runAfterSessionCheck(new SimpleCallback() {
                    @Override
                    public void onDone() {
                        saveCollection();
                    }
                });
            }

            @Override
            public void onSessionError(String data) {

                // The response body arrives through this callback; onCollectionSaved parses it
                // before the analytics call runs.
                onCollectionSaved(data);

                printCollectionReceipt();
            }
        }, view);

        CollectionCreateRequestBody body = new CollectionCreateRequestBody();

        body.setUserName(getSession().getUserId());
        // The collection details must be built before validateCashRequest runs, because it
        // inspects this built body rather than the model.
        body.setCollectionDetails(buildCollectionDetailsBody());

        // The check is short-circuited in cheque mode. That matters because validateCashRequest
        // reads the cash side, which is absent when the confirmed flag is set.
        if (collectionState.isConfirmed() || validateCashRequest(body)) {

            body.setGUID(guid);
            body.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
            body.setDivisionCode(getSession().getDivisionCode());
            body.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
            // The transaction code and collection type follow isPdc, the same values the cheque
            // and cash builders put on their own records.
            body.setTransactionCode(isPdc ? "PDCR" : "CRV");
            body.setCollectionType(isPdc ? "PDC" : "CASH");

            String url = getStringResource("v4/Collection/SaveAllCollection");

            getApi().postRequestWithAuth(getAuthHeader(), url, body).enqueue(callback);
        }
    }

    /**
     * Returns the notes text for the active mode: the cheque collection description in cheque
     * mode, or the cash receipt header remarks in cash mode.
     */
    private String getReferenceNo() {

        String notes = "";

        if (isPdc) {

            notes = collectionState.getChequeCollection().getDesc();

        } else {

            notes = collectionState.getCashCollection()
                    .getCashDetails().getReceiptHeader().getRemarks();
        }

        return notes;
    }

    /**
     * Returns the customer name stored on the match headers: in cheque mode the first non-empty
     * one found among the cheques, in cash mode the one on the cash receipt header. onSaveClicked
     * requires it to be non-empty.
     */
    private String getCurrencyCode() {

        String code = "";

        if (isPdc) {

            for (PostDatedCheque cheque : collectionState.getChequeCollection().getChequeDetails()) {

                if (StringUtils.isEmpty(code)) {
                    code = cheque.getMatchDetailsHeader().getCustName();
                }
            }

        } else {

            code = collectionState.getCashCollection().getCashDetails()
                    .getReceiptHeader().getCustName();
        }

        return code;
    }

    /**
     * Checks the built cash body in order: empty match-header currency, zero header amount, then
     * zero match-details amount. The first failure sends its code (1, 2 or 3) to the view and
     * stops the save.
     */
    private boolean validateCashRequest(CollectionCreateRequestBody body) {

        if (body.getCollectionDetails().getCashCollection().getCashDetails()
                .getMatchDetailsHeader().getCOLH_CURR_CODE().isEmpty()) {

            view.showCashCollectionError(1);
            return false;
        }

        if (body.getCollectionDetails().getCashCollection().getCashDetails()
                .getMatchDetailsHeader().getCOLH_AMOUNT() == 0) {

            view.showCashCollectionError(2);
            return false;
        }

        if (body.getCollectionDetails().getCashCollection().getCashDetails()
                .getMatchDetailsHeader().getMatchDetails().getCOLD_AMOUNT() == 0) {

            view.showCashCollectionError(3);
            return false;
        }

        return true;
    }

    /**
     * Looks for the session's exchange-rate entry whose code equals the session currency and
     * returns its description. It returns null when no entry matches, and createMatchHeader parses
     * that result as the exchange rate.
     */
    private String getDivisionName() {

        for (CodeDescription exchange : getSession().getExchangeRates()) {

            if (exchange.getCode().equals(getSession().getCurrencyCode())) {
                return exchange.getDescription();
            }
        }

        return null;
    }

    /**
     * Writes the name as customer name on each cheque match header, skipping a null list, or on
     * the cash receipt header in cash mode.
     */
    private void applyCollectionCode(String name) {

        if (isPdc) {

            ArrayList<PostDatedCheque> cheques = collectionState
                    .getChequeCollection().getChequeDetails();

            if (cheques != null) {

                for (PostDatedCheque cheque : cheques) {

                    cheque.getMatchDetailsHeader().setCustName(name);
                }
            }

        } else {

            collectionState.getCashCollection().getCashDetails()
                    .getReceiptHeader().setCustName(name);
        }
    }

    /**
     * Uses the cached invoices when there are any, otherwise fetches them; loadOutstandingInvoices
     * then opens the screen itself once results arrive.
     */
    private void openInvoiceSelection() {

        if (customer != null) {

            if (invoices == null || invoices.size() == 0) {

                loadOutstandingInvoices();

            } else {

                view.openOutstandingInvoices(customer, invoices, collectionState);
            }

        } else {

            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * Starts a delayed re-login through QuickLoginHandler and runs the listener afterwards; both
     * network calls use it to retry after an unauthorized reply.
     */
    private void runAfterSessionCheck(SimpleCallback listener) {

        new QuickLoginHandler(view, this).startDelayedLogin(listener);
    }

    /**
     * In cash mode, copies one amount into four model fields: the detail's foreign and document
     * amounts, the receipt header amount and the match details amount. For example, typing "250"
     * sets all four to 250. In cheque mode nothing changes.
     */
    private void applyAmount(Double amount) {

        if (!isPdc) {

            this.amount = amount;

            TransactionDetail details = collectionState.getCashCollection().getCashDetails();

            details.setFcAmt(this.amount);
            details.setDocAmt(this.amount);

            details.getReceiptHeader().setAmount(this.amount);
            details.getReceiptHeader().getMatchDetails().setAmount(this.amount);
        }
    }

    /**
     * Pushes the customer code down through every level of the active side, from the transaction
     * and cheques to headers and matched invoices. It also sets each header's balance and its
     * name, which is the typed remarks for a misc allocation and the account name otherwise. A
     * null customer leaves the tree unchanged.
     */
    private void applyCustomer(CustomerAccount customer) {

        if (customer != null) {

            String subAccountCode = customer.getCustCode();

            if (isPdc) {

                PostDatedChequeHeader chequeCollection = collectionState.getChequeCollection();

                chequeCollection.setSubAcntCode(subAccountCode);

                for (PostDatedCheque item : chequeCollection.getChequeDetails()) {

                    item.setSubAcntCode(subAccountCode);

                    ReceiptHeader header = item.getMatchDetailsHeader();

                    header.setCustCode(subAccountCode);
                    header.setCustName(isMiscAllocation() ? customer.getRemarks() : customer.getName());
                    header.setBalAmt(StringUtils.toDouble(customer.getBalanceAmount()));

                    // Already-matched invoices are re-pointed at the customer code too, so matches
                    // made earlier carry the same sub-account as their header.
                    ArrayList<InvoiceMatch> invoices = header.getMatchDetails().getMatchedInvoices();

                    if (invoices != null) {

                        for (InvoiceMatch invoice : invoices) {

                            invoice.setSubAcntCode(subAccountCode);
                        }
                    }
                }

            } else {

                TransactionDetail transaction = collectionState.getCashCollection().getCashDetails();

                transaction.setSubAcntCode(subAccountCode);

                ReceiptHeader header = transaction.getReceiptHeader();

                header.setCustCode(subAccountCode);
                header.setCustName(isMiscAllocation() ? customer.getRemarks() : customer.getName());
                header.setBalAmt(StringUtils.toDouble(customer.getBalanceAmount()));

                ArrayList<InvoiceMatch> invoices = header.getMatchDetails().getMatchedInvoices();

                if (invoices != null) {

                    for (InvoiceMatch invoice : invoices) {

                        invoice.setSubAcntCode(subAccountCode);
                    }
                }
            }
        }
    }
}
