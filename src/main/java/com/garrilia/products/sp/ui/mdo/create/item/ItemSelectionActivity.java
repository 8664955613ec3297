/*
 * Hosts an ItemsFragment built from the reference document and reference type in the launching
 * intent's extras. Toolbar back and system back both go to that fragment's handleBack, so the
 * fragment decides how to leave. The activity finishes itself only when no fragment was created.
 * It supplies no presenter of its own.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.DocumentHeader;

import java.io.Serializable;

public class ItemSelectionActivity extends BaseActivity {
    ItemsFragment cartFragment;

    @Override
    public int getTitleResId() {
        return R.string.mdo_entry_selection;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        // Both extras, ARG_REFERENCE_DOCUMENT and ARG_SELECTED_REFERENCE_TYPE, must be present.
        // The document is cast to DocumentHeader.
        if(getIntent() != null) {
            showCartFragment((DocumentHeader) getIntent().getExtras().getSerializable("ARG_REFERENCE_DOCUMENT"), getIntent().getExtras().getString("ARG_SELECTED_REFERENCE_TYPE"));
        }
    }

    private void showCartFragment(Serializable referenceDocument, String mSelectedReferenceType) {
        cartFragment = ItemsFragment.newInstance(referenceDocument, mSelectedReferenceType);
        replaceFragment(cartFragment, "CartFragment", false);
    }

    /**
     * Returning true marks the toolbar navigation as handled here, whichever branch ran.
     */
    @Override
    public boolean onNavigateBack() {
        if(cartFragment != null) {
            cartFragment.handleBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if(cartFragment != null) {
            cartFragment.handleBack();
        } else {
            finish();
        }
    }
}
