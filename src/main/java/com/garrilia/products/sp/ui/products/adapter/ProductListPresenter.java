/*
 * Drives the product list screen. It keeps the filter state and the accumulated product rows,
 * builds product, price, quantity and category requests from that state plus session values, and
 * pushes results back to the view by row index. Each filter change resets the page to 1 and
 * reloads from scratch, while paging appends, and rows that arrive without rates get their prices
 * fetched. Responses are parsed in each listener's onSessionError, and failures go to
 * showWarningAndReset. The cart list is held by reference from setCartItems, which must run before
 * any cart or location action.
 */
package com.garrilia.products.sp.ui.products.adapter;

import android.content.DialogInterface;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.AppVersion;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.product.AdInfo;
import com.garrilia.products.sp.model.product.PriceDocument;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.cart.CartItemsCallback;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.ItemListCallback;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringMessageCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.ProductListPostRequestBody;
import com.garrilia.products.sp.webservice.ProductPricePostRequestBody;
import com.garrilia.products.sp.webservice.ProductQuantityPostRequestBody;

import java.util.ArrayList;

public class ProductListPresenter extends BasePresenter<ProductListView> implements ProductListActions {

    /**
     * Built anew by each scheduleUpdate call; only the latest instance is kept here.
     */
    private DelayedRunner debouncer;
    /**
     * pageNumber is 1-based and every filter change resets it to 1; categoryNumber is read from
     * ServerConfig in onViewReady and sent as the listing category number.
     */
    private int pageNumber = 1, categoryNumber;
    /**
     * Empty means no category filter, which makes fetchProducts use the plain listing endpoint.
     */
    private String categoryCode = "";
    private String searchText = "";
    private CartItemsCallback cartListener;
    /**
     * cartItems has no default and is the caller's list held by reference, so clearing it here
     * clears it for the caller too; products accumulates every loaded page, and its positions are
     * the row indexes the view passes in.
     */
    private ArrayList<SalesItem> cartItems, products = new ArrayList<>();
    private ArrayList<AdInfo> categories = new ArrayList<>();

    /**
     * Starts true, so the first load already sends the stock filter and the subtitle shows the
     * exclude label.
     */
    private boolean excludeOutOfStock = true;

    /**
     * Filtering items with exclude out of stock option
     */
    @Override
    public void setExcludeOutOfStock(boolean enabled) {
        this.excludeOutOfStock = enabled;
        // Page 1 with isNextPage false makes the reload replace the rows instead of appending to
        // them.
        this.pageNumber = 1;
        view.hideKeyboard();
        view.showContent();
        fetchProducts(false);
    }


    /**
     * Shows price for item at the index
     */
    @Override
    public void showItemPrice(int index) {
        // Indexes past the end are ignored; negative indexes are not checked.
        if (index < products.size()) {
            SalesItem item = products.get(index);
            view.showItemLoading(index);
            // Rates are cached on the item per grade and looked up by its current grade1.
            String price = item.getRateFor(item.getGrade1());
            // A cached rate is shown alone with the currency, without the minimum rate that
            // updatePriceText adds.
            if (price != null && !StringUtils.isEmpty(price)) {
                double productValue = StringUtils.parseDouble(price);
                String value = String.format("%s %s", NumberUtils.formatDecimal(productValue, false, getDecimalPlaces()), getCurrency());
                view.setItemPriceText(index, value);
            } else {
                // On a miss every grade in the reply is cached, not only the current one, and the
                // row then shows the min-max range through updatePriceText.
                fetchPrice(item, items -> {
                    for (PriceDocument doc : items) {
                        item.putRates(doc.getGrade(), String.valueOf(doc.getRate()), String.valueOf(doc.getMinRate()));
                    }
                    updatePriceText(index, item);
                });
            }

        }
    }

