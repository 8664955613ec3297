/*
 * Hosts a toolbar customer search and, once a customer is chosen, the collection fragment, leaving
 * decisions to the presenter. Typed text is debounced and passed to applySearchQuery, which keeps
 * the last applied query in searchQuery and puts it back whenever the search view opens or gains
 * focus. Picking a suggestion reads the Customer column from the presenter's cursor adapter and
 * calls selectCustomer, after a discard prompt when the presenter reports unsaved changes. Back
 * and up go to the presenter while a visible fragment tagged CollectionCreateFragment exists;
 * otherwise visible tagged fragments are popped. The search menu is rewired on every
 * onPrepareOptionsMenu, which invalidateOptionsMenu triggers.
 */
package com.garrilia.products.sp.ui.collection.create;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.SearchQueries;
import com.garrilia.products.sp.utils.DialogUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CollectionCreateActivity extends BaseActivity<CollectionCreatePresenter>
        implements CollectionCreateView {

    /**
     * Last fragment opened by openCollectionFragment; customer updates are forwarded to it, and
     * none are forwarded before the first one opens.
     */
    private BaseFragment collectionFragment;
    /**
     * Set by the presenter through setSuggestionsAdapter; the search view is expanded at start
     * only once this is non-null.
     */
    private CursorAdapter suggestionsAdapter;
    /**
     * Cleared after the first expansion so later menu rebuilds leave the search view as the user
     * left it.
     */
    private boolean expandSearchOnStart = true;

    /**
     * Reassigned on every onPrepareOptionsMenu; the methods using it rely on the menu having been
     * prepared first.
     */
    SearchView searchView;
    /**
     * Last query passed to the presenter, used to skip repeats and to refill the search view.
     */
    private String searchQuery = "";
    /**
     * Read from the KEY_GUID intent extra in onCreate and handed to each new collection fragment.
     */
    private String collectionGuid = "";

    /**
     * True when a fragment tagged "CollectionCreateFragment" that is visible is present.
     */
    private boolean hasCollectionFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        if (fragmentList != null)
            for (Fragment fragment : fragmentList) {
                if (fragment == null) continue;
                if (!fragment.isVisible()) continue;

                final String tag = fragment.getTag();
                if (tag.equals("CollectionCreateFragment")) return true;
            }

        return false;
    }

    /**
     * Empty text always clears the search, even when it was already empty. Other text is dropped
     * when it matches the last query ignoring case, e.g. ABC after abc sends nothing.
     */
    private void applySearchQuery(String queryText) {
        // Ignore if the query is same but if it is cleared invoke search
        if (queryText.isEmpty()) {
            presenter.clearSearch();
            searchQuery = queryText;
            return;
        }

        if (queryText.equalsIgnoreCase(searchQuery)) return;
        searchQuery = queryText;
        presenter.onSearchQuery(queryText);
    }

    @Override
    protected CollectionCreatePresenter createPresenter() {
        return new CustomerSearchPresenter();
    }

    /**
     * On confirm, reads the customer name again from the suggestion cursor at position and selects
     * it unless the name is empty; on cancel, tells the presenter to discard the selection.
     */
    public void showDiscardDialog(String message, final int position) {
        getContext();
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
                String customer = cursor.getString(cursor.getColumnIndex("Customer"));
                if (customer.isEmpty()) return;
                presenter.selectCustomer(customer, position);
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.discardSelection();
                dialog.dismiss();
            }
        };

        DialogUtils.showConfirmDialog(this, R.style.AlertDialog_Theme, okListener, cancelListener,
                getString(R.string.discard), getString(R.string.cancel), message, getString(R.string.discard));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_create;
    }

    @Override
    public int getTitleResId() {
        return R.string.collections;
    }

    @Override
    public void showSnackbar(String message) {
        // The built-in text is hidden and a custom layout carrying the message is inserted at
        // index 0, on a custom background with side and bottom margins; the snackbar stays for
        // 5000 ms.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", 5000);

        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setBackground(getResources().getDrawable(R.drawable.bg_snackbar));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();

        int margin = (int) getResources().getDimension(R.dimen.space_normal);
        layoutParams.setMargins(margin, 0, margin, margin);
        snackbarLayout.setLayoutParams(layoutParams);

        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        View snackbarView = getLayoutInflater().inflate(R.layout.layout_snackbar, null);
        AppCompatTextView messageText = snackbarView.findViewById(R.id.custom_snackbar_message);
        messageText.setText(message);

        snackbarLayout.addView(snackbarView, 0);
        snackbar.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openCollectionFragment(CustomerAccount customerAccount) {
        // The fragment gets the chosen customer and the GUID from the intent; its tag is the one
        // hasCollectionFragment and popCollectionFragments look for.
        CollectionCreateFragment fragment = new CollectionCreateFragment();
        fragment.setSelectedCustomer(customerAccount);
        fragment.setSearchQuery(collectionGuid);
        collectionFragment = fragment;
        replaceFragment(fragment, "CollectionCreateFragment", false);
    }

    /**
     * A collection fragment closes through super.onBackPressed, while an outstanding-invoice
     * fragment goes through popBackStack(). The menu is then rebuilt.
     */
    @Override
    public void popCollectionFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();

        if (fragmentList != null)
            for (Fragment fragment : fragmentList) {
                if (fragment == null) continue;
                if (!fragment.isVisible()) continue;

                final String tag = fragment.getTag();
                if (tag.equals("CollectionCreateFragment")) super.onBackPressed();
                else if (tag.equals("OutstandingInvoiceFragment")) fragmentManager.popBackStack();
            }

        invalidateOptionsMenu();
    }

    @Override
    public void focusSearchView() {
        // Puts back the last applied query without submitting it.
        searchView.requestFocus();
        searchView.setQuery(searchQuery, false);
    }

    @Override
    public void showExitConfirmation() {
        getContext();
        // Confirm calls confirmExit; cancel dismisses the dialog and then calls cancelExit.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.confirmExit();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.cancelExit();
            }
        };

        DialogUtils.showConfirmDialog(this, R.style.AlertDialog_Theme, okListener, cancelListener,
                getString(R.string.exit), getString(R.string.cancel),
                getString(R.string.alert_all_you_sure_do_you_want_to_exit), getString(R.string.alert));
    }

    /**
     * Called from each onPrepareOptionsMenu, so it subscribes to and sets listeners on the
     * SearchView found at that time.
     */
    @Override
    public void setupSearchView() {
        // Query changes reach applySearchQuery after a 1 s debounce, so the same text can arrive
        // more than once.
        SearchQueries.queryObservable(searchView)
                .debounce(1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(queryText -> applySearchQuery(queryText));

        // Opening the search view refills it with the last applied query, as gaining focus does
        // below.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery(searchQuery, false);
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) searchView.setQuery(searchQuery, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard, then lets the presenter handle back while the collection fragment is
        // visible; otherwise visible tagged fragments are popped.
        hideKeyboard();
        if (hasCollectionFragment()) presenter.onFragmentBackPressed();
        else popCollectionFragments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        // Read before loadCollection so the GUID is already set for any openCollectionFragment
        // call.
        collectionGuid = getIntent().getStringExtra("KEY_GUID");
        presenter.loadCollection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView().findViewById(R.id.menu_search);

        searchMenuItem.setVisible(true);

        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setIconifiedByDefault(true);

        // Finds SearchView's internal text field by its resource name so suggestions appear after
        // one typed character.
        int autoCompleteTextViewID = getResources().getIdentifier("search_src_text", "id", getPackageName());
        AutoCompleteTextView searchAutoCompleteTextView = searchView.findViewById(autoCompleteTextViewID);
        searchAutoCompleteTextView.setThreshold(1);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                presenter.clearSearch();
                // Returning false leaves SearchView's default close behaviour in place after the
                // presenter clears the search.
                return false;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true stops SearchView from rewriting the query text when a suggestion
                // is highlighted.
                return true;
            }

            @Override
            public boolean onSuggestionClick(final int position) {
                // With unsaved changes, selection waits for the discard dialog. Every path returns
                // true so SearchView applies none of its own suggestion-click handling.
                if (presenter.hasUnsavedChanges()) {
                    String message = getString(R.string.alert_are_you_sure_you_want_to_discard);
                    showDiscardDialog(message, position);
                    return true;
                }

                Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
                String customer = cursor.getString(cursor.getColumnIndex("Customer"));
                if (customer.isEmpty()) return true;

                presenter.selectCustomer(customer, position);

                return true;
            }
        });

        setupSearchView();

        // Expands and focuses the search once, only after the suggestions adapter is set, with the
        // last query refilled.
        if (expandSearchOnStart && suggestionsAdapter != null) {
            searchMenuItem.expandActionView();
            searchView.setIconified(false);
            searchView.requestFocus();
            searchView.setQuery(searchQuery, false);

            expandSearchOnStart = false;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void updateCollectionFragment(CustomerAccount customerAccount) {
        if (collectionFragment != null) collectionFragment.onEvent(customerAccount);
    }

    @Override
    public void refreshOptionsMenu() {
        // onPrepareOptionsMenu will be triggered
        invalidateOptionsMenu();
    }

    @Override
    public void setSuggestionsAdapter(CursorAdapter cursorAdapter) {
        this.suggestionsAdapter = cursorAdapter;
    }

    /**
     * Same routing as back, except the presenter gets onNavigateUp; it always returns true.
     */
    @Override
    public boolean onNavigateBack() {
        hideKeyboard();
        if (hasCollectionFragment()) presenter.onNavigateUp();
        else popCollectionFragments();

        return true;
    }
}
