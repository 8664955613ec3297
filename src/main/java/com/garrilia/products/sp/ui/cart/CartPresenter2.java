/*
 * Keeps the cart's sales items and fills in each one's unit options, quantities and price from a
 * per-item server request, showing the list once as many results have been counted as there are
 * items. Unit and grade spinner changes first write the new value into the item. The change is
 * rejected when another row then has the same item code, grade and unit; otherwise details are
 * requested again, and the old value is restored when the request gives no usable result. Row
 * refreshes run after a delay through DelayedRunner. The completedFetches counter is shared
 * between fetchAllItemDetails and the listener in fetchItemDetails, which raises it in onError and
 * onSessionError.
 */
package com.garrilia.products.sp.ui.cart;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.model.product.ItemBatchDetail;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.model.product.UomPrice;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringResultCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.ProductDetailsPostRequestBody;

import java.util.ArrayList;

public class CartPresenter2 extends BasePresenter<CartView> implements CartPresenter {

    /**
     * Holds the list passed to onCartItemsLoaded itself, not a copy, so removals in
     * onDeleteClicked change that caller's list; it starts empty so size checks before loading see
     * zero.
     */
    private ArrayList<SalesItem> items = new ArrayList<>();
    /**
     * Replaced by each onListDisplayed and onItemBound call; only the latest DelayedRunner stays
     * referenced here.
     */
    private DelayedRunner refreshTimer;
    /**
     * Set by setAmend; chooses which grade list onGradeChanged indexes into, so it has to match
     * the list the grade spinner was filled from.
     */
    private boolean alternateUnits = false;
    /**
     * Count of detail requests that ended in onError or onSessionError since the last reset in
     * fetchAllItemDetails; compared with items.size() to decide when the whole list is ready.
     */
    private int completedFetches;

    /**
     * Starts one detail request per item and shows the list when the counter reaches the item
     * count. For example, with three items the third result to arrive (counter 3, no longer below
     * 3) triggers showCartList, in whatever order they finish.
     */
    private void fetchAllItemDetails() {
        view.showContent();
        completedFetches = 0;

        for (final SalesItem item : items) fetchItemDetails(item, new StringResultCallback() {
            @Override
            public void onResult(String body) {
                // A failed item still counts toward completion, so one error does not hold back
                // the list; that item keeps its earlier unit data.
                if(body == null) {
                    if(completedFetches < items.size()) return;
                    view.showProgress();
                    view.showCartList(items);
                    return;
                }

                // The boolean result is ignored here; an item whose response holds no units is
                // still listed, and onProceedClicked later blocks it.
                applyItemDetails(body, item);
                if(completedFetches < items.size()) return;
                view.showProgress();
                view.showCartList(items);
            }
        });

        // Covers an empty cart: no request is made, 0 >= 0 holds, and the empty list is shown at
        // once.
        if(completedFetches >= items.size()) {
            view.showProgress();
            view.showCartList(items);
        }
    }

    /**
     * Posts one item-details request built from the session and the item. The listener hands the
     * body to the callback through onSessionError and null through onError, raising
     * completedFetches in both.
     */
    private void fetchItemDetails(final SalesItem item, final StringResultCallback callback) {
        ApiCallback request = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                // Counted before the callback runs so the callback's completion check already sees
                // this request as finished.
                completedFetches++;
                // A null or empty server message is replaced by the generic product-details alert.
                if(StringUtils.isNullOrEmpty(message))
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_product_details);

