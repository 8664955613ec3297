/*
 * Shows one saved payment collection, either cheque or cash, for a customer, and lets the user
 * approve, edit, void or e-mail it through a presenter. initViews reads the document number,
 * receipt number, collection type and create flag from the arguments and passes them to
 * presenter.saveCollection. The presenter answers through the view callbacks: showSummary fills
 * the screen from PaymentCollections and wires the buttons, and the other callbacks open dialogs,
 * child fragments or an e-mail intent. State shared across these calls includes editMode,
 * paymentType, collection, requiresInvoiceMatch, selectedCheque, selectionStates and the data
 * binding created in onCreateView.
 */
package com.garrilia.products.sp.ui.collection.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.c.a.cheque.ChequeFragment;
import com.garrilia.products.sp.cheque.ChequeCollectionDialog;
import com.garrilia.products.sp.collection.matched.MatchedInvoiceFragment;
import com.garrilia.products.sp.allocation.OutstandingInvoiceFragment;
import com.garrilia.products.sp.voidcollection.VoidCollectionDialog;
import com.garrilia.products.sp.databinding.FragmentCollectionDetailsBinding;
import com.garrilia.products.sp.model.BankInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.PostDatedChequeHeader;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.model2.TransactionHeader;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View half of the collection details screen: the presenter drives every decision, and this class
 * only renders data, shows dialogs and forwards clicks back to the presenter.
 */
public class CollectionDetailsFragment extends BaseFragment<CollectionDetailsPresenter> implements CollectionDetailsView {

    private LinearLayout chequeListLayout;
    private AppCompatTextView titleText, telephoneText, emailText, balanceText, modeOfPaymentText, receiptDateText, receiptNumberText, amountText, collectionTypeText, notesText, voidReasonText, voidNotesText, matchedInvoicesButton, documentNumberText;
    private RecyclerView chequeRecyclerView;
    private AppCompatButton eReceiptButton, voidButton, editButton, approveButton, cancelButton, chequeSaveButton;
    /**
     * 1 means cash and 2 means cheque, as set by showSummary; it decides which void setting
     * applies and whether the edit button is forced hidden. It stays 1 until a cheque collection
     * is shown.
     */
    private int paymentType = 1;
    /**
     * Approval flag read from the receipt header; only the value 2 exposes the approve, edit and
     * void buttons in showSummary.
     */
    Integer approvalStatus = null;
    /**
     * Customer account of the collection being shown; handed to the presenter and reused by
     * showReceipt for the outstanding invoice screen.
     */
    CustomerAccount collection = null;
    /**
     * Map from a Long key to a selection flag, fetched from the presenter once and shared by
     * reference with the cheque list adapter and the cheque editor.
     */
    private HashMap<Long, Boolean> selectionStates;
    private LinearLayout voidReasonLayout;
    FragmentCollectionDetailsBinding binding;
    private LinearLayout cashMatchedInvoiceLayout;

    /**
     * Set by the edit button or by setButtonsEnabled, and reapplied in onResume and after the
     * cheque editor closes, so edit state survives those transitions.
     */
    boolean editMode = false;
    /**
     * Copied from isMiscellaneousCustomer on the shown customer; when true and the presenter is
     * editable, showProgressDialog blocks with a "match at least one invoice" message.
     */
    boolean requiresInvoiceMatch = false;
    /**
     * Remembered when a cheque row's matched invoices are tapped, so showReceipt can mark that
     * same cheque active.
     */
    protected PostDatedCheque selectedCheque;

    /**
     * Maps a pay type code to a label: "O" gives the outstanding string, "A" the advance string,
     * and any other value, null included, gives an empty string. Equality is called on the
     * literals, so a null code does not throw.
     */
    private String getTypeLabel(final String payType) {
        if ("O".equals(payType)) {
            return getResources().getString(R.string.outstanding);
        }

        if ("A".equals(payType)) {
            return getResources().getString(R.string.advance);
        }

        return "";
    }

