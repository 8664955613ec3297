/*
 * Hosts the balance confirmation list fragment and shows an add action only when the company has
 * balance confirmation enabled. Toolbar events go through its presenter and come back as view
 * calls. Search open, submit and close reach the fragment as onPostShow, onEvent and onPreShow,
 * which it turns into search calls on its own presenter. A successful return from the entry screen
 * replaces the fragment, so the list starts over. onCreate sets the fragment before any search
 * callback can use it.
 */
package com.garrilia.products.sp.ui.balance_confirmation_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.balance_confirmation.create.BalanceConfirmationEntryActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.SessionManager;

public class BalanceConfirmationActivity extends BaseActivity<BalanceConfirmationActivityPresenter> implements BalanceConfirmationActivityView {

    private BaseFragment fragment;

    @Override
    protected BalanceConfirmationActivityPresenter createPresenter() {
        return new BalanceConfirmationActivityPresenterImpl();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_balance_confirmation_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.balance_confirmation;
    }

    @Override
    public void openCreateScreen() {
        // Request code 0x10 is the value onActivityResult matches to recognise the return from the
        // entry screen.
        ActivityNavigator.startActivityForResult(this, BalanceConfirmationEntryActivity.class, new Bundle(), 0x10);
    }

    @Override
    public void clearSearch() {
        // Closing the search maps to onPreShow, which takes the fragment's presenter out of search
        // mode.
        fragment.onPreShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 0x10 replaces the list; a cancelled entry screen leaves the
        // current fragment in place.
        if (requestCode == 0x10 && resultCode == Activity.RESULT_OK) {
            // A fresh fragment reloads from the start instead of patching the old list.
            fragment = new BalanceConfirmationListFragment();
            replaceFragment(fragment, BalanceConfirmationListFragment.TAG, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        fragment = new BalanceConfirmationListFragment();
        replaceFragment(fragment, BalanceConfirmationListFragment.TAG, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_quotation_menu, menu);
        MenuItem addItem = menu.findItem(R.id.menu_add);
        SessionManager sessionManager = SessionManager.newInstance();
        // The add button is shown only when the logged-in user may create entries
        if (sessionManager.getCompany(getContext()).isBalanceConfirmationEnabled()) {
            addItem.setVisible(true);
            AppCompatImageButton imageButton = (AppCompatImageButton) addItem.getActionView().findViewById(R.id.menu_invoice_add);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onAddClicked();
                }
            });
        } else {
            addItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        View actionView = menuItem.getActionView();
        SearchView searchView = (SearchView) actionView.findViewById(R.id.menu_search);
        // Each time the menu is prepared, these listeners are set again and replace the ones set
        // before.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.onSearchSubmit(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false keeps SearchView's default handling, so typing alone never
                // starts a search; only submit does.
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSearchOpened();
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                presenter.onSearchClosed();
                // Returning false lets SearchView do its default close after the presenter has
                // been told.
                return false;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void startSearch() {
        // Opening the search maps to onPostShow, which puts the fragment's presenter into search
        // mode.
        fragment.onPostShow();
    }

    @Override
    public void search(String event) {
        // The query is passed on as an Object, and the fragment acts only on Strings.
        fragment.onEvent(event);
    }
}
