/*
 * Shows one sales quotation. initViews binds the views, hides the four action buttons and asks the
 * presenter to load the quotation by the id or number found in the fragment arguments. The
 * presenter answers through the view callbacks. showQuotationHeader fills the customer panel,
 * builds the line-item adapter and computes the totals, while the other callbacks set rows,
 * decimal places and button visibility. Because adapter is created only in showQuotationHeader,
 * showSummaries and showTab rely on that call coming first. Button clicks go back to the
 * presenter, and the share and product callbacks start other activities.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.invoice.TaxEntryDetail;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The presenter field used throughout comes from BaseFragment and is the instance returned by
 * createPresenter.
 */
public class QuotationDetailsFragment extends BaseFragment<QuotationDetailsPresenter> implements QuotationDetailsView {

    public static final String TAG = QuotationDetailsFragment.class.getSimpleName();

    private RecyclerView productDetailsRecycler;

    private QuotationProductDetailsAdapter adapter;

    private AppCompatTextView grossValue, vatValue, netValue, vatValueLabel;

    private LinearLayout customerInfoTitleLayout;

    private AppCompatImageView dropDownIcon;

    private ExpandableLayout expandableLayout;

    private AppCompatTextView customerInfoTitle;

    private AppCompatTextView quotationDate, validityText;

    private AppCompatTextView salesmanText, locationText, currencyText, payTermText,
            deliveryDate, totalQuantity;

    private AppCompatButton submitButton, approveButton, amendButton, emailButton;
    /**
     * Holds whichever argument, id or number, was used for the load in initViews; it stays null
     * when neither is present.
     */
    private String quotationKey;

    /**
     * Looks up the company settings from SessionManager on every call rather than caching them, so
     * each use reflects the current session.
     */
    private UserData getSettings() {
        return SessionManager.newInstance().getCompany(getContext());
    }

    /**
     * When VAT applies, the label carries the percentage taken from ServerConfig; otherwise it is
     * the plain VAT string.
     */
    private String getVatLabel() {
        if (getSettings().isVatApplicable())
            return getContext().getString(R.string.vat_with_percentage,
                    ServerConfig.getVatPercentage());
        else
            return getContext().getString(R.string.vat);
    }

    /**
     * Passes the value up only when the host is a QuotationDetailsActivity; under any other host
     * it is dropped.
     */
    private void showMessage2(String value) {
        if (getActivity() instanceof QuotationDetailsActivity)
            ((QuotationDetailsActivity) getActivity()).setQuotationNumber(value);
    }

    private void updateTotals(QuotationHeader quotationHeader) {
        ArrayList<InvoiceLineItem> quotationItems = quotationHeader.getQuotationItems();
        double totalFcActualValue = 0;
        // A null or empty item list leaves gross at zero rather than failing.
        if (quotationItems != null && quotationItems.size() > 0)
            for (int i = 0; i < quotationItems.size(); i++) {
                InvoiceLineItem invoiceLine = quotationItems.get(i);
                totalFcActualValue += invoiceLine.getFcActualValue();
            }


        // Only tax entries of the VAT type count towards the VAT total
        ArrayList<TaxEntryDetail> quotationItemTeds = quotationHeader.getQuotationItemTeds();
        double vatValue = 0;
        if (quotationItemTeds != null && quotationItemTeds.size() > 0)
            for (int i = 0; i < quotationItemTeds.size(); i++) {
                TaxEntryDetail ted = quotationItemTeds.get(i);
                if ("AP_TAX_TYPE".equals(ted.getTedTypeCode()))
                    vatValue += ted.getFcAmount();
            }

        // VAT and discount are formatted and then parsed back, so net adds their rounded figures,
        // while the gross sum enters unrounded.
        String vatVal = NumberUtils.formatDecimal(vatValue,
                false, presenter.getSelectedTab());
        String discVal = NumberUtils.formatDecimal(quotationHeader.getDiscVal(),
                false, presenter.getSelectedTab());

        String netValue = NumberUtils.formatDecimal(
                StringUtils.toDouble(vatVal) + totalFcActualValue -
                        StringUtils.toDouble(discVal),
                false, presenter.getSelectedTab());

        this.grossValue.setText(NumberUtils.formatDecimal(totalFcActualValue,
                false, presenter.getSelectedTab()));
        this.netValue.setText(netValue);

        // The VAT views are hidden when VAT does not apply, but net still includes whatever VAT
        // entries were summed above.
        boolean isVatApplicable = getSettings().isVatApplicable();
        vatValueLabel.setVisibility(isVatApplicable ?
                View.VISIBLE : View.GONE);
        this.vatValue.setVisibility(isVatApplicable ?
                View.VISIBLE : View.GONE);
        if (isVatApplicable) {
            this.vatValue.setText(vatVal);
            vatValueLabel.setText(getVatLabel());
        }

    }