    /**
     * Row callbacks from ChequeListAdapter. The matched invoices path stores the cheque before
     * calling the presenter, because the presenter's later showReceipt call relies on
     * selectedCheque.
     */
    private ChequeActionListener chequeListener = new ChequeActionListener() {
        @Override
        public void onMatchedInvoicesClick(final PostDatedCheque cheque) {
            selectedCheque = cheque;
            presenter.onMatchedInvoicesClick(cheque);
        }

        @Override
        public void onEditClick(final PostDatedCheque cheque) {
            presenter.onEditClick(cheque);
        }
    };

    @Override
    protected CollectionDetailsPresenter createPresenter() {
        return new CollectionDetailsPresenter2();
    }

    /**
     * Company settings are read from the session on every call rather than cached, so each button
     * rule in showSummary sees the current values.
     */
    private UserData getSettings() {
        return SessionManager.newInstance().getCompany(getContext());
    }

    /**
     * Toggles only the four action buttons; the cheque save and cancel buttons are left alone.
     */
    private void setActionButtonsEnabled(final boolean enabled) {
        eReceiptButton.setEnabled(enabled);
        editButton.setEnabled(enabled);
        voidButton.setEnabled(enabled);
        approveButton.setEnabled(enabled);
    }

    /**
     * Linear search of the company's post-dated-cheque banks for the cheque's deposit bank code;
     * the first match writes the bank name into the cheque's note, and with no match the note is
     * left unchanged.
     */
    private void applyBankDetails(final PostDatedCheque cheque) {
        for (final BankInfo bank : getSettings().getPdcBanks()) {
            if (bank.getBankCode().equals(cheque.getDepositBank())) {
                cheque.setNote(bank.getBankName());
                break;
            }
        }
    }

