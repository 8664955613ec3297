/*
 * Shows one customer account's SOA details and sends every user action to a SoaDetailsPresenter,
 * which fills the screen back through the SoaDetailsView methods. initViews binds every view,
 * wires the section headers and asks the presenter to load only at the end, so the show methods
 * find their views bound. Invoice selection runs in an ActionMode whose title is selectionCount;
 * the presenter changes the count and calls refreshActionMode to redraw it. The email intent uses
 * request code 5, whose result reaches the presenter as onCollectionReturned.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.AgingSummary;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.aging.PostDatedCheque;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SoaDetailsFragment extends BaseFragment<SoaDetailsPresenter> implements SoaDetailsView {


    /**
     * Account handed in through setSoaDetails and passed to the presenter's constructor in
     * createPresenter; nothing else in this class reads it.
     */
    private CustomerAccount soaDetails;
    /**
     * Rebuilt on every showInvoices call, so it wraps the list from the latest call.
     */
    private InvoiceListAdapter invoiceAdapter;
    /**
     * Holds the running selection ActionMode: set in startSelectionMode, set back to null in
     * onDestroyActionMode; isSelectionMode and refreshActionMode test it for null.
     */
    private ActionMode selectionActionMode;
    /**
     * Number shown as the ActionMode title; the presenter changes it only through
     * incrementSelectionCount and resetSelectionCount, as there is no decrement.
     */
    private int selectionCount = 0;

    private NestedScrollView contentScrollLayout;
    private LinearLayout titleLayout, agingTitleLayout, postDatedChequeTitleLayout, securityChequeTitleLayout;
    private ExpandableLayout titleExpandableLayout, agingExpandableLayout;
    private AppCompatImageView titleDropDown, agingDropDown, postDatedChequeDropDown, securityChequeDropDown;
    private AppCompatButton emailSoaButton;
    private RecyclerView invoiceList;
    private CardView invoiceListCard;

    private AppCompatTextView customerTitle, customerAddress, customerInternalReferenceNumber, customerCurrencyCode,
            customerSalesman, customerTotalOutstanding, customerAllocatedPdc, customerAllocatedPdcHold,
            customerUnallocatedPdc, customerUnallocatedPdcHold, customerBalanceNetPdc, customerPhone, customerFax,
            customerEmail;

    private AppCompatTextView agingNetBalance, agingOnAccount, agingZeroThirty, agingThirtySixty, agingSixtyNinety,
            agingNinetyOneTwenty,agingOneTwentyOneFifty, agingOverOneFifty;
    private AppCompatTextView agingZeroThirtyTitle, agingThirtySixtyTitle, agingSixtyNinetyTitle, agingNinetyOneTwentyTitle,agingOneTwentyOneFiftyTitle,
            agingOverOneFiftyTitle;
    private AppCompatTextView agingZeroThirtyVat, agingThirtySixtyVat, agingSixtyNinetyVat, agingNinetyOneTwentyVat,agingOneTwentyOneFiftyVat,
            agingOverOneFiftyVat;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_soa_details;
    }

    @Override
    public void setEmailButtonVisible(boolean visible) {
        // GONE, not INVISIBLE, so the layout gives back the button's space. emailSoaButton is
        // bound near the end of initViews, so calling this earlier would hit a null field.
        emailSoaButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {

        contentScrollLayout = view.findViewById(R.id.soa_details_content_scroll_layout);

        // Initialize drop down Image
        titleDropDown = view.findViewById(R.id.soa_details_title_drop_down);
        // The tag records which arrow drawable is shown, since an ImageView offers no getter for
        // its resource id; the header click handlers read it to choose between expand and
        // collapse. Every arrow starts on the ic_drop_down tag.
        titleDropDown.setTag(R.drawable.ic_drop_down);
        agingDropDown = view.findViewById(R.id.soa_details_aging_of_outstanding_drop_down);
        agingDropDown.setTag(R.drawable.ic_drop_down);
        postDatedChequeDropDown = view.findViewById(R.id.soa_details_post_dated_cheque_drop_down);
        postDatedChequeDropDown.setTag(R.drawable.ic_drop_down);
        securityChequeDropDown = view.findViewById(R.id.soa_details_security_cheque_drop_down);
        securityChequeDropDown.setTag(R.drawable.ic_drop_down);

        // Title layout
        titleLayout = view.findViewById(R.id.soa_details_title_layout);
        agingTitleLayout = view.findViewById(R.id.soa_details_aging_of_outstanding_title_layout);
        postDatedChequeTitleLayout = view.findViewById(R.id.soa_details_post_dated_cheque_title_layout);
        securityChequeTitleLayout = view.findViewById(R.id.soa_details_security_cheque_title_layout);

        // Expandable Layouts
        titleExpandableLayout = view.findViewById(R.id.soa_details_title_expandable_layout);
        agingExpandableLayout = view.findViewById(R.id.soa_details_aging_of_outstanding_expandable_layout);

        // Applying Click events on title layout to expand and collapsed layout
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag ic_drop_down means collapsed here: expand and switch tag and image to
                // ic_drop_up. Any other tag, null included, collapses and switches back. Tag and
                // image change together so the next tap reads the new state.
                if(titleDropDown.getTag() != null && titleDropDown.getTag().equals(R.drawable.ic_drop_down)) {
                    titleDropDown.setTag(R.drawable.ic_drop_up);
                    titleDropDown.setImageResource(R.drawable.ic_drop_up);
                    titleExpandableLayout.expand();
                } else {
                    titleDropDown.setTag(R.drawable.ic_drop_down);
                    titleDropDown.setImageResource(R.drawable.ic_drop_down);
                    titleExpandableLayout.collapse();
                }
            }
        });

        // Same tag-driven toggle as the title header, applied to the aging section.
        agingTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agingDropDown.getTag() != null && agingDropDown.getTag().equals(R.drawable.ic_drop_down)) {
                    agingDropDown.setTag(R.drawable.ic_drop_up);
                    agingDropDown.setImageResource(R.drawable.ic_drop_up);
                    agingExpandableLayout.expand();
                } else {
                    agingDropDown.setTag(R.drawable.ic_drop_down);
                    agingDropDown.setImageResource(R.drawable.ic_drop_down);
                    agingExpandableLayout.collapse();
                }
            }
        });

        // The two cheque headers toggle nothing here and their arrows keep the ic_drop_down tag;
        // what happens is left to the presenter, which can push a list back through
        // showChequeList.
        postDatedChequeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPostDatedChequeClicked();
            }
        });

        securityChequeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSecurityChequeClicked();
            }
        });

        // All text views and the invoice list are bound before loadSoa below, because the
        // presenter may call showCustomerAccount, showInvoices or showAgingSummary straight from
        // it.
        bindCustomerViews(view);
        bindInvoiceViews(view);
        bindAgingViews(view);
        emailSoaButton = view.findViewById(R.id.soa_details_email_soa);
        emailSoaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEmailSoaClicked();
            }
        });
        // Runs last so that every field the load callbacks touch, emailSoaButton included, is
        // already assigned; moved earlier, a callback made during this call would dereference null
        // views.
        presenter.loadSoa();
    }

    private void bindCustomerViews(View view) {
        customerTitle = view.findViewById(R.id.soa_details_customer_title);
        customerAddress = view.findViewById(R.id.soa_details_customer_address);
        customerInternalReferenceNumber = view.findViewById(R.id.soa_details_customer_internal_reference_number);
        customerCurrencyCode = view.findViewById(R.id.soa_details_customer_currency_code);
        customerSalesman = view.findViewById(R.id.soa_details_customer_salesman);
        customerTotalOutstanding = view.findViewById(R.id.soa_details_customer_total_outstanding);
        customerAllocatedPdc = view.findViewById(R.id.soa_details_customer_allocated_pdc);
        customerAllocatedPdcHold = view.findViewById(R.id.soa_details_customer_allocated_pdc_hold);
        customerUnallocatedPdc = view.findViewById(R.id.soa_details_customer_un_allocated_pdc);
        customerUnallocatedPdcHold = view.findViewById(R.id.soa_details_customer_un_allocated_pdc_hold);
        customerBalanceNetPdc = view.findViewById(R.id.soa_details_customer_balance_net_pdc);
        customerPhone = view.findViewById(R.id.soa_details_customer_phone_number);
        customerFax = view.findViewById(R.id.soa_details_customer_fax);
        customerEmail = view.findViewById(R.id.soa_details_customer_email);
    }

    private void bindInvoiceViews(View view){
        invoiceList = view.findViewById(R.id.soa_details_invoice_list);
        invoiceListCard = view.findViewById(R.id.soa_details_invoice_list_card);
    }

    private void bindAgingViews(View view) {
        agingNetBalance = view.findViewById(R.id.soa_details_aging_of_outstanding_net_balance_including_vat);
        agingOnAccount = view.findViewById(R.id.soa_details_aging_of_outstanding_on_account_including_vat);
        agingZeroThirty = view.findViewById(R.id.soa_details_aging_of_outstanding_zero_thirty_including_vat);
        agingThirtySixty = view.findViewById(R.id.soa_details_aging_of_outstanding_thirty_sixty_including_vat);
        agingSixtyNinety = view.findViewById(R.id.soa_details_aging_of_outstanding_sixty_ninety_including_vat);
        agingNinetyOneTwenty = view.findViewById(R.id.soa_details_aging_of_outstanding_ninety_one_twenty_including_vat);
        agingOneTwentyOneFifty = view.findViewById(R.id.soa_details_aging_of_outstanding_one_twenty_one_fifty_including_vat);
        agingOverOneFifty = view.findViewById(R.id.soa_details_aging_of_outstanding_over_one_fifty_including_vat);
        agingZeroThirtyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_zero_thirty_title);
        agingThirtySixtyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_thirty_sixty_title);
        agingSixtyNinetyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_sixty_ninety_title);
        agingNinetyOneTwentyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_ninety_one_twenty_title);
        agingOneTwentyOneFiftyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_one_twenty_one_fifty_title);
        agingOverOneFiftyTitle = view.findViewById(R.id.soa_details_aging_of_outstanding_over_one_fifty_title);
        agingZeroThirtyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_zero_thirty_vat);
        agingThirtySixtyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_thirty_sixty_vat);
        agingSixtyNinetyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_sixty_ninety_vat);
        agingNinetyOneTwentyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_ninety_one_twenty_vat);
        agingOneTwentyOneFiftyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_one_twenty_one_fifty_vat);
        agingOverOneFiftyVat = view.findViewById(R.id.soa_details_aging_of_outstanding_over_one_fifty_vat);

    }

    @Override
    protected SoaDetailsPresenter createPresenter() {
        // The presenter is built with whatever soaDetails holds at this moment, so setSoaDetails
        // has to run before the base class creates the presenter; otherwise it receives null.
        return new SoaDetailsPresenterImpl(soaDetails);
    }

    public void setSoaDetails(CustomerAccount soaDetails) {
        this.soaDetails = soaDetails;
    }

    @Override
    public void showCustomerAccount(CustomerAccount account) {
        customerTitle.setText(account.getCustName());
        customerAddress.setText(account.getAddress());
        // Customer code and main account code joined by a space, for example "C12" and "M7" give
        // "C12 M7".
        customerInternalReferenceNumber.setText(account.getCustCode() + " " + account.getMainAccountCode());
        customerCurrencyCode.setText(account.getCurrencyCode());
        // Salesman code and name joined by a hyphen, for example "S05" and "North" give
        // "S05-North".
        customerSalesman.setText(account.getSalesmanCode() + "-" + account.getSalesmanName());
        customerTotalOutstanding.setText(account.getTotalOutstanding());
        customerAllocatedPdc.setText(account.getAllocatedPdc());
        customerAllocatedPdcHold.setText(account.getAllocatedPdcHold());
        customerUnallocatedPdc.setText(account.getUnAllocatedPdc());
        customerUnallocatedPdcHold.setText(account.getUnAllocatedPdcHold());
        customerBalanceNetPdc.setText(account.getBalanceNetOfPdc());
        customerEmail.setText(account.getEmail());
        customerPhone.setText(account.getPhone());
        customerFax.setText(account.getFax());

    }

    @Override
    public void setContentVisible(boolean visible) {
        contentScrollLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isSelectionMode() {
        // True from startSelectionMode until onDestroyActionMode clears the field, whether the
        // mode ended through the create-PDC item or by the user closing it.
        return selectionActionMode != null;
    }

    @Override
    public void hideInvoiceList() {
        invoiceListCard.setVisibility(View.GONE);
    }

    @Override
    public void showInvoices(List<LedgerEntry> invoices) {
        // The card is made visible again in case hideInvoiceList hid it. Each call then makes a
        // new adapter with invoiceListener and a new LinearLayoutManager, so the list is rebuilt
        // from the given entries.
        invoiceListCard.setVisibility(View.VISIBLE);
        invoiceAdapter = new InvoiceListAdapter(invoices, invoiceListener);
        invoiceList.setAdapter(invoiceAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        invoiceList.setLayoutManager(layoutManager);
        invoiceAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshActionMode() {
        // invalidate makes the framework call onPrepareActionMode again, which reloads the title
        // from selectionCount; outside selection mode this does nothing.
        if (selectionActionMode != null) {
            selectionActionMode.invalidate();
        }
    }

    @Override
    public void sendSoaEmail(String[] to, String subject, Uri uri) {
        // Send intent typed text/plain that carries the subject, the recipient array and the uri
        // as an attached stream.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("text/plain");

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the uri for this intent.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no installed app handles the intent, nothing starts and nothing is shown. Request
        // code 5 is what onActivityResult checks for.
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(emailIntent, 5);
        }
    }

    @Override
    public void startSelectionMode() {
        // A second call during an active mode returns here, so the first ActionMode and its title
        // stay in place instead of being replaced.
        if(selectionActionMode != null) {
            return;
        }

        selectionActionMode = getActivity().startActionMode(actionModeCallback);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not currently laid out, for
     * example one scrolled off screen. The cast relies on InvoiceListAdapter producing only
     * InvoiceViewHolder rows.
     */
    private InvoiceListAdapter.InvoiceViewHolder getInvoiceViewHolder(int postion) {
        return (InvoiceListAdapter.InvoiceViewHolder) invoiceList.findViewHolderForAdapterPosition(postion);
    }

    @Override
    public void highlightChildLayout(int position) {
        // Only rows on screen are recoloured; for an off-screen position the call does nothing.
        // The two highlight methods differ only in the color resource they apply.
        InvoiceListAdapter.InvoiceViewHolder invoiceViewHolder = getInvoiceViewHolder(position);
        if (invoiceViewHolder != null) {
            invoiceViewHolder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.childLayoutBackground));
        }
    }

    @Override
    public void highlightSelectedInvoice(int position) {
        InvoiceListAdapter.InvoiceViewHolder invoiceViewHolder = getInvoiceViewHolder(position);
        if (invoiceViewHolder != null) {
            invoiceViewHolder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.soaInvoiceItemSelectedBackground));
        }
    }

    @Override
    public void incrementSelectionCount() {
        // Changes the number only; the title shows it after refreshActionMode invalidates the
        // mode.
        selectionCount++;
    }

    @Override
    public void resetSelectionCount() {
        selectionCount = 0;
    }

    @Override
    public void showAgingSummary(AgingSummary agingSummary) {
        agingNetBalance.setText(agingSummary.getNetBalance());
        agingOnAccount.setText(agingSummary.getOnAcc());

        // Slots fill the six fixed rows by order: index starts at 1, so the first slot fills the
        // ZeroThirty row and the sixth the OverOneFifty row. A list of four slots fills rows one
        // to four and leaves rows five and six with their previous text; a seventh slot or later
        // is ignored. Each row title comes from getAgeName. A null slot list throws
        // NullPointerException at the loop.
        int index = 1;
        for (AgingSlot agingSlot : agingSummary.getSlotWiseDetails()) {
            if(index==1) {
                agingZeroThirtyTitle.setText(agingSlot.getAgeName());
                agingZeroThirty.setText(agingSlot.getAgeSlotBal());
                agingZeroThirtyVat.setText(agingSlot.getSasTaxOutBal());
            }
            if(index==2) {
                agingThirtySixtyTitle.setText(agingSlot.getAgeName());
                agingThirtySixty.setText(agingSlot.getAgeSlotBal());
                agingThirtySixtyVat.setText(agingSlot.getSasTaxOutBal());
            }
            if(index==3) {
                agingSixtyNinetyTitle.setText(agingSlot.getAgeName());
                agingSixtyNinety.setText(agingSlot.getAgeSlotBal());
                agingSixtyNinetyVat.setText(agingSlot.getSasTaxOutBal());
            }
            if(index==4) {
                agingNinetyOneTwentyTitle.setText(agingSlot.getAgeName());
                agingNinetyOneTwenty.setText(agingSlot.getAgeSlotBal());
                agingNinetyOneTwentyVat.setText(agingSlot.getSasTaxOutBal());
            }
            if(index==5){
                agingOneTwentyOneFiftyTitle.setText(agingSlot.getAgeName());
                agingOneTwentyOneFifty.setText(agingSlot.getAgeSlotBal());
                agingOneTwentyOneFiftyVat.setText(agingSlot.getSasTaxOutBal());
            }
            if(index==6) {
                agingOverOneFiftyTitle.setText(agingSlot.getAgeName());
                agingOverOneFifty.setText(agingSlot.getAgeSlotBal());
                agingOverOneFiftyVat.setText(agingSlot.getSasTaxOutBal());
            }

            index++;
        }
    }

    @Override
    public void showChequeList(ArrayList<PostDatedCheque> chequeList) {
        // The list goes in under the key SOADetailsChequeList, so ChequeDetailsFragment has to
        // read it with that same key.
        Bundle data = new Bundle();
        data.putParcelableArrayList("SOADetailsChequeList", chequeList);

        ChequeDetailsFragment pdcListFragment = new ChequeDetailsFragment();
        pdcListFragment.setArguments(data);

        addFragment(pdcListFragment, "SOAChequeFragment", true);
    }

    @Override
    public void closeScreen() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void openSelectedInvoices(ArrayList<LedgerEntry> allocatedEntry) {
        Bundle bundle = new Bundle();
        // The chosen entries travel under SOA_SELECTED_INVOICE_LIST to CollectionActivity, started
        // through ActivityNavigator.startActivityClearTask.
        bundle.putParcelableArrayList("SOA_SELECTED_INVOICE_LIST", allocatedEntry);
        ActivityNavigator.startActivityClearTask(getActivity(), CollectionActivity.class, bundle, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code of the email intent in sendSoaEmail, so this runs when the user
        // returns from the mail app, whatever resultCode says.
        if(requestCode == 5) {
            presenter.onCollectionReturned();
        }
    }

    /**
     * Public entry that forwards a row position to the presenter's selection toggle.
     */
    public void toggleInvoiceSelection(int position) {
        presenter.onInvoiceSelectionToggled(position);
    }


    /**
     * Given to each InvoiceListAdapter built in showInvoices; it turns row clicks and long clicks
     * into presenter calls by adapter position.
     */
    private InvoiceItemListener invoiceListener = new InvoiceItemListener() {
        @Override
        public void onItemLongClick(int position) {
            presenter.onInvoiceTapped(position);
        }

        @Override
        public void onItemClick(int position) {
            presenter.onInvoiceLongPressed(position);
        }
    };

    /**
     * Drives the selection ActionMode started in startSelectionMode: the menu holds the create-PDC
     * item, the title is the selection count, and the mode's end hands control back to the
     * presenter.
     */
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.soa_details_invoice_selection_mode_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Runs when the mode starts and after each refreshActionMode; with selectionCount 3
            // the title reads "3".
            mode.setTitle(String.valueOf(selectionCount));
            MenuItem create = menu.findItem(R.id.menu_soa_details_invoice_selection_create_pdc);
            // Keeps the create-PDC item as a visible action button rather than in the overflow
            // menu.
            create.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_soa_details_invoice_selection_create_pdc: {
                    presenter.onCreatePdcClicked();
                    // finish triggers onDestroyActionMode, so the presenter hears
                    // onCreatePdcClicked first and then onSelectionModeFinished.
                    mode.finish();
                    return true;
                }
            }
            // Any other item is left unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared before the presenter is told, so inside onSelectionModeFinished
            // isSelectionMode already returns false and startSelectionMode can open a new mode.
            // This runs however the mode ends, by finish or by the user closing it.
            selectionActionMode = null;
            presenter.onSelectionModeFinished();
        }
    };

}