    @Override
    public void setLoading(boolean loading) {
        // Null checks in these visibility setters let the presenter call them before initViews has
        // bound the buttons.
        if (emailButton != null)
            emailButton.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quotation_details;
    }

    @Override
    public void showMessage(String message) {
        totalQuantity.setText(message);
    }

    @Override
    protected QuotationDetailsPresenter createPresenter() {
        return new QuotationDetailsPresenter2();
    }

    @Override
    public void shareFile(String[] to, String subject, Uri file) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        // Subject, recipients and the file URI all travel as extras on one ACTION_SEND intent.
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_EMAIL, to);

        intent.putExtra(Intent.EXTRA_STREAM, file);
        // Grants the receiving app read access to the content URI, which it could not otherwise
        // open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no installed app handles the intent, nothing happens; otherwise the result comes back
        // under request code 5.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void showTab(int decimalPlaces) {
        // Dereferences adapter, so this must follow showQuotationHeader.
        adapter.setDecimalPlaces(decimalPlaces);
    }

    @Override
    public void initViews(View view) {
        productDetailsRecycler = view.findViewById(R.id.quotation_details_product_details_recycler);
        grossValue = view.findViewById(R.id.quotation_details_gross_value);
        vatValue = view.findViewById(R.id.quotation_details_vat_value);
        vatValueLabel = view.findViewById(R.id.quotation_details_vat_value_label);
        netValue = view.findViewById(R.id.quotation_details_net_value);


        LinearLayout totalPriceLayout = view.findViewById(R.id.quotation_details_total_price_layout);

        customerInfoTitleLayout = view.findViewById(R.id.quotation_details_customer_info_title_layout);
        dropDownIcon = view.findViewById(R.id.quotation_details_customer_info_title_drop_down);
        // The tag records which arrow is shown, since the image itself cannot be read back; the
        // click handler toggles on it.
        dropDownIcon.setTag(R.drawable.ic_drop_down);
        expandableLayout = view.findViewById(R.id.quotation_details_customer_info_title_expandable_layout);
        customerInfoTitle = view.findViewById(R.id.quotation_details_customer_info_title);
        quotationDate = view.findViewById(R.id.quotation_details_customer_info_quotation_date);
        salesmanText = view.findViewById(R.id.quotation_details_customer_info_salesman);
        locationText = view.findViewById(R.id.quotation_details_customer_info_location);
        currencyText = view.findViewById(R.id.quotation_details_customer_info_currency);
        totalQuantity = view.findViewById(R.id.quotation_details_customer_info_total_quantity);
        validityText = view.findViewById(R.id.quotation_details_customer_info_quotation_validity);
        deliveryDate = view.findViewById(R.id.quotation_details_customer_info_date_of_delivery);
        payTermText = view.findViewById(R.id.quotation_details_customer_info_pay_term);

        submitButton = view.findViewById(R.id.quotation_details_submit_button);
        approveButton = view.findViewById(R.id.quotation_details_approve_button);
        amendButton = view.findViewById(R.id.quotation_details_amend_button);
        emailButton = view.findViewById(R.id.quotation_details_email_button);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitQuotation();
            }
        });

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteQuotation();
            }
        });

        amendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDetails();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshDetails();
            }
        });

        // All actions start hidden; the presenter reveals them through setSubmitVisible,
        // setEditable, setRefreshing and setLoading.
        submitButton.setVisibility(View.GONE);
        approveButton.setVisibility(View.GONE);
        amendButton.setVisibility(View.GONE);
        emailButton.setVisibility(View.GONE);

        customerInfoTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of ic_drop_down expands the panel; any other tag, including null,
                // collapses it and resets the tag to ic_drop_down.
                if (dropDownIcon.getTag() != null &&
                        dropDownIcon.getTag().equals(R.drawable.ic_drop_down)) {
                    dropDownIcon.setTag(R.drawable.ic_drop_up);
                    dropDownIcon.setImageResource(R.drawable.ic_drop_up);
                    expandableLayout.expand();
                } else {
                    dropDownIcon.setTag(R.drawable.ic_drop_down);
                    dropDownIcon.setImageResource(R.drawable.ic_drop_down);
                    expandableLayout.collapse();
                }
            }
        });

        // Without arguments no load is requested and the screen keeps its empty views.
        if (getArguments() == null)
            return;

        // QuotationId wins when both keys are present; the boolean passed to loadProducts is false
        // for an id and true for a number.
        if (getArguments().getString("QuotationId") != null) {
            quotationKey = getArguments().getString("QuotationId");
            presenter.loadProducts(quotationKey, false);
        } else if (getArguments().getString("QuotationNumber") != null) {
            quotationKey = getArguments().getString("QuotationNumber");
            presenter.loadProducts(quotationKey, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items of its own beyond the superclass call.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showSummaries(ArrayList<InvoiceLineItem> items) {
        // Uses the adapter built in showQuotationHeader.
        adapter.setItems(items);
    }

    @Override
    public void showQuotationHeader(QuotationHeader quotationHeader,
                                    ArrayList<SalesItem> mFilteredList) {
        String customerInfoTitle = String.format("%s - %s", quotationHeader.getCustCode(),
                quotationHeader.getCustName());
        this.customerInfoTitle.setText(customerInfoTitle);
        quotationDate.setText(DateUtils.formatDate(quotationHeader.getDocDt()));
        validityText.setText(quotationHeader.getValidDays());
        String salesmanText = String.format("%s - %s", quotationHeader.getSmCode(),
                quotationHeader.getCrUid());
        this.salesmanText.setText(salesmanText);
        locationText.setText(quotationHeader.getLocnCode());
        currencyText.setText(quotationHeader.getCurrCode());
        payTermText.setText(quotationHeader.getTermCode());
        deliveryDate.setText(DateUtils.formatDate(quotationHeader.getValidUpto()));

        // Each call replaces the adapter with a new empty one. presenter.onShare runs before it is
        // attached, and rows arrive later through showSummaries.
        adapter = new QuotationProductDetailsAdapter(null);
        presenter.onShare();
        productDetailsRecycler.setAdapter(adapter);
        productDetailsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();

        // Totals are computed from the header's own item and tax lists, not from the adapter rows.
        updateTotals(quotationHeader);

        // The document number goes to the host activity through showMessage2.
        showMessage2(String.valueOf(quotationHeader.getDocNo()));
    }

    @Override
    public void setSubmitVisible(boolean showSubmit) {
        if (submitButton != null)
            submitButton.setVisibility(showSubmit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEditable(boolean editable) {
        if (approveButton != null)
            approveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProducts(ArrayList<SalesItem> productList) {
        Bundle b = new Bundle();
        // The list travels under the key ProductList, and CreateQuotationActivity reports back
        // under request code 7.
        b.putParcelableArrayList("ProductList", productList);
        ActivityNavigator.startActivityForResult(getActivity(), CreateQuotationActivity.class,
                b, 7);
    }

    @Override
    public void setRefreshing(boolean editable) {
        // Despite the method name, this toggles the amend button.
        if (amendButton != null)
            amendButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

}
