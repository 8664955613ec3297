/*
 * Hosts the collection details screen: it reads document number, receipt number, collection type
 * and a create flag from the launching intent and passes them as arguments to a new
 * CollectionDetailsFragment. Back and up navigation first close matched or outstanding invoice
 * fragments found by tag, and otherwise defer to BaseActivity. Each navigation sets the activity
 * result from the collectionCreate flag, RESULT_OK when true, and setCollectionCreate can change
 * that flag after launch.
 */
package com.garrilia.products.sp.ui.collection.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BasePresenter;

import java.util.List;

public class CollectionDetailsActivity extends BaseActivity {

    /**
     * Starts false and is set from the intent extra; it decides the result code on every back or
     * up navigation.
     */
    private boolean collectionCreate = false;

    /**
     * Scans added fragments by exact tag, so a fragment added under any other tag is not found.
     */
    private boolean hasMatchedInvoiceFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded() && fragment.getTag().equals("MatchedInvoiceFragment")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasOutstandingInvoiceFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded() && fragment.getTag().equals("OutstandingInvoiceFragment")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks every added fragment: a MatchedInvoiceFragment triggers BaseActivity's back handling
     * directly, bypassing this class's onBackPressed, while the else branch, reached only for
     * other tags, pops the back stack for an OutstandingInvoiceFragment. The options menu is then
     * rebuilt for whatever screen remains.
     */
    public void closeInvoiceFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    if (fragment.getTag().equals("MatchedInvoiceFragment")) {
                        super.onBackPressed();
                    }
                    else if (fragment.getTag().equals("MatchedInvoiceFragment") || fragment.getTag().equals("OutstandingInvoiceFragment")) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        }
        invalidateOptionsMenu();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_details;
    }

    @Override
    public void onBackPressed() {
        // The result is set before leaving so it is in place if the back press finishes the
        // activity. Only a matched-invoice fragment is checked here, whereas up navigation also
        // checks for the outstanding one.
        setResult(collectionCreate ? RESULT_OK : RESULT_CANCELED);
        if (hasMatchedInvoiceFragment()) {
            closeInvoiceFragments();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        Intent data = getIntent();
        // All four extras must be present; if any is missing, the activity finishes at once with
        // RESULT_CANCELED and shows nothing.
        if (data != null && data.hasExtra("DocumentNumber") && data.hasExtra("ReceiptNumber") && data.hasExtra("CollectionType") && data.hasExtra("CollectionCreate")) {
            Bundle bundle = new Bundle();
            bundle.putLong("DocumentNumber", data.getLongExtra("DocumentNumber", 0));
            bundle.putLong("ReceiptNumber", data.getLongExtra("ReceiptNumber", 0));
            bundle.putString("CollectionType", data.getStringExtra("CollectionType"));
            collectionCreate = data.getBooleanExtra("CollectionCreate", false);
            bundle.putBoolean("CollectionCreate", collectionCreate);
            CollectionDetailsFragment fragment = new CollectionDetailsFragment();
            fragment.setArguments(bundle);
            replaceFragment(fragment, "CollectionDetailsFragment", false);
        }
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.collections;
    }

    @Override
    public boolean onNavigateBack() {
        setResult(collectionCreate ? RESULT_OK : RESULT_CANCELED);
        if (hasMatchedInvoiceFragment() || hasOutstandingInvoiceFragment()) {
            closeInvoiceFragments();
            return true;
        }
        return super.onNavigateBack();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for the activity itself.
        return null;
    }

    public void setCollectionCreate(boolean collectionCreate) {
        this.collectionCreate = collectionCreate;
    }
}
