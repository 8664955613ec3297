/*
 * Hosts a customer search in the toolbar and a details fragment for a balance confirmation entry.
 * Typed text is debounced and sent to the presenter. The presenter supplies a cursor adapter of
 * suggestions and calls back to show or fill the details fragment. Picking a suggestion selects
 * the customer by the cursor's "Customer" column, after a discard prompt when the presenter
 * reports unsaved changes. Back presses go to the presenter, which may ask for exit confirmation
 * or navigate home. The search view is rebuilt in onPrepareOptionsMenu, so it only exists after
 * the menu is prepared and is refreshed by invalidateOptionsMenu.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.SearchQueries;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BalanceConfirmationEntryActivity extends BaseActivity<BalanceConfirmationPresenter> implements BalanceConfirmationView {

    /**
     * Set by the presenter; until then the search view has no suggestions and the first automatic
     * expansion is held back.
     */
    private SimpleCursorAdapter suggestionsAdapter;
    private BaseFragment detailsFragment;
    /**
     * Cleared after the search view is first expanded, so later menu refreshes do not force it
     * open again.
     */
    private boolean shouldExpandSearch = true;
    /**
     * Last query sent to the presenter, restored into the search view whenever it regains focus or
     * is reopened.
     */
    private String searchQuery = "";
    SearchView searchView;
    /**
     * Handed to each new details fragment through onAcceptanceSelected.
     */
    private String pendingQuery = "";

    /**
     * Called on the main thread after the debounce, with the settled text.
     */
    private void onSearchTextChanged(String text) {
        // Empty text clears the results and records the empty query, so typing the old text again
        // searches anew.
        if (text.isEmpty()) {
            presenter.clearSearch();
            searchQuery = text;
            return;
        }
        // Text that differs only in case from the last query, such as "acme" after "ACME", sends
        // no new search.
        if (text.equalsIgnoreCase(searchQuery))
            return;
        searchQuery = text;
        presenter.searchCustomers(text);
    }

    @Override
    protected BalanceConfirmationPresenter createPresenter() {
        return new CustomerSearchPresenter();
    }

    @Override
    public int getTitleResId() {
        return R.string.balance_confirmation;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_balance_confirmation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        detailsFragment = new BalanceConfirmationEntryFragment();
        // The presenter is expected to provide the suggestions adapter and other view calls from
        // here.
        presenter.init();

    }

    @Override
    public void showDetailsFragment(CustomerInfo customerInfo) {
        // A new fragment is built on every selection, filled with the customer and pending query,
        // and replaces the current one.
        BalanceConfirmationEntryFragment fragment = new BalanceConfirmationEntryFragment();
        fragment.setBalanceConfirmation(customerInfo);
        fragment.onAcceptanceSelected(pendingQuery);
        detailsFragment = fragment;
        replaceFragment(fragment, BalanceConfirmationEntryFragment.TAG, false);
    }

    /**
     * Asks before switching customer. The first listener reads the "Customer" column from the
     * suggestion cursor at the position and selects that customer if the id is non-empty; the
     * second calls discardChanges and dismisses the dialog.
     */
    public void showDiscardDialog(String message, int position) {
        getContext();
        DialogUtils.showAlertDialog(this, R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
                String customerId = cursor.getString(cursor.getColumnIndex("Customer"));
                if (!customerId.isEmpty()) {
                    presenter.selectCustomer(customerId, position);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.discardChanges();
                dialog.dismiss();
            }
        }, getString(R.string.discard), getString(R.string.cancel), message, getString(R.string.discard));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is left to the presenter, and the menu is invalidated so the search view is rebuilt
        // to match the new state.
        hideKeyboard();
        presenter.handleBack();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onNavigateBack() {
        hideKeyboard();
        presenter.handleBack();
        invalidateOptionsMenu();
        return true;
    }

    @Override
    public void showExitDialog() {
        getContext();
        DialogUtils.showAlertDialog(this, R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidateOptionsMenu();
                presenter.exitConfirmed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.exitCancelled();
            }
        }, getString(R.string.exit), getString(R.string.cancel), getString(R.string.alert_all_you_sure_do_you_want_to_exit), getString(R.string.alert));
    }

    @Override
    public void navigateHome() {
        // Home is started on a cleared task, and this activity is finished as well.
        ActivityNavigator.startActivityClearTask(this, HomeActivity.class, null, true);
        close();
    }

    @Override
    public void setSuggestionsAdapter(SimpleCursorAdapter suggestionsAdapter) {
        this.suggestionsAdapter = suggestionsAdapter;
    }

    @Override
    public void bindSearchListeners() {

        // debounce typed queries by one second and handle them on the main thread
        SearchQueries.queryObservable(searchView).debounce(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(text -> onSearchTextChanged(text));

        // Reopening or refocusing the search puts the last sent query back into it.
        searchView.setOnSearchClickListener(view -> searchView.setQuery(searchQuery, false));
        searchView.setOnQueryTextFocusChangeListener((view, queryTextFocused) -> {
            if (queryTextFocused) {
                searchView.setQuery(searchQuery, false);
            }
        });
    }

    @Override
    public void displayCustomerDetails(CustomerInfo customerInfo) {
        // Customer details go to the current fragment, which is first set in onCreate and then
        // replaced by showDetailsFragment.
        if (detailsFragment != null) {
            detailsFragment.onEvent(customerInfo);
        }
    }

    @Override
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void setPendingQuery(String query) {
        this.pendingQuery = query;
    }

    @Override
    public void focusSearchView() {
        searchView.requestFocus();
        searchView.setQuery(searchQuery, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // The search action starts expanded.
        menu.findItem(R.id.menu_search).expandActionView();
        return true;
    }

    @Override
    @SuppressWarnings("ResourceType")
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_search);
        // The search view is fetched again on each prepare, and its listeners are bound again
        // below.
        searchView = (SearchView) item.getActionView().findViewById(R.id.menu_search);
        searchView.setQueryHint(getString(R.string.search_customer));
        item.setVisible(true);
        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setIconifiedByDefault(true);
        // The search box's inner text field is found by resource name, and a threshold of 1 shows
        // suggestions after one typed character.
        int searchAutoCompleteId = getResources().getIdentifier("search_src_text", "id", getPackageName());
        AutoCompleteTextView autoCompleteTextView = searchView.findViewById(searchAutoCompleteId);
        autoCompleteTextView.setThreshold(1);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                presenter.clearSearch();
                // Returning false keeps the search view's default close behaviour after the
                // results are cleared.
                return false;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Selecting a suggestion without clicking it is consumed and does nothing.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {

                // Unsaved changes route the click through the discard prompt; otherwise the
                // customer is selected at once.
                if (presenter.hasUnsavedChanges()) {
                    showDiscardDialog(getString(R.string.alert_are_you_sure_you_want_to_discard), position);
                } else {
                    Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
                    String customerId = cursor.getString(cursor.getColumnIndex("Customer"));
                    if (!customerId.isEmpty()) {
                        presenter.selectCustomer(customerId, position);
                    }
                }
                return true;
            }
        });

        bindSearchListeners();
        // The first prepare after the adapter is available expands and focuses the search with the
        // last query.
        if (shouldExpandSearch && suggestionsAdapter != null) {
            item.expandActionView();
            searchView.setIconified(false);
            searchView.requestFocus();
            searchView.setQuery(searchQuery, false);
            shouldExpandSearch = false;
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