                view.showWarningAndReset(message);
                if(callback != null) callback.onResult(null);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext()
                        .getString(R.string.alert_unable_to_fetch_product_details));
            }

            @Override
            public void onUnauthorized() {
                // Logs out without counting the request or calling the callback.
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                // This path delivers the response body, received as message, to the callback,
                // which parses it as item details.
                completedFetches++;
                if(callback != null) callback.onResult(message);
            }
        }, view);

        // Falls back to the company chosen at login when the session's price-list company code is
        // null or empty. The result is sent only as the PL company code, while the company code
        // field always uses the login selection.
        String selectedCompanyCode = getSession().getPlCompCode();
        if(StringUtils.isNullOrEmpty(selectedCompanyCode)) {
            selectedCompanyCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());
        }

        ProductDetailsPostRequestBody body = new ProductDetailsPostRequestBody();
        body.setRegionCode(getSession().getCompanyRegion());
        body.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        body.setCurrencyCode(item.getCurrencyCode());
        body.setGrade(item.getGrade1());
        body.setItemCode(item.getItemCode());
        body.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        body.setPlCompCode(selectedCompanyCode);
        body.setPriceListCode(item.getPlCode());
        body.setUOMCode(item.getUomCode());

        String path = getStringResource("v4/quotation/GetItemDetails");
        getApi().postRequestWithAuth(getAuthHeader(), path, body).enqueue(request);
    }

    /**
     * Currency decimal places from the session, used when formatting the item price.
     */
    public int getDecimalPlaces() {
        return getSession().getCurrencyDecimal();
    }

    /**
     * Position of a unit code in the item's selected units: 0 when that list is null, -1 when the
     * code is not in it.
     */
    private int indexOfUnit(SalesItem item, String unit) {
        if(item.getSelectedGrades() == null) return 0;
        return item.getSelectedGrades().indexOf(unit);
    }

    /**
     * Parses unit prices and unit codes from the response and stores both on the item before
     * validating, so on failure the item keeps the null or empty lists. Returns false and shows a
     * toast in that case; otherwise it also sets quantities, remark and the price threshold and
     * returns true.
     */
    private boolean applyItemDetails(String body, SalesItem item) {
        ArrayList<UomPrice> uoms = ApiResponseParser.parseScanToSaleUomDetailValues(body);
        item.setUoms(uoms);

        ArrayList<String> selectedUnits = ApiResponseParser.parseScanToSaleUomValues(body);
        item.setSelectedGrades(selectedUnits);

        if(uoms == null || uoms.size() <= 0 || selectedUnits == null || selectedUnits.size() <= 0) {
            view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_product_details));
            return false;
        }

        item.setPrimaryAmount(ApiResponseParser.parseScanToSaleQuantityValue(body));
        item.setSecondaryAmount(ApiResponseParser.parseScanToSaleLooseQuantityValue(body));
        item.setRemark(ApiResponseParser.parseScanToSaleSizeValue(body));

        // No batch is passed, so items flagged as batch take findSelectedUom; when no entry is
        // found the earlier threshold stays.
        UomPrice uomPriceDetail = selectPriceDetail(item, null);
        if(uomPriceDetail != null) {
            // The price string is parsed into the threshold that updateItemTitle displays.
            item.setThreshold(StringUtils.parseDouble(uomPriceDetail.getPrice()));
        }

        return true;
    }

    /**
     * Picks the price entry by batch flag. A flag equal to getProductIsBatch() uses the given batch
     * or else the selected unit. A flag equal to getProductIsNonBatch() uses the default unit. Any other
     * flag gives null.
     */
    private UomPrice selectPriceDetail(SalesItem item, ItemBatchDetail batchDetail) {
        if(item.getBatchFlag() == ServerConfig.getProductIsBatch()) {
            if(batchDetail != null) {
                return item.findUom(batchDetail);
            }

            return item.findSelectedUom();
        } else if(item.getBatchFlag() == ServerConfig.getProductIsNonBatch()) {
            return item.getDefaultUom();
        }
        return null;
    }

    /**
     * Shows the threshold formatted to the session's currency decimals, followed by a space and
     * the item's currency code.
     */
    private void updateItemTitle(int position, SalesItem item) {
        String priceText = String.format("%s %s", NumberUtils.formatDecimal(item.getThreshold(),
                false, getDecimalPlaces()), item.getCurrencyCode());
        view.setPrice(position, priceText);
    }

    /**
     * Ignores positions past the end, which a delayed refresh scheduled before a delete can reach.
     */
    private void refreshItemRow(int position) {
        if(items == null) return;
        if(position >= items.size()) return;
        SalesItem item = items.get(position);

        view.setAvailableQuantity(position, item.getPrimaryFirst(), item.getPrimarySecond());

        updateItemTitle(position, item);

        view.markSpinnerReady(position, false);
        view.showUomOptions(position, item.getSelectedGrades(), item.getUomCode());
        view.markSpinnerReady(position, true);
        view.setItemSpinnersActive(position, true);
    }

    @Override
    public void onProceedClicked() {
        // Passes only if every item has both unit prices and unit codes; the loop stops at the
        // first item lacking either. An empty cart passes and opens the picker.
        boolean canProceed = true;
        for (SalesItem item : items) {
            ArrayList<UomPrice> uoms = item.getUoms();
            ArrayList<String> grades = item.getSelectedGrades();

            if(uoms == null || uoms.size() <= 0 || grades == null || grades.size() <= 0) {
                canProceed = false;
                break;
            }
        }

        if(canProceed) {
            view.openProductPicker();
        } else {
            view.showWarningDialog(view.getContext()
                    .getString(R.string.alert_verify_all_items_are_valid));
        }
    }

    @Override
    public void onListDisplayed() {
        // Refreshes every row once after a delay of 1000; the loop reads items.size() when it
        // runs, so rows deleted in the meantime are not visited.
        refreshTimer = new DelayedRunner(view, new DelayedRunner.TimeoutCallback() {
            @Override
            public void onTimeout() {
                for (int position = 0; position < items.size(); position++) {
                    refreshItemRow(position);
                }
            }
        });
        refreshTimer.runDelayed(1000);
    }

    @Override
    public void onUomChanged(final int position, int selectedIndex) {
        // selectedIndex indexes the item's selected units, the same list refreshItemRow passes to
        // showUomOptions.
        final SalesItem item = items.get(position);
        if(item.getSelectedGrades() == null) return;

        final String previousCode = item.getUomCode();
        String code = item.getSelectedGrades().get(selectedIndex);

        // Reselecting the current unit does nothing. The new code is written before the duplicate
        // check because hasDuplicateItem compares the item's current values.
        if(!previousCode.equals(code)) {
            item.setUomCode(code);
        } else {
            return;
        }

        boolean isDuplicate = hasDuplicateItem(item, position);
        // The spinner and the item both go back to the previous unit; the spinner is marked not
        // ready while its selection is set.
        if(isDuplicate) {
            view.markSpinnerReady(position, false);
            view.setUomSelection(position, previousCode, indexOfUnit(item, previousCode));
            item.setUomCode(previousCode);
            view.markSpinnerReady(position, true);

            view.showWarningDialog(view.getContext()
                    .getString(R.string.alert_message_same_item_exists_in_list));
            return;
        }

        view.showContent();
        // A null body restores the previous unit. Otherwise the parsed details are applied and the
        // row's quantities and price are updated, even when the response held no units.
        fetchItemDetails(item, new StringResultCallback() {
            @Override
            public void onResult(String body) {
                if(body == null) {
                    view.markSpinnerReady(position, false);
                    view.setUomSelection(position, previousCode, indexOfUnit(item, previousCode));
                    item.setUomCode(previousCode);
                    view.markSpinnerReady(position, true);
                    return;
                }
                applyItemDetails(body, item);
                view.setAvailableQuantity(position, item.getPrimaryFirst(), item.getPrimarySecond());
                updateItemTitle(position, item);
            }
        });
    }

    /**
     * Finds another row with the same item code, grade and unit, skipping the row at position. For
     * example, rows 0 and 2 with equal code and grade collide once row 2's unit is set to row 0's
     * unit; the item's own row never counts.
     */
    private boolean hasDuplicateItem(SalesItem item, int position) {
        int index = 0;
        for (SalesItem cartItem : items) {
            if(cartItem.getItemCode().equals(item.getItemCode()) &&
                    cartItem.getGrade1().equals(item.getGrade1()) &&
                    cartItem.getUomCode().equals(item.getUomCode())) {

                if(index != position) return true;
            }

            index++;
        }

        return false;
    }

    @Override
    public void onDeleteClicked(int position) {
        // When the last item is removed, the saved invoice details and cart list are cleared
        // through SessionManager and the proceed action is disabled.
        items.remove(position);
        int newSize = items.size();
        view.showCartList(items);

        if(newSize == 0) {
            view.setProceedEnabled(false);
            SessionManager.clearSavedInvoiceDetails(view.getContext());
            SessionManager.clearSavedCartList(view.getContext());
            view.setEmptyState(false);
        }
    }

    @Override
    public void onCartItemsLoaded(ArrayList<SalesItem> cartItems) {
        view.showContent();
        this.items = cartItems;

        fetchAllItemDetails();
    }

    @Override
    public void onAdapterReady() {
        view.refreshItems(items);
    }

    @Override
    public void onItemBound(final int position) {
        // Schedules a refresh of just this row after a delay of 1000; each bind replaces
        // refreshTimer.
        refreshTimer = new DelayedRunner(view, new DelayedRunner.TimeoutCallback() {
            @Override
            public void onTimeout() {
                refreshItemRow(position);
            }
        });
        refreshTimer.runDelayed(1000);
    }

    @Override
    public void setAmend(boolean amend) {
        alternateUnits = amend;
    }

    @Override
    public void onGradeChanged(final int position, int i) {
        SalesItem item = items.get(position);

        // i indexes the full grade list in amend mode and the sorted grades otherwise.
        ArrayList<String> gradeList = alternateUnits ? item.getGradeList() : item.getSortedGrades();
        String grade = gradeList.get(i);
        final String currentGrade = item.getGrade1();

        // Same pattern as onUomChanged: the grade is written before the duplicate check and put
        // back if it collides.
        if(!currentGrade.equals(grade)) item.setGrade1(grade);
        else return;

        if(hasDuplicateItem(item, position)) {
            view.setItemSpinnersActive(position, false);
            view.setGradeSelection(position, currentGrade, gradeList.indexOf(currentGrade));
            item.setGrade1(currentGrade);
            view.setItemSpinnersActive(position, true);

            view.showWarningDialog(view.getContext()
                    .getString(R.string.alert_message_same_item_exists_in_list));
            return;
        }

        view.showContent();
        fetchItemDetails(item, new StringResultCallback() {
            @Override
            public void onResult(String responseBody) {

                view.showProgress();
                // Success needs a body and a true result from applyItemDetails. When the result is
                // false, the item's units have already been replaced by the parsed null or empty
                // lists before the grade is restored below.
                if (responseBody != null && applyItemDetails(responseBody, item)) {
                    applyItemDetails(responseBody, item);
                    updateItemTitle(position, item);
                    view.setAvailableQuantity(position, item.getPrimaryFirst(), item.getPrimarySecond());

                    view.markSpinnerReady(position, false);
                    view.showUomOptions(position, item.getSelectedGrades(), item.getUomCode());
                    view.markSpinnerReady(position, true);
                    view.setItemSpinnersActive(position, true);
                } else {
                    // restore previous item selection
                    item.setGrade1(currentGrade);
                    // indexOf gives -1 if the old grade is not in the list the spinner uses.
                    int selectedIndex = gradeList.indexOf(currentGrade);
                    view.setGradeSelection(position, currentGrade, selectedIndex);
                }
            }
        });
    }
}
