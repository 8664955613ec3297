/*
 * Hosts a customer list fragment under a toolbar that has a search action, and lets the presenter
 * decide each step. Creating the screen shows progress and installs the fragment. A submitted or
 * closed search reaches the fragment as an event. Both Back and the up arrow return to the home
 * screen with the task cleared.
 */
package com.garrilia.products.sp.ui.soa;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.soa.statement.SoaCustomersFragment;
import com.garrilia.products.sp.utils.ActivityNavigator;

public class SOAListActivity extends BaseActivity<SoaPresenter> implements SoaView {

    /**
     * Assigned in showCustomerList, which runs from loadList in onCreate; filterCustomers depends
     * on it being set first.
     */
    private BaseFragment customerListFragment;

    @Override
    public void filterCustomers(String searchTerm) {
        customerListFragment.onEvent(searchTerm);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_soa_list;
    }

    @Override
    public void navigateHome() {

        ActivityNavigator.startActivityClearTask(SOAListActivity.this, HomeActivity.class, null, true);
    }

    @Override
    public void showCustomerList() {

        customerListFragment = new SoaCustomersFragment();
        replaceFragment(customerListFragment, "SOACustomerListFragment", false);
    }

    @Override
    public void onBackPressed() {

        // Back never pops fragments or finishes this screen directly; it always goes through the
        // presenter, which navigates home.
        presenter.handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupToolbar(true);
        presenter.loadList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.menu_search);
        View actionView = myActionMenuItem.getActionView();
        // The SearchView is found inside the action view by the same ID as the menu item.
        SearchView searchView = actionView.findViewById(R.id.menu_search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.searchCustomers(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search sends an empty term through the same path as a search;
                // returning false lets the SearchView close as usual.
                presenter.searchCustomers("");
                return false;
            }
        });

        // Return true to display menu
        return true;
    }

    @Override
    public boolean onNavigateBack() {
        presenter.navigateUp();
        return true;
    }

    @Override
    protected SoaPresenter createPresenter() {
        return new SoaPresenterImpl();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_statement_of_account;
    }
}
