/*
 * Builds a sales quotation from a product list received in the launch intent, with a customer
 * search and an add-product button in the toolbar. onCreate hands the list to the presenter, which
 * drives the screen through the view methods: showing QuotationProductDetailsFragment, supplying a
 * cursor adapter of customer suggestions, setting amend mode and asking for menu refreshes.
 * Search, suggestion and add-button events flow back to the presenter, and addProductItem passes a
 * customer to the product fragment through onEvent. Closing sets a result carrying the product
 * list before finishing.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class CreateQuotationActivity extends BaseActivity<CreateQuotationPresenter> implements CreateQuotationView {
    /**
     * The list from the launch intent; it goes to the presenter at start and is returned as the
     * activity result on close.
     */
    private ArrayList<SalesItem> productList;
    /**
     * Kept so that addProductItem can reach the fragment; stays null until showProductFragment
     * runs.
     */
    private BaseFragment productFragment;
    /**
     * Set by the presenter through setSuggestionsAdapter and read only in onPrepareOptionsMenu, so
     * a new adapter takes effect after refreshOptionsMenu.
     */
    private androidx.cursoradapter.widget.SimpleCursorAdapter suggestionsAdapter;
    /**
     * Starts true and is cleared after the search opens by itself once, so later menu refreshes do
     * not open it again.
     */
    private boolean autoOpenSearch = true;
    /**
     * When true the customer search item is hidden and none of its listeners are set; the flag is
     * also sent to the product picker.
     */
    private boolean amendMode;

    @Override
    protected CreateQuotationPresenter createPresenter() {
        return new CreateQuotationPresenterImpl();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_quotation;
    }

    @Override
    public void setAmendMode(boolean amendMode) {
        this.amendMode = amendMode;
    }

    @Override
    public void showDiscardDialog() {
        // The positive button confirms the discard through the presenter; the negative button only
        // closes the dialog.
        DialogUtils.showAlertDialog(CreateQuotationActivity.this, R.style.AlertDialog_Theme,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onDiscardConfirmed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.discard), getString(R.string.cancel),
                getString(R.string.alert_all_your_data_will_be_discarded), getString(R.string.alert));
    }

    @Override
    public void closeScreen() {
        returnProductList();
        finish();
    }

    /**
     * setResult must run before finish() for the calling activity to receive the list under
     * ProductList.
     */
    private void returnProductList() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ProductList", productList);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        setResult(7, intent);
    }

    @Override
    public void openProductPicker(ArrayList<SalesItem> productList) {
        // Opens ProductsActivity with the current list and the amend flag under
        // PARCELABLE_QUOTATION_ON_AMEND.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ProductList", productList);
        bundle.putBoolean("PARCELABLE_QUOTATION_ON_AMEND", amendMode);
        ActivityNavigator.startActivityClearTask(this, ProductsActivity.class, bundle, false);
    }

    @Override
    public void showProductFragment(QuotationHeader header, ArrayList<SalesItem> productList, CustomerAccount customer) {
        // The fragment gets its header, items and customer before it is attached; the reference is
        // kept for later addProductItem calls.
        QuotationProductDetailsFragment fragment = new QuotationProductDetailsFragment();
        fragment.setSettings(header);
        fragment.setItemList(productList);
        fragment.setCustomer(customer);
        productFragment = fragment;
        replaceFragment(fragment, "CreateQuotationProductFragment", false);
    }

    @Override
    public void openProductsScreen() {
        ActivityNavigator.startActivityClearTask(this, ProductsActivity.class, null, true);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter instead of super, so the activity leaves only when the
        // presenter calls for it.
        presenter.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        Intent intent = getIntent();
        // Without a ProductList extra the activity finishes at once and the presenter loads
        // nothing.
        if (intent.hasExtra("ProductList")) {
            productList = intent.getParcelableArrayListExtra("ProductList");
            presenter.loadProducts(productList);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_quotation_menu, menu);
        MenuItem addItem = menu.findItem(R.id.menu_add);
        // The add button is a custom action view, whose clicks do not reach onOptionsItemSelected,
        // so the listener is set on its inner image button.
        AppCompatImageButton addItemImageButton = (AppCompatImageButton) addItem.getActionView().findViewById(R.id.menu_invoice_add);
        addItemImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAddProductClicked();
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // In amend mode the search item is hidden and none of the search setup below runs.
        searchItem.setVisible(!amendMode);
        if (!amendMode) {
            final SearchView searchView = (SearchView) searchItem.getActionView().findViewById(R.id.menu_search);
            searchView.setSuggestionsAdapter(suggestionsAdapter);

            // The SearchView's inner text field is found by the name search_src_text in this app's
            // package; setThreshold(1) shows suggestions after one typed character.
            int searchSrcTextId = getResources().getIdentifier("search_src_text", "id", getPackageName());
            AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(searchSrcTextId);
            searchEditText.setThreshold(1);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int clickPosition) {
                    // Returning true marks keyboard selection as handled, so the SearchView does
                    // not rewrite the query text.
                    return true;
                }

                @Override
                public boolean onSuggestionClick(int clickPosition) {
                    // Reads the Customer column of the tapped row from the adapter's cursor and
                    // passes it with the row position to the presenter.
                    Cursor cursor = (Cursor) suggestionsAdapter.getItem(clickPosition);
                    String customer = cursor.getString(cursor.getColumnIndex("Customer"));
                    presenter.onSuggestionSelected(customer, clickPosition);
                    return true;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every text change, including the setQuery calls below, goes to the
                    // presenter; returning false leaves the default handling in place.
                    presenter.onSearchQueryChanged(newText);
                    return false;
                }
            });

            searchView.setOnSearchClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening the search icon fills in a fixed starting query without submitting
                    // it.
                    searchView.setQuery("C", false);
                }
            });

            // The search opens by itself only once, only after the presenter has supplied an
            // adapter, and only when SessionManager has no stored customer.
            if (autoOpenSearch && suggestionsAdapter != null) {
                CustomerAccount customerDetails = SessionManager.getCustomerDetails(getContext());
                if (customerDetails == null) {
                    searchItem.expandActionView();
                    searchView.setIconified(false);
                    searchView.requestFocus();
                    searchView.setQuery("C", false);
                    autoOpenSearch = false;
                }
            }
        }

        // The menu is shown only when the superclass returns true.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void addProductItem(CustomerAccount customer) {
        // Does nothing until showProductFragment has created the fragment.
        if (productFragment != null) {
            productFragment.onEvent(customer);
        }
    }

    @Override
    public void refreshOptionsMenu() {
        // Invalidating makes the system call onPrepareOptionsMenu again, which reads amendMode and
        // suggestionsAdapter afresh.
        invalidateOptionsMenu();
    }

    @Override
    public void setSuggestionsAdapter(androidx.cursoradapter.widget.SimpleCursorAdapter cursorAdapter) {
        suggestionsAdapter = cursorAdapter;
    }

    @Override
    public boolean onNavigateBack() {
        // Toolbar up is handled by the presenter; returning true marks the event as used.
        presenter.onNavigateUp();
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_create_quotation;
    }
}
