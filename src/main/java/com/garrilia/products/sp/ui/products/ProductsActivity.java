/*
 * Runs the products screen: it creates a ProductsPresenterImpl, whose loadProducts reads the saved
 * cart and calls back showProducts, which installs a ProductListFragment and records it in
 * currentFragment. The menu is rebuilt through onPrepareOptionsMenu, presenter.updateMenu,
 * setupSearchMenu and updateCartMenu. Cart changes from the fragment, and cart lists returned by
 * child activities, only call invalidateOptionsMenu, which reruns that chain so the cart badge
 * count stays current. The amend flag read from the launch extras is passed to the fragment and
 * the cart screen, and it decides whether back and up simply finish or go to the home screen.
 */
package com.garrilia.products.sp.ui.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.cart.CartActivity;
import com.garrilia.products.sp.ui.cart.CartItemsCallback;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.ui.products.adapter.ProductListFragment;
import com.garrilia.products.sp.ui.sales_quotation.details.QuotationDetailsActivity;
import com.garrilia.products.sp.ui.soa.statement.SoaCustomersFragment;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;

public class ProductsActivity extends BaseActivity<ProductsPresenter> implements ProductsView {
    /**
     * Assigned only in showProducts; the instanceof checks in updateCartMenu and setupSearchMenu
     * use it to decide which menu items are visible.
     */
    private BaseFragment currentFragment;
    /**
     * Stays false when the launching intent carries no extras or lacks the key.
     */
    private boolean isAmendMode = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected ProductsPresenter createPresenter() {
        return new ProductsPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        if (getIntent().getExtras() != null) {
            // The same key is put into the bundle for CartActivity in openCart, so the cart screen
            // gets the same mode.
            isAmendMode = getIntent().getExtras().getBoolean("PARCELABLE_QUOTATION_ON_AMEND", false);
        }
        // Products load before any quotation redirect, so the fragment is set up even when the
        // intent then opens the quotation details screen.
        presenter.loadProducts();
        openQuotationFromIntent(getIntent());
    }

    /**
     * Redirects only when the intent has a "QuotationNumber" extra that StringUtils.isEmpty does
     * not reject, and passes the number on under the same key.
     */
    private void openQuotationFromIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("QuotationNumber")) {
                String qtNo = intent.getStringExtra("QuotationNumber");
                if (!StringUtils.isEmpty(qtNo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("QuotationNumber", qtNo);
                    ActivityNavigator.startActivityClearTask(this, QuotationDetailsActivity.class, bundle, false);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.products_menu, menu);
        MenuItem resetMenuItem = menu.findItem(R.id.menu_cart);
        View cartActionView = resetMenuItem.getActionView();
        cartActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first. openCart then either starts the cart screen or
                // shows the empty-cart dialog, depending on the presenter's list.
                hideKeyboard();
                presenter.openCart();
            }
        });
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        View searchActionView = searchItem.getActionView();
        // The SearchView is looked up inside the action view by the same id as the menu item.
        SearchView searchView = (SearchView) searchActionView.findViewById(R.id.menu_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query goes to whichever fragment is current. Returning false from
                // onQueryTextChange leaves per-keystroke changes to the SearchView's default
                // handling.
                currentFragment.onEvent(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after every invalidateOptionsMenu call, so the visibility and count always
        // reflect the presenter's current list.
        presenter.updateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onNavigateBack() {
        // In amend mode, finishing returns to the screen that launched this one. Otherwise the
        // presenter calls back navigateHome, which clears the task. The event is always reported
        // as handled.
        if (isAmendMode) {
            finish();
        } else {
            presenter.navigateHome();
        }
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.products;
    }

    @Override
    public void showProducts(ArrayList<SalesItem> items) {
        // The setters run before replaceFragment because the fragment's createPresenter copies the
        // cart list and listener into its presenter. Anything set after that would not reach it.
        ProductListFragment fragment = new ProductListFragment();
        // This is the same ArrayList object ProductsPresenterImpl holds, and that presenter
        // refills it in place rather than replacing it.
        fragment.setCartItems2(items);
        fragment.setAmendMode(isAmendMode);
        fragment.setCartChangeListener(new CartItemsCallback() {
            @Override
            public void onItemsChanged(ArrayList<SalesItem> cartItems) {
                // Only the menu is refreshed here; the count badge is recomputed from the
                // presenter's list in onPrepareOptionsMenu.
                invalidateOptionsMenu();
            }
        });
        currentFragment = fragment;
        replaceFragment(fragment, "ProductListFragment", false);
    }

    @Override
    public void updateCartMenu(Menu menu, boolean showVisibleCount, String cartItemCount) {
        MenuItem cartItem = menu.findItem(R.id.menu_cart);
        // The cart item shows only while the product list is current. For example, with 0 items
        // the text becomes "0" but the badge is GONE; with 3 items it shows "3".
        if (currentFragment instanceof ProductListFragment) {
            cartItem.setVisible(true);
            View cartView = cartItem.getActionView();
            AppCompatTextView menuCartCount = (AppCompatTextView) cartView.findViewById(R.id.menu_cart_count);
            menuCartCount.setText(cartItemCount);
            if (showVisibleCount) {
                menuCartCount.setVisibility(View.VISIBLE);
            } else {
                menuCartCount.setVisibility(View.GONE);
            }
        } else {
            cartItem.setVisible(false);
        }
    }

    @Override
    public void setupSearchMenu(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        // The search item is visible only for a SoaCustomersFragment. With a ProductListFragment
        // current, it stays hidden.
        searchMenuItem.setVisible(currentFragment instanceof SoaCustomersFragment);
    }

    @Override
    public void navigateHome() {
        // Starts HomeActivity with the task cleared and no extras.
        ActivityNavigator.startActivityClearTask(this, HomeActivity.class, null, true);
    }

    @Override
    public void openCart(ArrayList<SalesItem> cartItems) {
        Bundle bundle = new Bundle();
        // The current cart and the amend flag go to the cart screen. Request code 6 is the one
        // onActivityResult reads back under "CartList".
        bundle.putParcelableArrayList("CartList", cartItems);
        bundle.putBoolean("PARCELABLE_QUOTATION_ON_AMEND", isAmendMode);
        ActivityNavigator.startActivityForResult(this, CartActivity.class, bundle, 6);
    }

    @Override
    public void onBackPressed() {
        // Mirrors onNavigateBack and does not call super, so the default back handling never runs
        // here.
        if (isAmendMode) {
            finish();
        } else {
            presenter.navigateHomeOnBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return replaces the presenter's cart. A null data
        // intent empties it. Request 4 reads "ProductList" and request 6 reads "CartList".
        switch (requestCode) {
            case 4:
                presenter.setCartItems(data == null ? new ArrayList<>() : data.getParcelableArrayListExtra("ProductList"));
                invalidateOptionsMenu();
                break;
            case 6:
                presenter.setCartItems(data == null ? new ArrayList<>() : data.getParcelableArrayListExtra("CartList"));
                invalidateOptionsMenu();
                break;
        }
    }

    /**
     * Called by ProductListFragment.setCartItems. A null list leaves the menu untouched.
     */
    public void notifyCartChanged(ArrayList<SalesItem> cartItems) {
        if (cartItems != null) {
            invalidateOptionsMenu();
        }
    }

}