    /**
     * A new adapter is built on every call and given the shared selectionStates map, so selection
     * flags persist while the list is rebuilt.
     */
    private void setupChequeList(final ArrayList<PostDatedCheque> cheques) {
        final ChequeListAdapter adapter = new ChequeListAdapter(cheques, chequeListener);
        adapter.setInvoiceStatusMap(selectionStates);
        chequeRecyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chequeRecyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the user was editing when the fragment paused, cash mode and the presenter's
        // showError call are replayed to restore that state.
        if (editMode == true) {
            binding.setCashMode(true);
            presenter.showError();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 is the one used by showAttachments, and resultCode is not checked, so
        // the confirmation runs whenever the mail app returns, even when the user backed out.
        if (requestCode == 10) {
            presenter.showConfirmation();
        }
    }

    @Override
    public void setEnabled(final boolean status) {
        setActionButtonsEnabled(status);
    }

    /**
     * Records edit mode, passes the same flag to the cheque adapter as its editable state through
     * setRefreshing, and updates the binding's cash mode.
     */
    @Override
    public void setButtonsEnabled(final boolean status) {
        editMode = status;
        setRefreshing(status);
        binding.setCashMode(status);
    }

    @Override
    public void setDirty(final boolean isDirty) {
        ((CollectionDetailsActivity) getActivity()).setCollectionCreate(isDirty);
    }

    /**
     * Ends the screen: true returns RESULT_OK to the caller and false returns RESULT_CANCELED.
     */
    @Override
    public void setSaveEnabled(final boolean isEditMode) {
        getActivity().setResult(isEditMode ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collection_details;
    }

    @Override
    public void initViews(final View view) {
        // Loads the views and then starts loading the collection from the fragment arguments.
        showContent();

        titleText = view.findViewById(R.id.collection_details_title);
        telephoneText = view.findViewById(R.id.collection_details_telephone);
        emailText = view.findViewById(R.id.collection_details_customer_email);
        balanceText = view.findViewById(R.id.collection_details_balance_amount);

        modeOfPaymentText = view.findViewById(R.id.collection_details_mode_of_payment);
        receiptDateText = view.findViewById(R.id.collection_details_receipt_date);
        documentNumberText = view.findViewById(R.id.collection_details_document_number);
        receiptNumberText = view.findViewById(R.id.collection_details_receipt_number);
        amountText = view.findViewById(R.id.collection_details_amount);
        collectionTypeText = view.findViewById(R.id.collection_details_collection_type);
        chequeRecyclerView = view.findViewById(R.id.collection_details_cheque_recycler_view);

        eReceiptButton = view.findViewById(R.id.collection_details_e_receipt_button);

        notesText = view.findViewById(R.id.collection_details_notes);
        voidReasonText = view.findViewById(R.id.collection_void_reason);
        voidNotesText = view.findViewById(R.id.collection_void_notes);
        voidReasonLayout = view.findViewById(R.id.void_reason_layout);

        cashMatchedInvoiceLayout = view.findViewById(R.id.collection_details_cash_matched_invoice_list_layout);
        chequeListLayout = view.findViewById(R.id.collection_details_cheque_list_layout);
        matchedInvoicesButton = view.findViewById(R.id.collection_details_matched_invoices_button);
        voidButton = view.findViewById(R.id.collection_details_void_button);
        editButton = view.findViewById(R.id.collection_details_edit_button);
        approveButton = view.findViewById(R.id.collection_details_approve_button);
        cancelButton = view.findViewById(R.id.cheque_details_cancel_button);
        chequeSaveButton = view.findViewById(R.id.cheque_details_save_button);

        final Bundle b = getArguments();

        if (b != null) {
            // Bundle.getLong returns 0 when the key is absent, so a missing number reaches the
            // presenter as 0, not null.
            final Long documentNumber = b.getLong("DocumentNumber");
            final Long receiptNumber = b.getLong("ReceiptNumber");
            final String collectionType = b.getString("CollectionType");
            final boolean isCollectionCreate = b.getBoolean("CollectionCreate");
            // The toolbar action refreshes the cheques only while this fragment is active and
            // visible, which keeps a backgrounded instance from reacting.
            attachListener(new ToolbarClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActive() && isVisible()) {
                        presenter.refreshCheques();
                    }
                }
            });
            // Starts the load; the presenter is expected to reply through showSummary and the
            // enable-state callbacks.
            presenter.saveCollection(documentNumber, receiptNumber, collectionType, isCollectionCreate);
        } else {
            // Without arguments there is nothing to show, so the caller gets RESULT_CANCELED and
            // the activity closes.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }

        // Starts in read-only cash mode; the edit button and onResume switch it on later.
        binding.setCashMode(false);

        // The map is fetched only once, so a repeated initViews keeps the same map already shared
        // with adapters and dialogs.
        if (selectionStates == null) {
            selectionStates = presenter.getInvoiceStatusMap();
        }
    }

    @Override
    public void setMatchedState(boolean isMatched) {
        // The specific button is set first and then overwritten with the same value by
        // setActionButtonsEnabled, so all four buttons end up with isMatched.
        voidButton.setEnabled(isMatched);
        setActionButtonsEnabled(isMatched);
    }

    @Override
    public void setVisibleState(final boolean isVisible) {
        approveButton.setEnabled(isVisible);
        setActionButtonsEnabled(isVisible);
    }

    @Override
    public void setCreateMode(final boolean isEnabled) {
        eReceiptButton.setEnabled(isEnabled);
        setActionButtonsEnabled(isEnabled);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Before showSummary has built the list there is no adapter, and the call does nothing.
        final ChequeListAdapter adapter = (ChequeListAdapter) chequeRecyclerView.getAdapter();

        if (adapter != null) {
            adapter.setEditable(isRefreshing);
        }
    }