    /**
     * Updates texts with the given item index and price or min price
     */
    private void updatePriceText(int index, SalesItem item) {
        String price = item.getRateFor(item.getGrade1());
        String minPrice = item.getMinRateFor(item.getGrade1());
        // Both the rate and the minimum rate for the current grade are needed, otherwise the row
        // price is cleared. Example: formatted values 8.00 and 10.00 with currency USD give "8.00
        // - 10.00 USD".
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(minPrice)) {
            double productValue = StringUtils.parseDouble(price);
            double minValue = StringUtils.parseDouble(minPrice);
            String value = NumberUtils.formatDecimal(productValue, false, getDecimalPlaces());
            view.setItemPriceText(index, String.format("%s - %s %s",
                    NumberUtils.formatDecimal(minValue, false, getDecimalPlaces()), value, getCurrency()));

        } else {
            view.clearItemPrice(index);
        }
    }

    /**
     * Add selected item to cart
     * Check if item has already added to cart
     */
    @Override
    public void addToCart(int index) {
        if (index < products.size()) {
            SalesItem item = products.get(index);
            // Duplicates match on item code, grade1 and unit of measure together, so the same item
            // in another grade can still be added.
            if (isInCart(item)) {
                view.showErrorDialog(view.getContext().getString(R.string.alert_item_already_added_to_cart));
            } else {
                // The clone is what enters the cart; when clone() returns null nothing is added
                // and no message appears.
                if (item.clone() != null) {
                    this.cartItems.add((SalesItem) item.clone());
                    // The listener is optional and receives the whole cart list after each add.
                    if (this.cartListener != null) {
                        cartListener.onItemsChanged(this.cartItems);
                    }
                    view.showToast(view.getContext().getString(R.string.item_added_to_cart));
                }
            }
        }
    }

    /**
     * Returns true if item added already to cart
     */
    private boolean isInCart(SalesItem item) {
        // Linear scan over the cart, so cartItems must already be set.
        for (SalesItem itemAdded : this.cartItems) {
            if (itemAdded.getItemCode().equals(item.getItemCode())
                    && itemAdded.getGrade1().equals(item.getGrade1())
                    && itemAdded.getUomCode().equals(item.getUomCode())
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches products with given page number 1, and category code as empty
     */
    @Override
    public void searchProducts(String text) {
        this.searchText = text;
        // Searching drops the category filter and selectCategory drops the search text, so these
        // two calls leave at most one of the two set.
        this.categoryCode = "";
        this.pageNumber = 1;
        view.hideKeyboard();
        view.showContent();
        fetchProducts(false);
    }

    /**
     * Load next page of products
     */
    public void loadNextPage() {
        // Incremented before fetching so the request asks for the following page;
        // loadProductsFromJson appends its rows.
        pageNumber++;
        fetchProducts(true);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Sets up listener for cart
     */
    public void setCartListener(CartItemsCallback listener) {
        this.cartListener = listener;
    }

    /**
     * Fetch quantity availability for selected item
     */
    @Override
    public void fetchItemQuantity(int index) {
        // The quantity is cached under the grade current at request time and the row is then
        // refreshed from that cache.
        if (index < products.size()) {
            SalesItem item = products.get(index);
            view.showQuantityLoading(index);
            fetchQuantity(item, quantityText -> {
                item.putQuantity(item.getGrade1(), quantityText);
                updateQuantityText(index, item);
            });
        }
    }

    /**
     * Updates quantity text for list item
     */
    private void updateQuantityText(int index, SalesItem item) {
        String quantityText = item.getQuantityFor(item.getGrade1());
        // An empty quantity clears the row text instead of showing a blank value.
        if (!StringUtils.isEmpty(quantityText)) {
            view.setItemQuantityText(index, quantityText);
        } else {
            view.clearItemQuantity(index);
        }
    }

    /**
     * Sets cart items
     */
    public void setCartItems(ArrayList<SalesItem> cartItems) {
        // Keeps the reference as given, so later adds and clears act on the caller's list.
        this.cartItems = cartItems;
    }

    /**
     * Initial load of locations, products and categories
     */
    @Override
    public void onViewReady() {
        view.showContent();
        // categoryNumber must be set before fetchProducts, which sends it; categories come from
        // the saved response when one exists, otherwise from the server.
        this.categoryNumber = ServerConfig.getProductDashboardAllProducts();
        loadLocations();
        fetchProducts(false);
        String categoryDropdownResponse = SessionManager.getCategoryDropDownResponse(view.getContext());
        if (StringUtils.isEmpty(categoryDropdownResponse)) {
            fetchCategoryList();
        } else {
            loadCategoriesFromJson(categoryDropdownResponse);
        }
    }

    /**
     * Saves categories list to presenter and view
     */
    public void setCategories(ArrayList<AdInfo> categories) {
        // Replaces the field, so later name and code lookups use this list.
        this.categories = categories;
        view.setCategories(this.categories);
    }

    /**
     * Clears categories and search texts from currently selected values
     */
    @Override
    public void clearFilters() {
        this.categoryCode = "";
        this.searchText = "";
        this.pageNumber = 1;
        view.resetSearch();
        view.hideKeyboard();
        view.showContent();
        fetchProducts(false);
    }

    /**
     * Get selected currency code
     */
    public String getCurrency() {
        return getSession().getCurrencyCode();
    }

    /**
     * Get decimal places
     */
    public int getDecimalPlaces() {
        return getSession().getCurrencyDecimal();
    }

    /**
     * Shows the location picker with the saved or the default location selected
     */
    private void loadLocations() {
        ArrayList<LocationInfo> locations = getSession().getDeliveryLocations();
        String locationCode = SessionManager.getCustomLocationCode(view.getContext());
        // A saved custom location wins; otherwise the location flagged "Y" is preselected, and
        // with several flagged the last one in the list wins because the loop never stops early.
        // With none flagged, the value from getCustomLocationCode is passed through unchanged.
        if (StringUtils.isEmpty(locationCode)) {
            for (LocationInfo location : locations) {
                if ("Y".equals(location.getDefaultLocation())) {
                    locationCode = location.getLocationCode();
                }
            }
        }
        view.showLocationPicker(locations, locationCode);
    }

    /**
     * Fetches product list from server
     */
    private void fetchProducts(boolean isNextPage) {
        // The response text reaches onSessionError and is parsed there; isNextPage is carried
        // through so the parser knows whether to replace or append.
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_product_list);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_product_list));
            }

            @Override
            public void onUnauthorized() {
                // Unauthorized replies end the session through logout2.
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                loadProductsFromJson(response, isNextPage);
            }
        }, view);
        ProductListPostRequestBody postParams = new ProductListPostRequestBody();
        postParams.setADCode(categoryCode);
        postParams.setListingCategoryNo(categoryNumber);
        postParams.setExcludeOutOfStock(excludeOutOfStock);
        String customLocationCode = SessionManager.getCustomLocationCode(view.getContext());
        // Falls back to the user's location id when no custom location has been saved.
        postParams.setLocationCode(StringUtils.isEmpty(customLocationCode) ? getSession().getUserLocationId() : customLocationCode);
        postParams.setSearchString(searchText);
        // A search text overrides a category, which overrides the plain listing. Example: category
        // "A1" with empty search gives productbycategory, and any non-empty search gives
        // productsearch.
        String url = !StringUtils.isEmpty(categoryCode) ? "v4/quotation/productbycategory" : "v4/quotation/productlisting";
        url = !StringUtils.isEmpty(searchText) ? "v4/quotation/productsearch" : url;
        // Page size comes from ServerConfig; the page number is whatever the caller left in the
        // field.
        postParams.setPageSize(ServerConfig.getProductItemsPerPage());
        postParams.setPageNumber(pageNumber);
        postParams.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postParams.setRegionCode(getSession().getCompanyRegion());
        String locationCode = getSession().getPlCompCode();
        // The price-list company code falls back to the company selected at login when the session
        // has none.
        postParams.setPlCompCode(StringUtils.isEmpty(locationCode) ? SessionManager.getSelectedCompanyOnLogin(view.getContext()) : locationCode);
        postParams.setPriceListCode(getSession().getPriceListCode());
        // The path is resolved through getStringResource and posted with the auth header; the
        // reply arrives asynchronously in the callback.
        getApi().postRequestWithAuth(getAuthHeader(), getStringResource(url), postParams).enqueue(callback);
    }

    /**
     * Applies selected location
     */
    private void applyLocation(String locationCode) {
        // Saved before fetching because fetchProducts, fetchQuantity and updateSubtitle read the
        // location from SessionManager.
        SessionManager.saveCustomLocationCode(view.getContext(), locationCode);
        this.pageNumber = 1;
        view.hideKeyboard();
        view.showContent();
        fetchProducts(false);
    }

    /**
     * Handles change location
     */
    @Override
    public void changeLocation(String locationCode) {
        String currentLocationCode = SessionManager.getCustomLocationCode(view.getContext());
        // Picking the current location again only hides the keyboard; nothing reloads.
        if (currentLocationCode.equals(locationCode)) {
            view.hideKeyboard();
            return;
        }
        // With items in the cart the change needs confirmation, because confirming empties the
        // cart.
        if (cartItems.isEmpty()) {
            applyLocation(locationCode);
        } else {
            DialogUtils.showConfirmDialog(view.getContext(), R.style.AlertDialog_Theme,
                    (DialogInterface dialog, int which) -> {
                        // Clearing the shared list empties it for whoever passed it to
                        // setCartItems as well; the saved quotation's item and TED lists are then
                        // emptied and the header is stored back as JSON so the saved draft matches
                        // the empty cart.
                        cartItems.clear();
                        QuotationHeader header = SessionManager.getSavedInvoiceDetails(((ProductListView) view).getContext());
                        if (header != null) {
                            if (header.getQuotationItems() != null) {
                                header.getQuotationItems().clear();
                            }
                            if (header.getQuotationItemTeds() != null) {
                                header.getQuotationItemTeds().clear();
                            }
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            String invoiceItemJson = gson.toJson(header);
                            SessionManager.saveSavedInvoiceDetails(((ProductListView) view).getContext(), invoiceItemJson);
                        }
                        ((ProductListView) view).setCartItems(cartItems);
                        // Applied only after the cart and saved quotation have been emptied.
                        applyLocation(locationCode);
                    },
                    (DialogInterface dialog, int which) -> ((ProductListView) view).showMessage(currentLocationCode),
                    view.getContext().getString(R.string.ok),
                    view.getContext().getString(R.string.cancel),
                    view.getContext().getString(R.string.alert_are_you_sure_you_want_to_clear_cart),
                    view.getContext().getString(R.string.clear_cart));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading calls showLoading with showContent2; finishing hides both and rebuilds the
        // subtitle from the current filters.
        if (loading) {
            view.showLoading();
            view.showContent2();
        } else {
            view.hideLoading();
            view.hideContent();
            updateSubtitle();
        }
    }

    /**
     * Schedules an update of the price text for a particular index
     */
    @Override
    public void scheduleUpdate(int index) {
        // Bounds are checked when the runner fires, since products may have been replaced or
        // shortened during the 1000 ms delay.
        debouncer = new DelayedRunner(this.view, () -> {
            if (index > -1 && index < products.size()) {
                updatePriceText(index, products.get(index));
            }
        });
        debouncer.runDelayed(1000L);
    }

    @Override
    public void setItemQuantity(int index, String quantity) {
        if (index < products.size()) {
            SalesItem item = products.get(index);
            // The passed text is stored as the item's grade1, so later price and quantity lookups
            // use it.
            item.setGrade1(quantity);
            // Shows the cached quantity for that grade or clears the row, then rebuilds the price
            // text from cached rates for the new grade with no network call.
            if (item.getQuantityFor(quantity) != null) {
                view.setItemQuantityText(index, item.getQuantityFor(quantity));
            } else {
                view.clearItemQuantity(index);
            }
            updatePriceText(index, item);
        }
    }

    @Override
    public void showItemMessage(String grade1, String message) {
        // The first argument becomes the message title.
        view.showTitledMessage(grade1, message);
    }

    /**
     * Selects the category with the given name and reloads the products
     */
    @Override
    public void selectCategory(String adItem) {
        // A name with no match yields an empty code, which reloads the plain listing.
        this.categoryCode = findCategoryCode(adItem);
        this.searchText = "";
        this.pageNumber = 1;
        view.hideKeyboard();
        view.showContent();
        fetchProducts(false);
    }

    @Override
    public void syncProductList() {
        // Hands the view the presenter's own list object.
        view.setProducts(products);
    }

    /**
     * Get price
     */
    public void fetchPrice(SalesItem item, ItemListCallback callback) {
        ApiCallback requestCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_price);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_price));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // The callback runs only when the reply parses to a price list.
                loadPricesFromJson(response, callback);
            }
        }, view);
        ProductPricePostRequestBody postParams = new ProductPricePostRequestBody();
        postParams.setRegionCode(getSession().getCompanyRegion());
        postParams.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postParams.setGrade(item.getGrade1());
        postParams.setItemCode(item.getItemCode());
        // Sends the saved custom location code as stored, without the user-location fallback that
        // fetchProducts and fetchQuantity apply.
        postParams.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        postParams.setPriceListCode(getSession().getPriceListCode());
        postParams.setUOMCode(item.getUomCode());
        String url = getStringResource("v4/products/price");
        getApi().postRequestWithAuth(getAuthHeader(), url, postParams).enqueue(requestCallback);
    }

    /**
     * Fetch quantity from server
     */
    public void fetchQuantity(SalesItem item, StringMessageCallback callback) {
        ApiCallback requestCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_quantity);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_quantity));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                loadQuantityFromJson(response, callback);
            }
        }, view);
        String customLocationCode = SessionManager.getCustomLocationCode(view.getContext());
        // Same location fallback as fetchProducts.
        String locationCode = StringUtils.isEmpty(customLocationCode) ? getSession().getUserLocationId() : customLocationCode;
        ProductQuantityPostRequestBody postParams = new ProductQuantityPostRequestBody();
        postParams.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postParams.setItemCode(item.getItemCode());
        postParams.setGrade(item.getGrade1());
        postParams.setLocationCode(locationCode);
        postParams.setUOMCode(item.getUomCode());
        String url = getStringResource("v4/products/quantity");
        getApi().postRequestWithAuth(getAuthHeader(), url, postParams).enqueue(requestCallback);
    }

    /**
     * Fetches the price of the items in the given list that have no price or min price yet
     */
    private void fetchPricesForAll(ArrayList<SalesItem> items) {
        // items is only the newly loaded page; every row missing either rate or minimum rate
        // starts its own request, so one page can start several requests.
        for (int i = 0; i < items.size(); i++) {
            SalesItem item = items.get(i);
            if (StringUtils.isEmpty(item.getRateFor(item.getGrade1())) || StringUtils.isEmpty(item.getMinRateFor(item.getGrade1()))) {
                fetchPrice(item, new ItemListCallback() {
                    @Override
                    public void onItems(ArrayList<PriceDocument> items) {
                        for (PriceDocument doc : items) {
                            item.putRates(doc.getGrade(), String.valueOf(doc.getRate()), String.valueOf(doc.getMinRate()));
                        }
                        // The row is located in products when the reply arrives, because i is a
                        // position within this page and differs from the list position once
                        // earlier pages are loaded.
                        int index = products.indexOf(item);
                        updatePriceText(index, item);
                    }
                });
            }
        }
    }

    /**
     * Fetches the list of category codes
     */
    private void fetchCategoryList() {
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_category_names);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_category_names));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                loadCategoriesFromJson(response);
            }
        }, view);
        // An AppVersion object is posted as the body of the category request.
        AppVersion postParams = new AppVersion();
        String categoryUrlPath = getStringResource("v4/products/categorylist");
        getApi().postRequestWithAuth(getAuthHeader(), categoryUrlPath, postParams).enqueue(callback);
    }

    /**
     * Parses and set the list of categories from json response
     */
    private void loadCategoriesFromJson(String response) {
        // The parsed result replaces categories even when it is null or empty.
        categories = ApiResponseParser.parseAdInfoList(response);
        if (categories != null && categories.size() > 0) {
            // Only a non-empty result is saved, so onViewReady reuses it on a later start instead
            // of fetching.
            saveLocation(response);
            setCategories(categories);
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_category_names);
            }
            view.showWarningAndReset(message);
        }
    }

    /**
     * Parses the prices and passes them to the callback
     */
    private void loadPricesFromJson(String response, ItemListCallback callback) {
        ArrayList<PriceDocument> records = ApiResponseParser.parseNonPromotionalItemPrices(response);
        // An empty but non-null list still reaches the callback, which caches nothing, so
        // updatePriceText then clears the row price.
        if (records != null) {
            callback.onItems(records);
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_price);
            }
            view.showWarningAndReset(message);
        }
    }

    /**
     * Parses response json for list of products and them to list
     * Set message if no products found and no previous item found
     */
    private void loadProductsFromJson(String response, boolean isNextPage) {
        ArrayList<SalesItem> records = ApiResponseParser.parseAllCompanySalesItems(response);
        if (records != null && records.size() > 0) {
            // A first page replaces the rows and a next page appends; prices are fetched only for
            // the new records.
            if (!isNextPage) {
                products.clear();
            }
            products.addAll(records);
            view.setListVisible(true);
            view.onProductsLoaded();
            fetchPricesForAll(records);
        } else {
            // The warning appears only when no rows were held before this reply; a first-page miss
            // then clears the rows and shows the empty state.
            if (products.size() == 0) {
                String message = ApiResponseParser.parseMessage(response);
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_no_products_found);
                }
                view.showWarningAndReset(message);
            }
            // An empty next page keeps the rows already shown.
            if (!isNextPage) {
                products.clear();
                view.setListVisible(false);
                view.setEmptyState(true);
            }
        }
        // The subtitle is rebuilt after every parsed products reply, whether or not rows came
        // back.
        updateSubtitle();
    }

    /**
     * Parses quantity text from json response and passes it to the callback
     */
    private void loadQuantityFromJson(String response, StringMessageCallback callback) {
        String value = ApiResponseParser.parseLooseStockQuantity(response);
        // An empty quantity counts as a failure and the callback is not called.
        if (!StringUtils.isEmpty(value)) {
            callback.onResult(value);
        } else {
            view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_quantity));
        }
    }

    /**
     * Saves the category list response
     */
    private void saveLocation(String response) {
        // Stores the category list response under SessionManager's category key, not a location.
        SessionManager.saveCategoryDropDownResponse(view.getContext(), response);
    }

    /**
     * Finds category name from the given code
     */
    private String findCategoryName(String code) {
        String categoryName = "";
        // With several categories sharing a code the last match wins; no match returns an empty
        // string.
        for (AdInfo item : categories) {
            if (item.getAdCode().equals(code)) {
                categoryName = item.getAdName();
            }
        }
        return categoryName;
    }

    /**
     * Finds category code from the given name
     */
    private String findCategoryCode(String name) {
        String categoryCode = "";
        // With several categories sharing a name the last match wins; no match returns an empty
        // string.
        for (AdInfo item : categories) {
            if (item.getAdName().equals(name)) {
                categoryCode = item.getAdCode();
            }
        }
        return categoryCode;
    }

    /**
     * Updates subtitle based on the chosen filters in the page
     */
    private void updateSubtitle() {
        // Joins the category name, location, search text and stock label with ", ", skipping empty
        // parts. Example: category "Tools", location "L01", search "saw" and excludeOutOfStock
        // true give "Tools, L01, saw, " followed by the exclude label.
        String category = findCategoryName(categoryCode);
        category = StringUtils.isEmpty(category) ? "" : category;
        String locationCode = SessionManager.getCustomLocationCode(view.getContext());
        locationCode = StringUtils.isEmpty(locationCode) ? getSession().getUserLocationId() : locationCode;
        if (!StringUtils.isEmpty(locationCode)) {
            if (!StringUtils.isEmpty(category)) {
                category += ", ";
            }
            category += locationCode;
        }
        if (!StringUtils.isEmpty(searchText)) {
            if (!StringUtils.isEmpty(category)) {
                category += ", ";
            }
            category += searchText;
        }
        if (excludeOutOfStock) {
            if (!StringUtils.isEmpty(category)) {
                category += ", ";
            }
            category += view.getContext().getString(R.string.exclude_out_of_stock);
        }
        view.setSubtitle(category);
    }
}
