/*
 * Hosts the quotation details screen. onCreate copies either a quotation id or, failing that, a
 * quotation number from the launching intent into the arguments of a new QuotationDetailsFragment
 * and shows it. The quotation number is also kept to label a text view in the toolbar menu.
 * setQuotationNumber can change it later and invalidates the menu, so that onPrepareOptionsMenu
 * writes the new value.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;

public class QuotationDetailsActivity extends BaseActivity<QuotationDetailsPresenter> {
    private String quotationNumber;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_quotation_details;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_quotation_details;
    }

    @Override
    protected QuotationDetailsPresenter createPresenter() {
        return new QuotationDetailsPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        QuotationDetailsFragment fragment = new QuotationDetailsFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The id takes precedence. When both extras are present only the id is passed on, and
        // quotationNumber stays null until setQuotationNumber is called.
        if (intent != null && intent.hasExtra("QuotationId")) {
            bundle.putString("QuotationId", intent.getStringExtra("QuotationId"));
        } else if (intent != null && intent.hasExtra("QuotationNumber")) {
            bundle.putString("QuotationNumber", intent.getStringExtra("QuotationNumber"));
            quotationNumber = intent.getStringExtra("QuotationNumber");
        }
        // The bundle stays empty if the intent carries neither extra.
        fragment.setArguments(bundle);
        replaceFragment(fragment, QuotationDetailsFragment.TAG, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quotation_details_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_text);
        View view = item.getActionView();
        AppCompatTextView textView = view.findViewById(R.id.menu_text_view);
        // The null check covers an action layout without that text view. A null number shows as
        // empty text until it is known.
        if (textView != null) textView.setText(quotationNumber);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_text);
        View view = item.getActionView();
        AppCompatTextView textView = view.findViewById(R.id.menu_text_view);
        if (textView != null) textView.setText(quotationNumber);
        return super.onPrepareOptionsMenu(menu);
    }

    public void setQuotationNumber(String number) {
        this.quotationNumber = number;
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which copies
        // the new number into the menu text view.
        invalidateOptionsMenu();
    }
}