    @Override
    public void showSummary(final PaymentCollections data) {
        PostDatedChequeHeader cheque = data.getChequeCollection();
        TransactionHeader cash = data.getCashCollection();
        String custCode = "", docNumber = "", docPrefix = "", remarks = "", receiptDate = "", typeLabel = "";
        Long receiptNo = null;

        if (cheque != null) {
            paymentType = 2;
            modeOfPaymentText.setText(getString(R.string.cheque));

            collection = data.getChequeCollection().getCustomerDetails();
            requiresInvoiceMatch = collection.isMiscellaneousCustomer();
            presenter.setEditMode(requiresInvoiceMatch);
            ArrayList<PostDatedCheque> cheques = cheque.getChequeDetails();

            if (cheques != null) {
                // Sums every cheque's matched amount; for example cheques of 150.00 and 250.50
                // give 400.50, formatted with the company's currency decimals.
                double amountDecimal = 0;
                for (final PostDatedCheque c : cheques) {
                    final ReceiptHeader match = c.getMatchDetailsHeader();
                    amountDecimal += match.getMatchDetails().getAmount();

                    // Type label, remarks, customer title, receipt date and receipt number keep
                    // the first non-empty value found across the cheques.
                    if (StringUtils.isEmpty(typeLabel)) {
                        typeLabel = getTypeLabel(c.getMatchDetailsHeader().getPayType());
                    }

                    if (StringUtils.isEmpty(remarks)) {
                        remarks = match.getRemarks();
                    }

                    if (StringUtils.isEmpty(custCode)) {
                        custCode = String.format("%1$s - %2$s", match.getCustCode(), match.getCustName());
                    }

                    // Unlike the fields around it, the approval status is overwritten on every
                    // pass, so the last cheque's flag decides which buttons appear.
                    approvalStatus = match.getApprFlagNum();

                    if (StringUtils.isEmpty(receiptDate)) {
                        receiptDate = match.getMatchDetails().getCrDt();
                    }

                    if (receiptNo == null) {
                        receiptNo = match.getTxnNo();
                    }

                    applyBankDetails(c);
                }

                // The document number, prefix, void reason and notes always come from the first
                // cheque's header.
                docNumber = data.getChequeCollection().getChequeDetails().get(0).getMatchDetailsHeader().getRdocNo();
                docPrefix = data.getChequeCollection().getChequeDetails().get(0).getMatchDetailsHeader().getRtxnCode();

                collectionTypeText.setText(typeLabel);

                final String formattedAmount = NumberUtils.formatDecimal(amountDecimal, false, getSettings().getCurrencyDecimal());

                amountText.setText(formattedAmount);
                notesText.setText(remarks);

                final String voidReason = data.getChequeCollection().getChequeDetails().get(0).getMatchDetailsHeader().getVoidReason();
                // The layout is hidden first so that a reason from an earlier summary does not
                // stay visible when the new one has none.
                voidReasonLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(voidReason)) {
                    voidReasonLayout.setVisibility(View.VISIBLE);
                    voidReasonText.setText(voidReason);
                    voidNotesText.setText(data.getChequeCollection().getChequeDetails().get(0).getMatchDetailsHeader().getUpdNotes());
                }

                setupChequeList(cheques);
            }

            // Cheque collections always show the cheque list and hide the cash matched-invoice
            // block, even when the cheque list was null.
            cashMatchedInvoiceLayout.setVisibility(View.GONE);
            chequeListLayout.setVisibility(View.VISIBLE);
        } else if (cash != null) {
            modeOfPaymentText.setText(getString(R.string.cash));

            paymentType = 1;
            collection = data.getCashCollection().getCustomerDetails();
            requiresInvoiceMatch = collection.isMiscellaneousCustomer();
            presenter.setEditMode(requiresInvoiceMatch);
            // Cash collections have a single detail record, so the date, number, amount and labels
            // are read directly from its receipt header.
            final TransactionDetail c = cash.getCashDetails();
            final ReceiptHeader header = c.getReceiptHeader();
            receiptDate = header.getMatchDetails().getCrDt();
            receiptNo = header.getTxnNo();

            final ChequeDetail match = c.getReceiptHeader().getMatchDetails();
            // Cash amounts go through StringUtils.formatAmount with the context, while the cheque
            // total uses NumberUtils with the company decimals.
            amountText.setText(StringUtils.formatAmount(getContext(), match.getAmount()));
            collectionTypeText.setText(getTypeLabel(header.getPayType()));
            notesText.setText(header.getRemarks());

            final String voidReason = c.getReceiptHeader().getVoidReason();
            voidReasonLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(voidReason)) {
                voidReasonLayout.setVisibility(View.VISIBLE);
                voidReasonText.setText(voidReason);
                voidNotesText.setText(c.getReceiptHeader().getUpdNotes());
            }

