/*
 * Shows the product grid with category, location, search and stock filters, and forwards each user
 * action to a ProductListPresenter through the ProductListActions interface. The presenter calls
 * back through ProductListView to fill the spinners, supply products and update single rows. The
 * host passes the cart list, the cart listener and the amend flag through setters that must run
 * before createPresenter and initViews read them. Row updates find the visible view holder by
 * adapter position, so they change only on-screen views and do nothing for rows that are not laid
 * out. The filter toggle keeps its state in the toggle button's tag, which holds the drawable id
 * currently shown.
 */
package com.garrilia.products.sp.ui.products.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ToolbarClickListener;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.product.AdInfo;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.cart.CartItemsCallback;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.ui.regional_stock.RegionalStockActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.SpaceItemDecoration;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProductListFragment extends BaseFragment<ProductListActions> implements ProductListView, AdapterView.OnItemSelectedListener, View.OnClickListener, TextView.OnEditorActionListener {
    private AppCompatSpinner categorySpinner;
    private AppCompatEditText searchEditText;
    private AppCompatSpinner locationSpinner;
    private AppCompatButton searchButton;
    private AppCompatCheckBox excludeOutOfStockCheckBox;

    private RecyclerView productsRecyclerView;
    private LinearLayout filtersToggleLayout;
    private AppCompatImageButton filtersToggleButton;
    private ExpandableLayout filtersExpandLayout;
    private AppCompatTextView appliedFiltersText;
    private ProductListAdapter productsAdapter;
    private ArrayAdapter<String> deliveryAdapter;
    private CartItemsCallback cartChangeListener;
    private ArrayList<SalesItem> cartItems;
    private boolean isAmendMode = false;

    /**
     * Returns null when the position has no bound view, such as an off-screen row. Every caller
     * checks for this before touching views.
     */
    private ProductListAdapter.ProductViewHolder getViewHolder(int index) {
        return (ProductListAdapter.ProductViewHolder) productsRecyclerView.findViewHolderForAdapterPosition(index);
    }

    /**
     * Row events from the adapter are passed on to the presenter, keyed by adapter position.
     * Copying to the clipboard is handled here because it needs the activity's system service.
     */
    private ProductListListener adapterListener = new ProductListListener() {
        @Override
        public void onAddToCart(int position) {
            presenter.addToCart(position);
        }

        @Override
        public void onRemoveFromCart(int position) {
            presenter.showItemPrice(position);
        }

        @Override
        public void onViewRegionalStock(String itemCode, String locationCode) {
            presenter.showItemMessage(itemCode, locationCode);
        }

        @Override
        public void onItemClicked() {
            presenter.onLoadMore();
        }

        @Override
        public void onGetPriceClicked(int position) {
            presenter.fetchItemQuantity(position);
        }

        @Override
        public void onGetQuantityClicked(int position) {
            presenter.scheduleUpdate(position);
        }

        @Override
        public void onQuantityEntered(int position, String quantity) {
            presenter.setItemQuantity(position, quantity);
        }

        @Override
        public void onCopyProductName(String productName) {
            // Puts the product name on the clipboard as plain text under a fixed label, then
            // confirms with a toast.
            ClipboardManager clipboardManager = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("com.example.products.sp.constant_clipboard_text", productName);
            clipboardManager.setPrimaryClip(clipData);
            showToast(getString(R.string.alert_product_name_copy_to_clip_board));
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_products_list;
    }

    @Override
    protected ProductListActions createPresenter() {
        // The cart list and listener are copied into the presenter at creation. Setters called
        // after this point do not reach it.
        ProductListPresenter presenter = new ProductListPresenter();
        presenter.setCartItems(cartItems);
        presenter.setCartListener(cartChangeListener);
        return presenter;
    }

    private void toggleFilters() {
        // The tag is compared as a drawable id. The expand tag calls setLoading(true), the
        // collapse tag calls setLoading(false), and a null or other tag does nothing.
        if (filtersToggleButton.getTag() != null && filtersToggleButton.getTag().equals(R.drawable.ic_expand)) {
            presenter.setLoading(true);
        } else if (filtersToggleButton.getTag() != null && filtersToggleButton.getTag().equals(R.drawable.ic_collapse)) {
            presenter.setLoading(false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is told the view is ready only after the base class has finished its view
        // setup.
        presenter.onViewReady();
    }

    public void setAmendMode(boolean amendMode) {
        isAmendMode = amendMode;
    }

    public void setCartChangeListener(CartItemsCallback cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    public void setCartItems2(ArrayList<SalesItem> items) {
        this.cartItems = items;
    }

    @Override
    public void setListVisible(boolean visibility) {
        productsRecyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners, told apart by view id. It passes the selected entry's
        // text: a category name or a location code.
        if (parent.getId() == categorySpinner.getId()) {
            presenter.selectCategory(parent.getSelectedItem().toString());
        } else if (parent.getId() == locationSpinner.getId()) {
            presenter.changeLocation(parent.getSelectedItem().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void showLoading() {
        // Expands the filter panel; hideLoading collapses it.
        filtersExpandLayout.expand();
    }

    @Override
    public void hideContent() {
        // Icon and tag change together, so the next toggleFilters call reads the expand tag and
        // calls setLoading(true).
        filtersToggleButton.setImageResource(R.drawable.ic_expand);
        filtersToggleButton.setTag(R.drawable.ic_expand);
    }

    @Override
    public void setCartItems(ArrayList<SalesItem> cartItems) {
        ((ProductsActivity) getActivity()).notifyCartChanged(cartItems);
    }

    @Override
    public void resetSearch() {
        // Position 0 is always the "All" entry added by setCategories.
        categorySpinner.setSelection(0);
        searchEditText.setText("");
    }

    @Override
    public void showMessage(String message) {
        // Uses the location adapter created in showLocationPicker. A message that matches no
        // location code gives -1 and leaves the selection unchanged.
        int spinnerPosition = deliveryAdapter.getPosition(message);
        if (spinnerPosition >= 0) {
            locationSpinner.setSelection(spinnerPosition);
        }
    }

    @Override
    public void setItemPriceText(int position, String price) {
        // Shows the price text in place of the get-price control, for the on-screen row only.
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            TextView priceTextView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_price);
            TextView findPriceView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_price);
            priceTextView.setVisibility(View.VISIBLE);
            findPriceView.setVisibility(View.GONE);
            priceTextView.setText(String.valueOf(price));
        }
    }

    @Override
    public void clearItemPrice(int position) {
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            TextView priceTextView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_price);
            TextView findPriceView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_price);
            // Restores the label and re-enables the control, so the price can be requested again.
            findPriceView.setText(getString(R.string.get_price));
            priceTextView.setVisibility(View.GONE);
            findPriceView.setVisibility(View.VISIBLE);
            findPriceView.setEnabled(true);
        }
    }

    @Override
    public void clearItemQuantity(int position) {
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            TextView quantityTextView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_quantity);
            TextView findPriceView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_quantity);
            // Same reset as clearItemPrice, but for the quantity control of the row.
            findPriceView.setText(getString(R.string.get_quantity));
            quantityTextView.setVisibility(View.GONE);
            findPriceView.setVisibility(View.VISIBLE);
            findPriceView.setEnabled(true);
        }
    }

    @Override
    public void setItemQuantityText(int position, String quantity) {
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            TextView quantityTextView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_quantity);
            TextView findPriceView = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_quantity);
            quantityTextView.setVisibility(View.VISIBLE);
            findPriceView.setVisibility(View.GONE);
            quantityTextView.setText(String.valueOf(quantity));
        }
    }

    @Override
    public void showContent2() {
        // With the collapse tag set, the next toggle calls setLoading(false).
        filtersToggleButton.setImageResource(R.drawable.ic_collapse);
        filtersToggleButton.setTag(R.drawable.ic_collapse);

    }

    @Override
    public void setCategories(ArrayList<AdInfo> categories) {
        // Names are sorted, then "All" is inserted at index 0. For example, Tools and Paint become
        // All, Paint, Tools. The local adapter shadows the field, so deliveryAdapter still refers
        // to the location list.
        ArrayList<String> categoryList = new ArrayList<>();
        for (AdInfo adInfo : categories) {
            categoryList.add(adInfo.getAdName());
        }
        Collections.sort(categoryList);
        categoryList.add(0, getString(R.string.all));
        ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, categoryList);
        deliveryAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        categorySpinner.setAdapter(deliveryAdapter);
        categorySpinner.setSelected(false);
        // The listener is attached only after the adapter and the first selection are in place.
        categorySpinner.setSelection(0, true);
        categorySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void showQuantityLoading(int position) {
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            TextView priceText = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_quantity);
            // Replaces the quantity control's label with the loading text while a request is
            // pending.
            priceText.setText(getString(R.string.loading));
        }
    }

    @Override
    public void showTitledMessage(String itemCode, String locationCode) {
        // The item code goes under "itemCode" and the location code under "uomCode", and the
        // regional stock screen starts with the task cleared.
        Bundle bundle = new Bundle();
        bundle.putString("itemCode", itemCode);
        bundle.putString("uomCode", locationCode);
        ActivityNavigator.startActivityClearTask(getActivity(), RegionalStockActivity.class, bundle, false);
    }

    @Override
    public void hideLoading() {
        filtersExpandLayout.collapse();
    }

    @Override
    public void showLocationPicker(ArrayList<LocationInfo> locations, String location) {
        // Codes are sorted before display. The given location is preselected without animation; if
        // it is not in the list, getPosition returns -1 and the spinner keeps its first entry.
        ArrayList<String> deliveryList = new ArrayList<>();
        for (LocationInfo locationInfo : locations) {
            deliveryList.add(locationInfo.getLocationCode());
        }
        Collections.sort(deliveryList);
        deliveryAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, deliveryList);
        deliveryAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        locationSpinner.setAdapter(deliveryAdapter);
        locationSpinner.setOnItemSelectedListener(this);
        int spinnerPosition = deliveryAdapter.getPosition(location);
        if (spinnerPosition >= 0) {
            locationSpinner.setSelection(spinnerPosition, false);
        }
    }

    @Override
    public void setProducts(ArrayList<SalesItem> products) {
        // Only stores the list; onProductsLoaded must follow to redraw the grid.
        productsAdapter.setItems(products);
    }

    @Override
    public void onProductsLoaded() {
        productsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItemLoading(int position) {
        ProductListAdapter.ProductViewHolder holder = getViewHolder(position);
        if (holder != null) {
            // Replaces the get-price label with the loading text while the price is fetched.
            TextView priceText = (AppCompatTextView) holder.itemView.findViewById(R.id.product_list_item_get_price);
            priceText.setText(getString(R.string.loading));
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        appliedFiltersText.setText(subtitle);
    }

    @Override
    public void initViews(View v) {
        categorySpinner = (AppCompatSpinner) v.findViewById(R.id.product_list_category_spinner);
        searchEditText = (AppCompatEditText) v.findViewById(R.id.product_list_search_edit_text);
        locationSpinner = (AppCompatSpinner) v.findViewById(R.id.product_list_delivery_location_code_spinner);
        // Enabled first and then disabled in amend mode, so isAmendMode must be set before
        // initViews runs.
        locationSpinner.setEnabled(true);
        if (isAmendMode) locationSpinner.setEnabled(false);
        searchButton = (AppCompatButton) v.findViewById(R.id.product_list_search_button);
        searchButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);

        productsRecyclerView = (RecyclerView) v.findViewById(R.id.products_list_recycler_view);
        // The grid column count comes from ServerConfig.getProductListGridItems().
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), ServerConfig.getProductListGridItems());
        // The normal spacing dimension, in pixels, sets the gap between grid cells.
        int spacing = getResources().getDimensionPixelSize(R.dimen.space_normal);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacing);
        productsRecyclerView.addItemDecoration(spaceItemDecoration);
        productsRecyclerView.setLayoutManager(layoutManager);
        productsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        productsAdapter = new ProductListAdapter(adapterListener);
        // The presenter sync is triggered after the adapter exists but before it is attached to
        // the grid.
        presenter.syncProductList();
        productsRecyclerView.setAdapter(productsAdapter);

        attachListener(new ToolbarClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar click clears filters only while this fragment is active and visible.
                if (isActive() && isVisible())
                    presenter.clearFilters();
            }
        });

        excludeOutOfStockCheckBox = (AppCompatCheckBox) v.findViewById(R.id.product_list_exclude_out_of_stock_checkbox);
        excludeOutOfStockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each check change is forwarded immediately, with no separate apply step.
                presenter.setExcludeOutOfStock(isChecked);
            }
        });

        filtersToggleButton = (AppCompatImageButton) v.findViewById(R.id.product_listing_expand_collapse_filters_image);
        //Setting the button tag to drawable expand for proper handling the tag values.
        filtersToggleButton.setTag(R.drawable.ic_expand);
        // The button and its surrounding row both toggle the filter panel.
        filtersToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilters();
            }
        });
        filtersToggleLayout = (LinearLayout) v.findViewById(R.id.product_listing_expand_collapse_filters);
        filtersToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilters();
            }
        });

        filtersExpandLayout = (ExpandableLayout) v.findViewById(R.id.product_list_filters_expand_collapse_layout);
        appliedFiltersText = (AppCompatTextView) v.findViewById(R.id.product_listing_expand_collapse_applied_filters);
    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled; the typed text is sent as-is, even when empty.
        if (v == searchButton) {
            String query = searchEditText.getText().toString();
            presenter.searchProducts(query);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == searchEditText) {
            // Masking keeps only the action bits, so a search action still matches when IME flags
            // are also set. Returning false leaves the event unconsumed, so default editor
            // handling still runs.
            if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEditText.getText().toString();
                presenter.searchProducts(query);
            }
        }
        return false;
    }
}
