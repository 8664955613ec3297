/*
 * Hosts the cart screen. It reads the cart list and an amend flag from the launching intent, shows
 * them in a CartFragment, and hands the list back as the activity result when the user leaves by
 * the back key or by toolbar navigation. When the fragment opens the product picker with request
 * code 7, the returned "ProductList" replaces the cart contents and a fresh fragment is shown.
 */
package com.garrilia.products.sp.ui.cart;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

public class CartActivity extends BaseActivity
{
    /**
     * This list is shared by reference with each CartFragment created here, so in-place edits made
     * to it through the fragment show up in what setCartResult returns.
     */
    private ArrayList<SalesItem> cartItems;
    private boolean quotationOnAmend = false;

    /**
     * Both settings must be applied before replaceFragment, because the fragment reads them when
     * its view is created.
     */
    private void showCartFragment()
    {
        CartFragment cartFragment = new CartFragment();
        cartFragment.setCartItems(cartItems);
        cartFragment.setAmend(quotationOnAmend);

        replaceFragment(cartFragment, "CartFragment", false);
    }

    private void setCartResult()
    {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("CartList", cartItems);

        Intent in = new Intent();
        in.putExtras(extras);

        setResult(6, in);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_cart;
    }

    @Override
    protected Presenter createPresenter()
    {
        return null;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.cart;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && null != data)
        {
            cartItems.clear();
            cartItems.addAll(data.getParcelableArrayListExtra("ProductList"));

            showCartFragment();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupToolbar(true);

        Intent intent = getIntent();
        if (null != getIntent().getExtras())
        {
            quotationOnAmend = getIntent().getExtras().getBoolean("PARCELABLE_QUOTATION_ON_AMEND", false);
        }

        // Without a "CartList" extra there is nothing to show, so the screen warns the user and
        // closes without setting a result.
        if (intent.hasExtra("CartList"))
        {
            cartItems = intent.getParcelableArrayListExtra("CartList");

            showCartFragment();
        }
        else
        {
            showToast(getString(R.string.alert_something_went_wrong));
            this.finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        setCartResult();
        finish();
    }

    @Override
    public boolean onNavigateBack()
    {
        setCartResult();

        return false;
    }
}