            // The matched invoices button is wired only when the list has entries; otherwise both
            // layouts keep the visibility they already had.
            if (header.getMatchDetails().getMatchedInvoices() != null && header.getMatchDetails().getMatchedInvoices().size() > 0) {
                cashMatchedInvoiceLayout.setVisibility(View.VISIBLE);
                chequeListLayout.setVisibility(View.GONE);
                matchedInvoicesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        presenter.onChequeSelected(c);
                    }
                });
            }

            approvalStatus = header.getApprFlagNum();
            docNumber = cash.getCashDetails().getReceiptHeader().getRdocNo();
            docPrefix = cash.getCashDetails().getReceiptHeader().getRtxnCode();
            custCode = String.format("%1$s - %2$s", header.getCustCode(), header.getCustName());
        }

        // The customer account feeds the presenter's receipt and the contact and balance fields.
        if (collection != null) {
            ((CollectionDetailsPresenter2) presenter).setReceipt(collection);
            telephoneText.setText(collection.getPhone());
            emailText.setText(collection.getEmail());
            balanceText.setText(collection.getBalanceAmount());
        }

        receiptDateText.setText(DateUtils.formatDate(receiptDate));
        receiptNumberText.setText(String.valueOf(receiptNo));

        // The document number is shown only when it is non-empty and not "0", as prefix-number;
        // for example prefix "OR" and number 1024 give "OR-1024".
        if (!TextUtils.isEmpty(docNumber) && !docNumber.equals("0")) {
            documentNumberText.setText(String.format("%1$s-%2$s", docPrefix, docNumber));
        }

        titleText.setText(custCode);

        // The e-receipt button hands control to the presenter, which may end in showAttachments.
        eReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showEmptyState();
            }
        });

        // Actions exist only for approval status 2. Approve depends on the approve setting, edit
        // on the edit setting, and void on the cash or cheque void setting chosen by paymentType.
        if (approvalStatus != null && approvalStatus == 2) {
            int approveVisibility = View.VISIBLE;
            if (!getSettings().isCollectionApprove()) {
                approveVisibility = View.GONE;
            }
            approveButton.setVisibility(approveVisibility);

            int editVisibility = View.VISIBLE;
            if (!getSettings().isCollectionEdit()) {
                editVisibility = View.GONE;
            }

            int voidVisibility = View.VISIBLE;
            if (paymentType == 1) {
                if (!getSettings().isCashCollectionVoid()) {
                    voidVisibility = View.GONE;
                }
                // Cash collections never offer the edit action
                editVisibility = View.GONE;
            } else {
                if (!getSettings().isChequeCollectionVoid()) {
                    voidVisibility = View.GONE;
                }
            }

            voidButton.setVisibility(voidVisibility);
            editButton.setVisibility(editVisibility);

            approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    presenter.loadCheques();
                }
            });
            // Editing switches cash mode on locally and then calls the presenter; onResume repeats
            // these two steps while editMode stays true.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    editMode = true;
                    binding.setCashMode(true);
                    presenter.showError();
                }
            });
            voidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    presenter.showChequeList();
                }
            });
        } else {
            // For any other status the buttons are hidden and their listeners cleared, so handlers
            // from an earlier summary cannot fire.
            approveButton.setVisibility(View.GONE);
            voidButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);

            approveButton.setOnClickListener(null);
            voidButton.setOnClickListener(null);
            editButton.setOnClickListener(null);
        }

        // Save and cancel are wired for every status because they belong to the cheque editing
        // controls, not to the approval actions.
        chequeSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                presenter.requestPermissions();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling calls the presenter, leaves edit mode, marks the adapter read-only
                // and re-enables the four action buttons.
                presenter.showDatePicker();

                setButtonsEnabled(false);
                setActionButtonsEnabled(true);
            }
        });
    }

    @Override
    public void showTitle(final String message) {
        hideKeyboard();
        showProgress();

        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                presenter.setLoading(true);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setVisibleState(true);
                dialog.dismiss();
            }
        }, getString(R.string.proceed), getString(R.string.cancel), message + "\n" + getString(R.string.alert_force_approve), getString(R.string.alert));
    }

    @Override
    public void showSignature() {
        final String message = getString(R.string.alert_approve_confirmation);

        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                presenter.finishView();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }, getString(R.string.yes), getString(R.string.no), message, getString(R.string.alert));
    }


    @Override
    public void showProgressDialog() {
        final String message = getString(R.string.alert_invoice_missing);

        if (requiresInvoiceMatch && presenter.isEditable()) {
            final String content = getString(R.string.alert_match_at_least_one_invoice);
            DialogUtils.showInfoDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), content, R.string.ok, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            return;
        }

        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                presenter.hideProgress();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }, getString(R.string.proceed), getString(R.string.cancel), message, getString(R.string.alert));
    }

    @Override
    public void showInvoices(final ArrayList<InvoiceMatch> details) {
        final MatchedInvoiceFragment fragment  = new MatchedInvoiceFragment();

        fragment.setInvoices(details);
        addFragment(fragment, "MatchedInvoiceFragment", true);
    }

    @Override
    public void showReceipt(CustomerAccount customer, ArrayList<LedgerEntry> invoices, PaymentCollections collection) {
        OutstandingInvoiceFragment fragment = new OutstandingInvoiceFragment();

        fragment.setPdcDetails(this.collection);
        fragment.setInvoices(invoices);
        fragment.setEditable(true);

        if (collection.getChequeCollection() != null) {
            collection.setConfirmed(true);
        }

        for (PostDatedCheque cheque : collection.getChequeCollection().getChequeDetails()) {
            if (cheque.equals(selectedCheque)) {
                cheque.setActive(true);
            } else {
                cheque.setActive(false);
            }
        }

        fragment.setConfig(collection);
        addFragment(fragment, "OutstandingInvoiceFragment", true);
    }

    @Override
    public void showNoInvoices() {
        VoidCollectionDialog dialog = new VoidCollectionDialog();
        dialog.show(getFragmentManager(), "Cheque Void");
        getFragmentManager().executePendingTransactions();
        dialog.setListener(new VoidCollectionDialog.VoidListener() {
            @Override
            public void confirm(String reason, String notes) {
                presenter.showMessage(reason, notes);
            }

            @Override
            public void discard() {
            }
        });
    }

    @Override
    public void showCollectionData(ArrayList<PostDatedCheque> cheques, ArrayList<LedgerEntry> invoices, PostDatedCheque cheque, boolean hideBanks) {
        ChequeFragment fragment = new ChequeFragment();
        fragment.setCheque(cheque);
        fragment.setChequeList(cheques);
        fragment.show(getFragmentManager(), "Cheque");
        fragment.setSelectedIds(selectionStates);
        fragment.setEditMode(true);
        getFragmentManager().executePendingTransactions();
        fragment.setDismissListener(new ChequeCollectionDialog.DismissListener() {
            @Override
            public void onDismissed() {
                // After the editor closes, the presenter refreshes, and the current editMode is
                // applied to cash mode again so the screen matches the state before the dialog.
                presenter.showAddCheque();
                binding.setCashMode(editMode);
                presenter.showError();
            }
        });
    }

    @Override
    public void showAttachments(final String[] emails, final String[] cc, final String message, final Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, message);
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public ArrayList<PostDatedCheque> getCheques() {
        // Reads the list back from the adapter, so it may be called only after showSummary has
        // built the cheque list.
        return ((ChequeListAdapter) chequeRecyclerView.getAdapter()).getCheques();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because showSummary, onResume, setButtonsEnabled and the
        // dialog callbacks all set its cash mode.
        binding = (FragmentCollectionDetailsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutResId(), container, false);
        return binding.getRoot();
    }
}
