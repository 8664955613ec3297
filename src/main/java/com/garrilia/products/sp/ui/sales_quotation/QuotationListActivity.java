/*
 * Hosts the quotation list: on creation the presenter tells it to put QuotationListFragment in
 * place. The hardware back button and toolbar up navigation both go through the presenter, which
 * opens HomeActivity through ActivityNavigator.startActivityClearTask.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.sales_quotation.list.QuotationListFragment;
import com.garrilia.products.sp.utils.ActivityNavigator;

public class QuotationListActivity extends BaseActivity<QuotationPresenter> implements QuotationView {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_quotation_list;
    }

    @Override
    public void showQuotationList() {
        replaceFragment(new QuotationListFragment(), QuotationListFragment.TAG, false);
    }

    @Override
    public void navigateHome() {
        ActivityNavigator.startActivityClearTask(this, HomeActivity.class, null, true);
    }

    @Override
    public void onBackPressed() {
        // Back does not pop fragments or finish in the usual way; it goes to the presenter, which
        // navigates home.
        presenter.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        // loadQuotationList calls showQuotationList at once, so the fragment is replaced during
        // onCreate, after the toolbar is set up.
        presenter.loadQuotationList();
    }

    @Override
    public boolean onNavigateBack() {
        presenter.navigateHome();
        return true;
    }

    @Override
    protected QuotationPresenter createPresenter() {
        return new QuotationPresenterImpl();
    }

    @Override
    public int getTitleResId() {
        return R.string.quotations;
    }
}
