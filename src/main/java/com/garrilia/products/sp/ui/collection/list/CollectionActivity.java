/*
 * Hosts the collections list screen. On creation it puts a CollectionListFragment in place. It
 * shows an add button only when the company held by SessionManager allows creating collections,
 * and passes add and search events to its presenter. The presenter answers through the
 * CollectionListView methods, which this activity relays to the fragment in its shared field. A
 * successful return from the create screen swaps in a fresh list fragment.
 */
package com.garrilia.products.sp.ui.collection.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.collection.create.CollectionCreateActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.SessionManager;

public class CollectionActivity extends BaseActivity<CollectionListPresenter> implements CollectionListView {

    /**
     * Current list fragment. refreshList, reloadList and searchList forward to it, and it is
     * replaced after a successful create.
     */
    private BaseFragment fragment;

    @Override
    protected CollectionListPresenter createPresenter() {
        return new GuidPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_list;
    }

    @Override
    public void openCreateCollection(final String guid) {
        final Bundle extras = new Bundle();
        extras.putString("KEY_GUID", guid);

        // Request code 11 must match the case in onActivityResult, or the create result is
        // ignored.
        ActivityNavigator.startActivityForResult(this, CollectionCreateActivity.class,
                extras, 11);
    }

    @Override
    public void refreshList() {
        // onPreShow makes the fragment's presenter run onRefreshRequested.
        fragment.onPreShow();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
                // Only a confirmed create rebuilds the list, using a fresh fragment whose
                // initViews loads from the start. A cancel keeps the current fragment and its
                // loaded pages.
                if (resultCode == RESULT_OK) {
                    fragment = new CollectionListFragment();
                    replaceFragment(fragment, CollectionListFragment.TAG, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(true);

        fragment = new CollectionListFragment();
        replaceFragment(fragment, CollectionListFragment.TAG, false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.create_quotation_menu, menu);

        final MenuItem menuAdd = menu.findItem(R.id.menu_add);

        // The add item shows only when the stored company allows creating collections. Otherwise
        // no click handler is attached.
        if (SessionManager.newInstance().getCompany(getContext()).isCollectionCreate()) {

            menuAdd.setVisible(true);
            final View addView = menuAdd.getActionView();
            // The tap is wired on the button inside the action view, since taps on a custom action
            // view do not reach onOptionsItemSelected.
            final AppCompatImageButton buttonInvoiceAdd = (AppCompatImageButton) addView.findViewById(R.id.menu_invoice_add);
            buttonInvoiceAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    presenter.onCreateClicked();
                }
            });
        } else {

            menuAdd.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        super.onPrepareOptionsMenu(menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The SearchView is found by the same id inside the item's action view, so the menu layout
        // must place one there.
        final Object searchObject = searchItem.getActionView().findViewById(R.id.menu_search);

        final SearchView searchView = (SearchView) searchObject;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                presenter.onSearchSubmitted(query);
                // True marks the submit as handled, so the SearchView skips its default submit
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // False leaves typing to default handling, so the search runs only on submit.
                return false;
            }
        });

        // to detect search click
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                presenter.onSearchOpened();
            }
        });

        // to detect close search view
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                presenter.onSearchClosed();
                // False lets the SearchView finish its default close, clearing and collapsing the
                // field, after the presenter is told.
                return false;
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void reloadList() {
        // onPostShow makes the fragment's presenter run onSearchCleared.
        fragment.onPostShow();
    }

    @Override
    public void searchList(final String search) {
        // The fragment hands String events to its presenter's searchItems.
        fragment.onEvent(search);
    }

    @Override
    public int getTitleResId() {
        return R.string.collections;
    }
}
