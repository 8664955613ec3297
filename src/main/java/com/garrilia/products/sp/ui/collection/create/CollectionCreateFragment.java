/*
 * Shows a form for recording a payment collection against one customer and forwards user actions
 * to a presenter, which drives the form back through the view methods below. initViews binds the
 * widgets, wires each button, switch and text field to one presenter callback, and ends with
 * onViewReady, so the presenter only starts pushing state once the widget references exist. The
 * customer and search text set before the presenter is built are handed to it at creation, and
 * later customer picks arrive through onEvent. Cheques, invoice matching, confirmation prompts and
 * follow-up screens are opened here on the presenter's request, and their outcomes are reported
 * back to it.
 */
package com.garrilia.products.sp.ui.collection.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.cheque.ChequeCollectionDialog;
import com.garrilia.products.sp.allocation.OutstandingInvoiceFragment;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.garrilia.products.sp.ui.soa.details.SOADetailsActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class CollectionCreateFragment extends BaseFragment<CollectionCreatePresenter2> implements CollectionCreateView2
{
    private RecyclerView chequeRecyclerView;
    private AppCompatTextView customerCodeText;
    private AppCompatTextView customerNameText;
    private AppCompatEditText customerNameEditText;
    private AppCompatTextView viewSoaButton;
    private AppCompatTextView telephoneText;
    private AppCompatTextView emailText;
    private AppCompatTextView balanceText;
    private SwitchCompat cashChequeSwitch;
    private AppCompatTextView receiptDateText;
    private AppCompatEditText amountEditText;
    private SwitchCompat advancedOutstandingSwitch;
    private AppCompatEditText notesEditText;
    private AppCompatButton saveButton;
    private AppCompatButton resetButton;
    private AppCompatTextView addChequeDetailsButton;
    private AppCompatTextView matchInvoiceButton;
    private LinearLayout chequeDetailsLayout;
    private LinearLayout cashLayout;

    /**
     * Customer passed to the presenter at creation and replaced whenever onEvent receives a
     * CustomerAccount; openOutstandingInvoices also reads it.
     */
    private CustomerAccount selectedCustomer;
    /**
     * Starts as an empty string rather than null, so the presenter gets a string even when
     * setSearchQuery is never called.
     */
    private String searchQuery = "";

    @Override
    protected CollectionCreatePresenter2 createPresenter() {
        // Reads both fields as they are at this moment, so setSelectedCustomer and setSearchQuery
        // reach the presenter only if they are called before it is created; later changes to the
        // fields are not passed on.
        return new CollectionCreatePresenter3(selectedCustomer, searchQuery);
    }

    @Override
    public void initViews(View view) {
        customerCodeText = view.findViewById(R.id.collection_create_customer_code);
        customerNameText = view.findViewById(R.id.collection_create_customer_name);
        customerNameEditText = view.findViewById(R.id.collection_create_customer_name_editable);
        viewSoaButton = view.findViewById(R.id.collection_create_view_soa_button);
        telephoneText = view.findViewById(R.id.collection_create_telephone);
        emailText = view.findViewById(R.id.collection_create_customer_email);
        balanceText = view.findViewById(R.id.collection_create_balance_amount);
        cashChequeSwitch = view.findViewById(R.id.collection_create_cash_cheque_switch);
        receiptDateText = view.findViewById(R.id.collection_create_receipt_date);
        amountEditText = view.findViewById(R.id.collection_create_amount);
        notesEditText = view.findViewById(R.id.collection_create_notes);
        addChequeDetailsButton = view.findViewById(R.id.collection_create_add_cheque_details_button);
        matchInvoiceButton = view.findViewById(R.id.collection_create_match_invoice_button);
        advancedOutstandingSwitch = view.findViewById(R.id.collection_create_advanced_outstanding_switch);
        chequeDetailsLayout = view.findViewById(R.id.collection_create_cheque_details_layout);
        cashLayout = view.findViewById(R.id.collection_create_cash_layout);
        chequeRecyclerView = view.findViewById(R.id.collection_create_cheque_recycler_view);
        saveButton = view.findViewById(R.id.collection_create_save_button);
        resetButton = view.findViewById(R.id.collection_create_reset_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSaveClicked();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onResetClicked();
            }
        });

        viewSoaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onViewSoaClicked();
            }
        });

        matchInvoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMatchInvoiceClicked();
            }
        });

        cashChequeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // only react to user toggles, not programmatic changes
                if(compoundButton.isPressed()){
                    presenter.onCashChequeSwitched(b);
                }
            }
        });
        // Uses the same pressed-only guard as the cash switch, so setAdvancedOutstandingChecked
        // and restoreAdvancedOutstandingChecked can move the switch without calling back into the
        // presenter.
        advancedOutstandingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()){
                    presenter.onAdvancedOutstandingToggled(b);
                }
            }
        });

        // Unlike the switches, this watcher has no guard, so every change, including text written
        // by setAmount, reaches onAmountChanged with the whole current text; typing 1, 2, 5 sends
        // 1, then 12, then 125.
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                presenter.onAmountChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sends the whole notes text on each change, including changes made by setNotes.
        notesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                presenter.onNotesChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addChequeDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAddChequeClicked();
            }
        });

        // Called last so that any view method the presenter calls in response finds every widget
        // already bound.
        presenter.onViewReady();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collection_create;
    }

    /**
     * Shared by every adapter built in showCheques; edit goes to onChequeEdited and the other row
     * action goes to onChequeDeleted, each with that row's cheque.
     */
    private ChequeActionListener chequeListener = new ChequeActionListener() {
        @Override
        public void onEditClicked(PostDatedCheque cheque) {
            presenter.onChequeEdited(cheque);
        }

        @Override
        public void onMatchInvoiceClicked(PostDatedCheque cheque) {
            presenter.onChequeDeleted(cheque);
        }
    };

    @Override
    public void setCashLayoutVisible(boolean visible) {
        // Hiding the cash section also detaches the cheque list adapter, so no rows stay bound
        // while it is hidden; showCheques attaches a new adapter.
        cashLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(!visible){
            chequeRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void setChequeDetailsVisible(boolean visible) {
        chequeDetailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddChequeEnabled(boolean enabled) {
        addChequeDetailsButton.setEnabled(enabled);
    }

    @Override
    public void setMatchInvoiceEnabled(boolean enabled) {
        matchInvoiceButton.setEnabled(enabled);
    }

    @Override
    public void setCashChequeSwitch(boolean cash) {
        // setChecked fires the listener, but the isPressed guard in initViews keeps this
        // programmatic change from reaching onCashChequeSwitched.
        cashChequeSwitch.setChecked(cash);
    }

    @Override
    public void setAdvancedOutstandingChecked(boolean isChecked) {
        advancedOutstandingSwitch.setChecked(isChecked);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void restoreAdvancedOutstandingChecked(boolean advancedOutstanding) {
        advancedOutstandingSwitch.setChecked(advancedOutstanding);
    }

    @Override
    public void setAmountEnabled(boolean enabled) {
        // Clearing focusable, focusable-in-touch-mode and clickable along with enabled keeps a
        // disabled amount field from taking focus or taps; passing true restores all four.
        amountEditText.setEnabled(enabled);
        amountEditText.setFocusable(enabled);
        amountEditText.setFocusableInTouchMode(enabled);
        amountEditText.setClickable(enabled);
    }

    @Override
    public void showChequeDialog(ArrayList<PostDatedCheque> postDatedChequeList, ArrayList<LedgerEntry> bankList, PostDatedCheque cheque, boolean editMode) {
        // The dialog receives the cheque list, the bank list, the cheque to show and the edit mode
        // before it is shown.
        ChequeCollectionDialog chequeCollectionDialog = new ChequeCollectionDialog();
        chequeCollectionDialog.setChequeList(postDatedChequeList);
        chequeCollectionDialog.setBankList(bankList);
        chequeCollectionDialog.setCheque(cheque);
        chequeCollectionDialog.setEditMode(editMode);
        chequeCollectionDialog.show(getFragmentManager(), "Cheque");
        // Runs the show transaction at once, so the dialog is attached before the dismiss listener
        // is set and before this method returns.
        getFragmentManager().executePendingTransactions();
        chequeCollectionDialog.setDismissListener(new ChequeCollectionDialog.DismissListener() {
            @Override
            public void onDismissed() {
                // The null check keeps a dismissal from calling into a presenter that is no longer
                // set.
                if(presenter != null) {
                    presenter.onChequeDialogSaved();
                }
            }
        });
    }

    /**
     * Kept as one instance so that setCustomerNameEditable adds and later removes the same watcher
     * object; removeTextChangedListener matches by instance.
     */
    private TextWatcher customerNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            presenter.onCustomerNameChanged(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void setCustomerNameEditable(boolean editable) {
        // Editable mode shows the text field and starts reporting each change to
        // onCustomerNameChanged; read-only mode hides the field and stops reporting.
        if (editable) {
            customerNameEditText.setVisibility(View.VISIBLE);
            customerNameEditText.addTextChangedListener(customerNameWatcher);
        } else {
            customerNameEditText.setVisibility(View.GONE);
            customerNameEditText.removeTextChangedListener(customerNameWatcher);
        }
    }

    public void setSelectedCustomer(CustomerAccount selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public void showCheques(ArrayList<PostDatedCheque> chequeList) {
        // Each call wraps the given list in a new adapter, with rows stacked vertically by a new
        // LinearLayoutManager.
        RecyclerView.Adapter<ChequeListAdapter.ChequeViewHolder> chequeListAdapter = new ChequeListAdapter(chequeList, chequeListener);
        chequeRecyclerView.setAdapter(chequeListAdapter);
        chequeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chequeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetChequeList() {
        // Dropping the adapter empties the visible list, and a fresh layout manager plus
        // requestLayout make the RecyclerView redraw with no rows.
        chequeRecyclerView.setAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        chequeRecyclerView.setLayoutManager(linearLayoutManager);
        chequeRecyclerView.requestLayout();
    }

    @Override
    public void showCashCollectionError(int dialogTypeResId) {
        showErrorDialog(getString(R.string.alert_cash_collection_error));
    }

    @Override
    public void showCustomer(CustomerAccount account, boolean isCreate) {
        // The account's name goes into the read-only name view, while its remarks value goes into
        // the editable name field.
        customerCodeText.setText(account.getCustCode());
        String customerName = account.getName();
        String customerNickName = account.getRemarks();
        customerNameText.setText(customerName);
        // The text is set before setCustomerNameEditable attaches the watcher, so unless the
        // watcher is still attached from an earlier create-mode call, this value is not reported
        // to onCustomerNameChanged.
        customerNameEditText.setText(customerNickName);
        // Create mode swaps the read-only name for the editable field; otherwise the read-only
        // name is shown and editing is turned off.
        if (isCreate) {
            setCustomerNameVisible(false);
            setCustomerNameEditable(true);
        } else {
            setCustomerNameVisible(true);
            setCustomerNameEditable(false);
        }
        telephoneText.setText(account.getPhone());
        emailText.setText(account.getEmail());
        balanceText.setText(account.getBalanceAmount());
    }

    @Override
    public void setCustomerNameVisible(boolean visible) {
        customerNameText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearCustomerDetails() {
        // Blanks only the customer header; the editable name field, amount, notes and receipt date
        // keep their values.
        customerCodeText.setText("");
        customerNameText.setText("");
        telephoneText.setText("");
        emailText.setText("");
        balanceText.setText("");
    }

    @Override
    public void setReceiptDate(String billDate) {
        receiptDateText.setText(billDate);
    }

    @Override
    public void setAmount(String amount) {
        // setText triggers the amount watcher from initViews, so the presenter also receives this
        // value through onAmountChanged.
        amountEditText.setText(amount);
    }

    @Override
    public void setNotes(String notes) {
        // setText triggers the notes watcher, so the presenter also receives this value through
        // onNotesChanged.
        notesEditText.setText(notes);
    }

    @Override
    public void openOutstandingInvoices(CustomerAccount selectedCustomer, ArrayList<LedgerEntry> invoiceList, PaymentCollections collections) {
        OutstandingInvoiceFragment outstandingInvoiceFragment = new OutstandingInvoiceFragment();
        // The invoice screen gets this fragment's own selectedCustomer field, together with the
        // invoice list and the collection settings.
        outstandingInvoiceFragment.setPdcDetails(this.selectedCustomer);
        outstandingInvoiceFragment.setInvoices(invoiceList);
        outstandingInvoiceFragment.setConfig(collections);
        addFragment(outstandingInvoiceFragment, "OutstandingInvoiceFragment", true);
        // Asks the host activity to rebuild its options menu now that the invoice screen has been
        // added.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showAmountMismatchDialog(Double matchingAmount) {
        // The first listener confirms with the matching amount that was passed in, and the second
        // cancels; the buttons use the discard and update strings.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onAmountMismatchConfirmed(matchingAmount);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onAmountMismatchCancelled();
            }
        }, getString(R.string.discard), getString(R.string.update), getString(R.string.alert_collection_amount_less_than_matching_amount), getString(R.string.alert));
    }

    @Override
    public void confirmCashExceedsBalance(String cashAmount) {
        // Only the first listener reaches the presenter; the second just dismisses the dialog, so
        // a cancel is not reported.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onCashExceedsBalanceConfirmed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, getString(R.string.proceed), getString(R.string.cancel), getString(R.string.alert_cash_amount_greater_than_balance), getString(R.string.alert));
    }

    @Override
    public void confirmCashDiscard(boolean close) {
        // The close flag is carried unchanged into whichever callback the user picks, so the
        // presenter gets back the same value it asked with.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onCashDiscardConfirmed(close);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onCashDiscardCancelled(close);
            }
        }, getString(R.string.discard), getString(R.string.cancel), getString(R.string.alert_all_your_data_will_be_discarded), getString(R.string.alert));
    }

    @Override
    public void confirmChequeDiscard(boolean discard) {
        // Same pattern as confirmCashDiscard, but for cheques: the discard flag is passed back
        // unchanged to the confirm or cancel callback.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onChequeDiscardConfirmed(discard);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onChequeDiscardCancelled(discard);
            }
        }, getString(R.string.discard), getString(R.string.cancel), getString(R.string.alert_all_your_data_will_be_discarded), getString(R.string.alert));
    }

    @Override
    public void openCollectionDetails(Long documentNumber, Long receiptNumber, String collectionType) {
        // putLong unboxes both numbers, so a null document or receipt number throws
        // NullPointerException here.
        Bundle bundle = new Bundle();
        bundle.putLong("DocumentNumber", documentNumber);
        bundle.putLong("ReceiptNumber", receiptNumber);
        bundle.putString("CollectionType", collectionType);
        bundle.putBoolean("CollectionCreate", true);
        // request code 12 is checked in onActivityResult
        ActivityNavigator.startFragmentActivityForResult(this, CollectionDetailsActivity.class, bundle, 12);
    }

    @Override
    public void onEvent(Object object) {
        // Only CustomerAccount events are handled and any other object is ignored. The field is
        // updated before the presenter is told, so later reads such as openOutstandingInvoices see
        // the new customer.
        if (object instanceof CustomerAccount) {
            selectedCustomer = (CustomerAccount) object;
            presenter.onCustomerSelected(selectedCustomer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is copied to the host activity only for request 12, but the host is
        // finished for any request code, so a return from any activity started for result here
        // closes this screen.
        if (requestCode == 12) {
            getActivity().setResult(resultCode);
        }
        getActivity().finish();
    }

    @Override
    public void openSoaDetails(CustomerAccount customerAccount) {
        Bundle bundle = new Bundle();
        // The account travels as a Parcelable under the SOACustomerDetails key.
        bundle.putParcelable("SOACustomerDetails", customerAccount);
        ActivityNavigator.startActivityClearTask(getActivity(), SOADetailsActivity.class, bundle, false);
    }
}
