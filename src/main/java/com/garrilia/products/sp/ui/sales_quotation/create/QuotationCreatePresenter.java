/*
 * Runs a screen for creating and amending a sales quotation, held as a QuotationHeader whose line
 * items each wrap a SalesItem. refresh loads product details for every line from the quotation web
 * service, then fills the header fields. User edits go through recalculateRow, which sets each
 * row's gross, discount, net, unit rate and VAT, and recalculateTotals, which rounds and stores
 * the quotation totals. showEmpty and clearLines check the customer, the date and the lines, then
 * post the same request body built by buildQuotationBody to the save or the amend endpoint. Call
 * setQuotation, setItems and setCustomerDetails before refresh, because almost every method reads
 * the quotation and its item list.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.PaymentTerm;
import com.garrilia.products.sp.invoice.DeliveryOption;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.invoice.TaxEntryDetail;
import com.garrilia.products.sp.model.product.ItemBatchDetail;
import com.garrilia.products.sp.model.product.PriceDocument;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.model.product.UomPrice;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.QuickLoginHandler;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.SimpleCallback;
import com.garrilia.products.sp.utils.StringResultCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.ProductDetailsPostRequestBody;
import com.garrilia.products.sp.webservice.quotation.QuotationItemPriceListRequestBody;
import com.garrilia.products.sp.webservice.quotation.SaveQuotationDetailsBody;
import com.garrilia.products.sp.webservice.quotation.SaveQuotationDetailsRequestBody;
import com.garrilia.products.sp.webservice.quotation.SaveQuotationItemDetailsBody;
import com.garrilia.products.sp.webservice.quotation.SaveQuotationTedDetailsBody;

import java.util.ArrayList;

/**
 * Every method reads the inherited view field, and most read getSession(), so both must be
 * available before the first call.
 */
public class QuotationCreatePresenter extends BasePresenter<QuotationView> implements QuotationPresenter {

    /**
     * Its getQuotationItems list holds the rows, and getItems returns it. A row's position in that
     * list is the row number passed to and from the view.
     */
    private QuotationHeader quotation;
    /**
     * Stays null until setCustomerDetails or onCustomerSelected runs. hasSelectedCustomer checks
     * it, but showMessage dereferences it without a check.
     */
    private CustomerAccount customerDetails;
    /**
     * Each entry is matched to a row by item code, UOM code and grade in removeItemFromCache.
     * setLineQuantity instead indexes it by row number, so it must be in the same order as the
     * quotation's rows.
     */
    private ArrayList<SalesItem> quotationItems;
    /**
     * Filled lazily by getDeliveryDayOptions and then reused, so labels and day counts stay the
     * same across calls.
     */
    private ArrayList<DeliveryOption> deliveryDayOptions;

    /**
     * Counts the items whose product details are loaded or not needed.
     */
    private int processedCount;

    /**
     * Written by validateQuotation and validateQuantities, read by getValidationMessage. It is
     * reset to 0 at the start of each validation, and later checks overwrite earlier ones.
     */
    private int validationCode;
    /**
     * Holds only the most recently scheduled runner; addLine and resetLineQuantities each replace
     * it.
     */
    private DelayedRunner delayedAction;

    public void setQuotation(QuotationHeader quotation) {
        this.quotation = quotation;
    }

    public void setCustomerDetails(CustomerAccount customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * The reference is stored as given, so removeItemFromCache and the grade handlers change the
     * caller's list in place.
     */
    public void setItems(ArrayList<SalesItem> items) {
        this.quotationItems = items;
    }

    /**
     * processedCount is reset before fetching because fetchAllProductDetails and its callbacks
     * count upward from it to the number of rows. Calling this again while earlier fetches are
     * still pending would mix both counts.
     */
    @Override
    public void refresh() {
        view.showContent();
        processedCount = 0;
        fetchAllProductDetails();
    }

    /**
     * Currency decimal places from the session. Every amount this presenter formats or rounds uses
     * this count.
     */
    public int getDecimalPlaces() {
        return getSession().getCurrencyDecimal();
    }

    /**
     * The session's currency round-off is used as the rounding step of the quotation total in
     * recalculateTotals, not as a cap.
     */
    public double getHeaderDiscount() {
        return StringUtils.toDouble(getSession().getCurrencyDecimalRoundOff());
    }

    /**
     * Hands the current rows and the currency decimal places to the view.
     */
    @Override
    public void finish() {
        view.showLines(getItems());
        view.setDecimalPlaces(getDecimalPlaces());
    }

    /**
     * The whole block runs once, 1000 ms later, through DelayedRunner. Each row is recalculated
     * with the rate it holds at that moment, then refreshItemAmounts resets the rate from the
     * selected UOM and the row is marked selected. recalculateRow also calls recalculateTotals, so
     * the totals are recomputed once per row.
     */
    @Override
    public void addLine() {
        delayedAction = new DelayedRunner(view, () -> {
            ArrayList<InvoiceLineItem> list = getItems();

            for (int i = 0; i < list.size(); i++) {

                InvoiceLineItem lineItem = list.get(i);
                recalculateRow(i, lineItem, false);
                refreshItemAmounts(i);
                view.setRowSelected(i, true);
            }

            // The first row is highlighted even when the list is empty.
            view.highlightRow(0);

            // The same session VAT flag decides whether the rows are editable and whether the VAT
            // value is shown.
            boolean b = getSession().isVatApplicable();

            view.setEditable(b);
            view.setVatValueVisible(b);
            view.setVatLabel(getVatLabel());
            view.showProgress();
        });
        delayedAction.runDelayed(1000L);
    }

    /**
     * Turns validationCode into an alert text. Any code without its own branch, 0 included, falls
     * back to the quantity message used for code 1.
     */
    private String getValidationMessage() {

        String text;
        if (validationCode == 1) {
            text = view.getContext().getString(R.string.alert_please_enter_quantity_for_all_products);
        } else if (validationCode == 2) {
            text = view.getContext().getString(R.string.alert_please_add_an_item);
        } else if (validationCode == 3) {
            text = view.getContext().getString(R.string.alert_please_enter_valid_quantity_for_all_products);
        } else if (validationCode == 4) {
            text = view.getContext().getString(R.string.alert_price_cant_be_zero);
        } else if (validationCode == 7) {
            text = view.getContext().getString(R.string.alert_price_range_violation);
        } else if (validationCode == 8) {
            text = view.getContext().getString(R.string.alert_ls_quantity_exceeds_maximum);
        } else if (validationCode == 9) {
            text = view.getContext().getString(R.string.alert_bu_quantity_zero);
        } else {
            text = view.getContext().getString(R.string.alert_please_enter_quantity_for_all_products);
        }
        return text;
    }

    /**
     * Does nothing when the item has no selected UOM. A row that is not yet selected takes its
     * price from the UOM price text, while a selected row keeps its current rate. Example: UOM
     * price 12.5, 2 bulk and 8 loose of 16 gives a base of 2.5 and a row value of 31.25.
     */
    private void refreshItemAmounts(int lineNumber) {

        InvoiceLineItem lineItem = getItems().get(lineNumber);
        SalesItem item = lineItem.getProductDetail();
        UomPrice selectedInfo = item.findSelectedUom();

        if (selectedInfo != null) {

            double price = StringUtils.toDouble(selectedInfo.getPrice());

            if (lineItem.isSelected()) {
                price = lineItem.getRate();
            }

            String priceText = NumberUtils.formatDecimal(price, false, getDecimalPlaces());
            view.setRowSubtitle(lineNumber, priceText);

            lineItem.setRate(price);
            lineItem.setUomCode(selectedInfo.getUomCode());

            String amount = NumberUtils.formatDecimal(calculateLineAmount(item, lineItem), false, getDecimalPlaces());
            view.setRowValue(lineNumber, amount);
        }
    }

    /**
     * @return - VAT label, with the percentage when VAT registered
     */
    private String getVatLabel() {

        // The percentage comes from ServerConfig.getVatPercentage() and is formatted into the
        // vat_with_percentage string.
        if (getSession().isVatApplicable()) {
            String value = view.getContext().getString(R.string.vat_with_percentage, ServerConfig.getVatPercentage());
            return value;
        }
        return view.getContext().getString(R.string.vat);
    }

    // ******************************************************************************
    //                                  Selection
    // ******************************************************************************


    private int indexOfValue(ArrayList<String> list, String value) {
        int count = 0;

        if (list != null) {
            count = list.indexOf(value);
        }

        return count;
    }

    /**
     * Searches the item's selected-grades list, which applyProductDetails fills with the UOM names
     * from the response. The null and missing cases behave as in indexOfValue.
     */
    private int indexOfProductString(SalesItem item, String value) {

        int count = 0;

        if (item.getSelectedGrades() != null) {
            count = item.getSelectedGrades().indexOf(value);
        }

        return count;
    }

    // ******************************************************************************
    //                                  Calculations
    // ******************************************************************************

    /**
     * Calculate the amount passed the quantity and price
     *
     * @param item     - {@link SalesItem}
     * @param lineItem - {@link InvoiceLineItem}
     * @return double
     */
    private double calculateLineAmount(SalesItem item, InvoiceLineItem lineItem) {
        // The base comes from the SalesItem's bulk and loose quantities, not from the line's
        // quantity fields. Example: base 3 and rate 4.5 give 13.5.
        return calculateBaseAmount(item) * lineItem.getRate();
    }

    /**
     * With no selected UOM, only the bulk quantity counts. The float cast makes the loose part a
     * floating-point division, so 8 loose of 16 adds 0.5 instead of the 0 that integer division
     * would give. A loose quantity per unit of zero yields infinity or NaN instead of an
     * exception.
     */
    private double calculateBaseAmount(SalesItem item) {

        // Calculate the final bu + ls, eg:-  2 + (16/16) = 3
        double bu = item.getSecondaryFirst();
        UomPrice entry = item.findSelectedUom();

        if (entry != null) {
            bu = bu + ((float) item.getSecondarySecond() / entry.getLooseQty());
        }
        return bu;
    }

    /**
     * Net unit price is the net amount divided by the base quantity when both are positive.
     * Otherwise the item's rate text is parsed. Example: net 27 over a base of 3 gives 9.
     */
    private double calculateUnitRate(SalesItem item) {

        double base = calculateBaseAmount(item);
        double amount = item.getLimitAmount();

        double price = StringUtils.toDouble(item.getRate());

        if (amount > 0 && base > 0) {
            price = amount / base;
        }
        return price;
    }

    /**
     * Takes the conversion factor and loose quantity from the default UOM for non-batch items, and
     * from the selected UOM for batch items. For any other batch flag, or when no UOM is found,
     * both ratios stay 0 when passed to calculateQuantityBu.
     */
    private void updateDiscountRates(InvoiceLineItem lineItem) {

        SalesItem item = lineItem.getProductDetail();
        double looseRatio = 0, totalRatio = 0;

        if (item.getBatchFlag() == ServerConfig.getProductIsNonBatch()) {

            UomPrice entry = item.getDefaultUom();

            if (entry != null) {
                totalRatio = entry.getConversionFactor();
                looseRatio = entry.getLooseQty();
            }

        } else if (item.getBatchFlag() == ServerConfig.getProductIsBatch()) {

            UomPrice entry = item.findSelectedUom();
            if (entry != null) {
                totalRatio = entry.getConversionFactor();
                looseRatio = entry.getLooseQty();
            }
        }
        lineItem.calculateQuantityBu(totalRatio, looseRatio);
    }

    /**
     * Returns the UOM whose minimum price and price bound the allowed unit price, or null when the
     * batch flag matches neither config value or no UOM is found. Every caller here passes null
     * for batchDetail, so batch items use the selected UOM.
     */
    private UomPrice getPriceRange(InvoiceLineItem lineItem, ItemBatchDetail batchDetail) {

        SalesItem item = lineItem.getProductDetail();
        UomPrice uomPrice = null;

        if (item.getBatchFlag() == ServerConfig.getProductIsBatch()) {
            // Use the UOM price of the given batch when there is one
            if (batchDetail != null) {
                uomPrice = item.findUom(batchDetail);
            } else {
                uomPrice = item.findSelectedUom();
            }

        } else if (item.getBatchFlag() == ServerConfig.getProductIsNonBatch()) {
            uomPrice = item.getDefaultUom();
        }

        return uomPrice;
    }

    /**
     * Calculate the value of entire Quotation
     */
    private void recalculateTotals() {

        double totalLimit = 0, totalBaseAmt = 0, amount = 0;

        for (int i = 0; i < getItems().size(); i++) {

            InvoiceLineItem lineitem = getItems().get(i);
            SalesItem item = lineitem.getProductDetail();

            totalLimit += item.getLimitAmount();
            totalBaseAmt += item.getBaseRate();

            double base = calculateBaseAmount(item);
            amount += base;
        }

        String totalLimitText = NumberUtils.formatDecimal(totalLimit, false, getDecimalPlaces());
        String totalBaseText = NumberUtils.formatDecimal(totalBaseAmt, false, getDecimalPlaces());

        // Both sums are formatted to the currency decimals and parsed back before adding, so the
        // net total is built from the displayed values.
        double netTotal = StringUtils.toDouble(totalLimitText) + StringUtils.toDouble(totalBaseText);

        double divider = getHeaderDiscount();
        // Snaps the net total to the session round-off step. Example: net 105.39 with a step of
        // 0.25, if floorToStep returns 105.25, gives a signed header difference of -0.14 below.
        double finalAmountVal = NumberUtils.floorToStep(netTotal, divider);

        String finalAmountText = NumberUtils.formatDecimal(finalAmountVal, false, getDecimalPlaces());
        String headerDiscVal = NumberUtils.formatDecimal(StringUtils.toDouble(finalAmountText) - netTotal, false, getDecimalPlaces());

        // The net total goes to showSnackbar, the VAT total to setDate, the signed header discount
        // to showInfo and the rounded total to setDocumentNumber.
        view.showSnackbar(totalLimitText);

        view.setDate(totalBaseText);
        view.showInfo(headerDiscVal);

        view.setDocumentNumber(finalAmountText);

        // Keeps the net, rounded, VAT and signed difference totals on the header for the rest of
        // the flow.
        quotation.setExtraValue1(StringUtils.toDouble(totalLimitText));
        quotation.setExtraValue2(StringUtils.toDouble(finalAmountText));
        quotation.setExtraValue3(StringUtils.toDouble(totalBaseText));
        quotation.setExtraValue4(StringUtils.toDouble(headerDiscVal));

        double headerDiscountVal = StringUtils.toDouble(headerDiscVal);
        // The stored discount value is the absolute difference, so it is never negative.
        // buildHeaderDiscountTed emits a header entry only when it is above 0.
        headerDiscountVal = NumberUtils.roundToDecimals(Math.abs(headerDiscountVal), getDecimalPlaces());

        quotation.setDiscVal(headerDiscountVal);
        // String.format with no locale uses the device's default locale, so the decimal separator
        // can differ between devices.
        view.setTotalQuantity(String.format("%1$.3f", amount));
    }

    // ******************************************************************************
    //                                  WebServices
    // ******************************************************************************

    private void fetchAllProductDetails() {

        for (final InvoiceLineItem lineItem : getItems()) {

            if (lineItem.isSelected()) {
                processedCount++;
                continue;
            }

            final SalesItem item = lineItem.getProductDetail();

            fetchProductDetails(item, new StringResultCallback() {

                @Override
                public void onResult(String json) {

                    processedCount++;
                    applyProductDetails(json, item);
                    int total = getItems().size();

                    if (processedCount >= total) {
                        refreshQuotationView();
                    }
                }
            });
        }

        // Covers the case where no fetch was started, such as an empty list or all rows selected,
        // so the header is still filled.
        if (processedCount >= getItems().size()) {
            view.showProgress();
            refreshQuotationView();
        }
    }

    /**
     * Builds a product-details request from the session and the item, and posts it with the auth
     * header. The completion runs only from onSessionError, which is the path that delivers the
     * response text in every ApiCallback here. Errors and lost connections show a warning instead.
     */
    private void fetchProductDetails(SalesItem item, StringResultCallback completion) {

        view.showContent();

        // 1. Prepare the callback
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                String defaultMsg = view.getContext().getString(R.string.alert_unable_to_fetch_product_details);
                String text = StringUtils.isBlank(message) ? defaultMsg : message;
                view.showWarningAndReset(text);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                if (completion != null) {
                    completion.onResult(message);
                }
            }

            @Override
            public void onNoConnection() {
                String text = view.getContext().getString(R.string.alert_unable_to_fetch_product_details);
                view.showWarningAndReset(text);
            }
        }, view);

        // Falls back to the company selected at login when the session has no blank-free
        // price-list company code.
        String plCompCode = getSession().getPlCompCode();

        if (StringUtils.isBlank(plCompCode)) {
            plCompCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());
        }

        // 1.2 Build the request
        ProductDetailsPostRequestBody request = new ProductDetailsPostRequestBody();
        request.setRegionCode(getSession().getCompanyRegion());
        // The company code always comes from the login selection, even when plCompCode came from
        // the session.
        request.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        request.setCurrencyCode(item.getCurrencyCode());
        request.setGrade(item.getGrade1());
        request.setItemCode(item.getItemCode());
        request.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        request.setPlCompCode(plCompCode);
        request.setPriceListCode(item.getPlCode());
        request.setUOMCode(item.getUomCode());

        // 1.3 Prepare the URL
        String endpoint = "v4/quotation/GetItemDetails";
        String apiUrl = getStringResource(endpoint);

        // 2.0 Execute the API
        getApi().postRequestWithAuth(getAuthHeader(), apiUrl, request).enqueue(callback);
    }

    /**
     * Asks for the previous prices of the row's item, grade and UOM under the session price list.
     * The response goes to showPriceRangeDetails for the same row number.
     */
    private void fetchPreviousItemPrice(final int lineNumber, final InvoiceLineItem lineItem) {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {

                String defaultMessage = view.getContext().getString(R.string.alert_unable_to_fetch_price_details);
                String text = StringUtils.isBlank(message) ? defaultMessage : message;
                view.showWarningAndReset(text);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String json) {
                showPriceRangeDetails(lineNumber, json, lineItem);
            }

            @Override
            public void onNoConnection() {
                String message = view.getContext().getString(R.string.alert_unable_to_fetch_price_details);
                view.showWarningAndReset(message);
            }
        }, view);

        // 1.1 Build the request
        QuotationItemPriceListRequestBody request = new QuotationItemPriceListRequestBody();
        request.setItemCode(lineItem.getItemCode());
        request.setPriceListCode(getSession().getPriceListCode());
        request.setGrade(lineItem.getGradeCode1());
        request.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        request.setUOMCode(lineItem.getUomCode());
        request.setTransactionCode("CRQUOT");
        request.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        // 1.2 Prepare the URL
        String endpoint = "v4/quotation/GetPreviousQuotationItemPrice";
        String apiUrl = getStringResource(endpoint);

        // 2.0 Execute the API
        getApi().postRequestWithAuth(getAuthHeader(), apiUrl, request).enqueue(callback);
    }

    /**
     * Applies the product details of the JSON response to the item.
     *
     * @param json - JSON
     * @return boolean - false if the response has no UOM details
     */
    private boolean applyProductDetails(String json, SalesItem item) {

        // The UOM list and names are stored on the item before the checks, so a response without
        // them still replaces the item's earlier lists.
        ArrayList<UomPrice> uomList = ApiResponseParser.parseScanToSaleUomDetailValues(json);
        item.setUoms(uomList);

        // 1. Extract the list of names
        ArrayList<String> names = ApiResponseParser.parseScanToSaleUomValues(json);

        item.setSelectedGrades(names);

        // Quantities, size, edit flag and batch selections are set only when both the UOM list and
        // the name list are non-empty. Otherwise a toast is shown and false is returned.
        if (uomList != null && uomList.size() > 0) {

            if (names != null && names.size() > 0) {

                // 2.0 Set the primary amount
                double primaryAmount = ApiResponseParser.parseScanToSaleQuantityValue(json);
                item.setPrimaryAmount(primaryAmount);

                // 2.1 Set the secondary amount
                double secondaryAmount = ApiResponseParser.parseScanToSaleLooseQuantityValue(json);
                item.setSecondaryAmount(secondaryAmount);

                // 2.2 Extract the conversion ratio
                String ratio = ApiResponseParser.parseScanToSaleSizeValue(json);
                item.setRemark(ratio);

                // 2.3 Edit flag
                boolean b = ApiResponseParser.parseScanToSaleProductEditDetails(json);

                item.setEnabled(b);

                // 3. Compute the price
                ArrayList<ItemBatchDetail> selections = new ArrayList<>();

                // Batch items keep only the batches whose tax code equals one of the parsed UOM
                // codes. Each kept batch gets its UOM price and is refreshed. Non-batch items end
                // up with an empty selection list.
                if (item.getBatchFlag() == ServerConfig.getProductIsBatch()) {

                    item.computeBaseResult();

                    ArrayList<ItemBatchDetail> details = ApiResponseParser.parseScanToSaleBatchValues(json);// Store in a temporary array;

                    if (details != null && details.size() > 0) {

                        for (ItemBatchDetail entry : details) {

                            boolean found = containsTaxCode(entry, uomList);

                            if (found) {

                                UomPrice uomPrice = item.findUom(entry);

                                entry.setUomPrice(uomPrice);
                                entry.refresh();
                                selections.add(entry);
                            }
                        }
                    }

                } else if (item.getBatchFlag() == ServerConfig.getProductIsNonBatch()) {
                    item.computeBaseResult();
                }
                item.setSelections(selections);

                return true;
            }
        }
        view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_product_details));
        return false;
    }

    /**
     * Compares each UOM code with the batch's tax code by equals, so every UOM entry needs a
     * non-null code. An empty list returns false.
     */
    private boolean containsTaxCode(ItemBatchDetail detail, ArrayList<UomPrice> uomList) {

        for (UomPrice entry : uomList) {

            if (entry.getUomCode().equals(detail.getTaxCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when another row, at any position except index, has the same item code, grade and UOM
     * code as the item. Example: changing row 2 to match row 0 returns true, while row 2 alone
     * never matches itself. Every row's codes must be non-null.
     */
    private boolean hasDuplicateItem(SalesItem item, int index) {

        int position = 0;

        for (InvoiceLineItem lineItem : getItems()) {

            SalesItem temp = lineItem.getProductDetail();

            if (temp.getItemCode().equals(item.getItemCode())) {
                if (temp.getGrade1().equals(item.getGrade1())) {
                    if (temp.getUomCode().equals(item.getUomCode())) {

                        if (position != index) {
                            return true;
                        }
                    }

                }
            }
            position++;
        }
        return false;
    }

    /**
     * A null parse result becomes an empty list. Inserting at 0 twice leaves the minimum price
     * first, the UOM price second and the history after them. Example: [h1] becomes [last, h1] and
     * then [min, last, h1].
     */
    private void showPriceRangeDetails(final int lineNumber, String json, final InvoiceLineItem lineItem) {

        ArrayList<PriceDocument> histories = ApiResponseParser.parsePromotionalItemPrices(json);
        if (histories == null) {
            histories = new ArrayList<>();
        }
        UomPrice uomPrice = getPriceRange(lineItem, null);

        if (uomPrice != null) {

            double markup = StringUtils.toDouble(uomPrice.getMinPrice());
            double lastRate = StringUtils.toDouble(uomPrice.getPrice());

            PriceDocument markupItem = new PriceDocument();
            markupItem.setRate(markup);

            PriceDocument lastItem = new PriceDocument();
            lastItem.setRate(lastRate);

            histories.add(0, lastItem);
            histories.add(0, markupItem);

            view.setRowPriceList(lineNumber, histories);

        } else {
            view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_price_details));
        }
    }

    /**
     * Fills the header fields: terms and customer only when a customer is set, then salesman,
     * today's date, location, currency and delivery days.
     */
    private void refreshQuotationView() {

        view.closeView();

        if (customerDetails != null) {
            populateCodeSpinner();
            view.showCustomer(customerDetails);
        }

        view.setSalesman(getSession().getFaxNo() + " - " + getSession().getUserId());
        view.showWarning(DateUtils.getToday());

        view.setCustomerCode(getSession().getUserLocationId());
        view.showAlert(getSession().getCurrencyCode());

        populateDeliveryDays();

        // The valid-upto date falls back to today when formatting gives null or blank, and it is
        // written back, so the quotation holds a non-blank date after this runs.
        String date = DateUtils.formatDate(quotation.getValidUpto());

        if ((date == null) || StringUtils.isBlank(date)) {
            date = DateUtils.getToday();
        }
        view.setTitle(date);
        quotation.setValidUpto(date);
    }

    // ******************************************************************************
    //                                  Cells
    // ******************************************************************************

    /**
     * Refresh the row, Perform loose and bulk unit quantity changes
     *
     * @param number           - Position number
     * @param bulkVal          - Bulk unit value
     * @param looseVal         - Loose unit value
     * @param quotationRemoval - passed on, not used in the calculation
     */
    @Override
    public void setLineDetails(int number, String bulkVal, String looseVal, boolean quotationRemoval) {

        // Both quantity texts are parsed to ints before being applied.
        InvoiceLineItem lineItem = getItems().get(number);
        int bulkVal2 = StringUtils.toInt(bulkVal);
        int looseVal2 = StringUtils.toInt(looseVal);

        applyItemQuantities(number, lineItem, bulkVal2, looseVal2, quotationRemoval);

        // The amounts are recalculated from the new quantities first, and the bulk-unit quantity
        // is updated afterwards. Row amounts depend on the SalesItem quantities, not on the line's
        // bulk-unit quantity.
        recalculateRow(number, lineItem, false);

        updateDiscountRates(lineItem);
    }

    /**
     * Writes the bulk and loose quantities to both the SalesItem and the line. computeLooseResult
     * then sets the value that validateQuotation reads through getLooseResult, so it must run
     * after both setters.
     */
    private void applyItemQuantities(int lineNumber, InvoiceLineItem lineItem, int bulkQuantity, int looseQuantity,
                                     boolean quotationRemoval) {

        SalesItem item = lineItem.getProductDetail();
        item.findSelectedUom();

        item.setSecondaryFirst(bulkQuantity);
        lineItem.setQuantity(bulkQuantity);

        item.setSecondarySecond(looseQuantity);
        lineItem.setQuantityLs(looseQuantity);

        item.computeLooseResult();
    }

    /**
     * Clears the quantities and discounts of the row after a short delay and recalculates it.
     *
     * @param lineNumber - Position number
     * @param lineItem   - {@link InvoiceLineItem}
     */
    private void resetLineQuantities(final int lineNumber, final InvoiceLineItem lineItem) {

        view.showContent();

        // After 200 ms, clears the row's quantities, discount percent and discount value on both
        // objects and empties the row texts. The row is then recalculated, which brings the row
        // and the totals back to zero amounts.
        delayedAction = new DelayedRunner(view, () -> {
            SalesItem item = lineItem.getProductDetail();

            item.setSecondaryFirst(0);
            item.setSecondarySecond(0);
            item.setMinimumRate(0.0);
            item.setMaxRate(0.0);

            lineItem.setQuantity(0);
            lineItem.setQuantityLs(0);
            lineItem.setDiscountPercent(0.0);
            lineItem.setFcDiscountValue(0.0);

            view.setRowTitle(lineNumber, "");
            view.setRowHint(lineNumber, "");
            view.setRowUnit(lineNumber, "");

            // The row is unlocked only while its discount text is cleared, then locked again, the
            // same order recalculateRow uses.
            view.setRowLocked(lineNumber, false);
            view.setRowDiscount(lineNumber, "");
            view.setRowLocked(lineNumber, true);

            recalculateRow(lineNumber, lineItem, false);
            view.showProgress();
        });
        delayedAction.runDelayed(200L);
    }

    /**
     * Calculate the row.
     *
     * @param lineNumber  - Position number
     * @param lineItem    - {@link InvoiceLineItem}
     * @param calculation - true to apply the discount percentage even when it is zero
     */
    private void recalculateRow(int lineNumber, InvoiceLineItem lineItem, boolean calculation) {

        SalesItem item = lineItem.getProductDetail();

        // 1. Total amount = Quantity * Rate
        double totalAmount = calculateLineAmount(item, lineItem);

        String totalAmtText = NumberUtils.formatDecimal(totalAmount, false, getDecimalPlaces());
        item.setDiscount(StringUtils.toDouble(totalAmtText));// item amount = quantity * rate

        double discountPercent = 0;
        double minVatDiscValue = 0;

        String maxDiscountText = "";

        // 2. Calculate the discount value
        if ((lineItem.getDiscountPercent() > 0) || calculation) {

            totalAmount = item.getDiscount();

            discountPercent = lineItem.getDiscountPercent();
            double value = (totalAmount * discountPercent) / 100.00;
            maxDiscountText = NumberUtils.formatDecimal(value, true, getDecimalPlaces());
            view.setRowLocked(lineNumber, false);

            // Display in UI
            view.setRowDiscount(lineNumber, maxDiscountText);
            view.setRowLocked(lineNumber, true);

        } else {

            if (lineItem.getFcDiscountValue() > 0) {
                double value = lineItem.getFcDiscountValue();
                maxDiscountText = NumberUtils.formatDecimal(value, true, getDecimalPlaces());
            }
        }

        double maxDiscount = StringUtils.toDouble(maxDiscountText);

        // The discount percent is stored rounded to the currency decimals.
        double markupValue = NumberUtils.roundToDecimals(discountPercent, getDecimalPlaces());

        item.setMaxRate(maxDiscount);// discount value
        item.setMinimumRate(markupValue);// discount percentage

        // 3. Calculate Less discount
        double remaining = item.getDiscount() - item.getMaxRate();// less discount

        String lessDiscountText = NumberUtils.formatDecimal(remaining, false, getDecimalPlaces());
        item.setLimitAmount(StringUtils.toDouble(lessDiscountText));

        String unitRateText = NumberUtils.formatDecimal(calculateUnitRate(item), false, getDecimalPlaces());
        item.setThreshold(StringUtils.toDouble(unitRateText));

        // VAT is 0 unless the session applies VAT. In that case it is whatever
        // NumberUtils.percentOf returns for the net, rounded to the currency decimals.
        double vat = minVatDiscValue;

        if (getSession().isVatApplicable()) {
            vat = NumberUtils.percentOf(item.getLimitAmount());
        }

        double basePrice = StringUtils.toDouble(NumberUtils.formatDecimal(vat, false, getDecimalPlaces()));

        item.setBaseRate(basePrice);

        view.setRowValue(lineNumber, totalAmtText);

        // 4. Set less discount(Net amt)
        view.setRowPrice(lineNumber, lessDiscountText);

        // 5. Set net unit price
        view.setRowNote(lineNumber, unitRateText);

        // 6. Update lineItem
        lineItem.setDiscountPercent(item.getMinimumRate());
        // The fixed discount value is overwritten with the computed one. A later run without a
        // percent reuses this value on the fixed path.
        lineItem.setFcDiscountValue(item.getMaxRate());
        lineItem.setFcValue(item.getLimitAmount());
        lineItem.setFcActualValue(item.getLimitAmount());

        lineItem.setFcValueAfterHeaderDiscount(item.getLimitAmount());
        // The line's total weight field holds the row VAT, and buildTaxTedDetails reads it back as
        // the tax amount.
        lineItem.setTotalWeight(item.getBaseRate());
        lineItem.setNetUnitPrice(item.getThreshold());

        recalculateTotals();
    }

    /**
     * Returns the quotation's own list, so removals here change the quotation directly. quotation
     * must be set first.
     */
    private ArrayList<InvoiceLineItem> getItems() {
        return quotation.getQuotationItems();
    }

    /**
     * Finds the cached SalesItem with the row's item code, UOM code and grade, and removes it. If
     * several match, the last one is removed. If none match, remove(null) runs, which removes a
     * null element only if the list has one.
     */
    private void removeItemFromCache(int number) {

        InvoiceLineItem lineItem = getItems().get(number);
        SalesItem temp = null;

        // 1. Find the item from the cache and then remove it
        for (SalesItem item : quotationItems) {

            if (item.getItemCode().equals(lineItem.getItemCode()) && item.getUomCode().equals(lineItem.getUomCode())
                    && item.getGrade1().equals(lineItem.getGradeCode1())) {
                temp = item;
            }
        }

        quotationItems.remove(temp);
    }

    // ******************************************************************************
    //                                  View
    // ******************************************************************************

    private boolean hasSelectedCustomer() {
        return customerDetails != null;
    }

    /**
     * Uses the same isDateBefore check that the date picker uses to reject a valid-upto date
     * earlier than the document date.
     */
    private boolean isDeliveryDateValid() {
        return !DateUtils.isDateBefore(quotation.getDocDt(), quotation.getValidUpto());
    }

    // ******************************************************************************
    //                                 Validation
    // ******************************************************************************

    private boolean validateQuotation() {

        boolean result = false;
        validationCode = 0;

        if (getItems().size() > 0) {
            for (int i = 0; i < getItems().size(); i++) {

                InvoiceLineItem lineItem = getItems().get(i);
                SalesItem item = lineItem.getProductDetail();

                if (item.getLimitAmount() <= 0) {
                    validationCode = 4;
                }

                if (item.getLooseResult() == 0) {
                    validationCode = 1;
                }

                // CheckLooseQuantity
                UomPrice entry = item.findSelectedUom();
                if (entry != null) {
                    if (item.getSecondarySecond() >= entry.getLooseQty()) {
                        validationCode = 8;
                    }
                }
            }

            if (quotation != null && quotation.getTotalValue() <= 0) {
                validationCode = 4;
            }
        } else {
            validationCode = 2;
        }

        if (validationCode == 1 || validationCode == 2 || validationCode == 3 || validationCode == 4 || validationCode == 7 || validationCode == 8) {
            return false;
        }

        // The row messages are cleared only after the row checks pass, just before the bulk-unit
        // check.
        clearItemPrices();
        result = validateQuantities();// eg:- BU is 0
        return result;
    }

    /**
     * @return - True - If quantity is okay
     */
    private boolean validateQuantities() {

        if (getItems().size() > 0) {
            for (int i = 0; i < getItems().size(); i++) {
                InvoiceLineItem lineItem = getItems().get(i);
                if (lineItem.getQuantityBu() <= 0) {
                    validationCode = 9;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passes null to the row description and total slots, where the price-range and percentage
     * messages are shown.
     */
    private void clearItemPrices() {

        for (int i = 0; i < getItems().size(); i++) {
            view.setRowDescription(i, null);
            view.setRowTotal(i, null);
        }
    }

    /**
     * Runs the completion through QuickLoginHandler's delayed login. saveQuotation uses it to
     * repeat the save after an unauthorized response.
     */
    private void verifyThenRun(final SimpleCallback completion) {

        QuickLoginHandler handler = new QuickLoginHandler(view, this);
        handler.startDelayedLogin(completion);
    }

    /**
     * Only asks the view to show the row's error state. The row itself is removed by removeLine.
     */
    @Override
    public void deleteLineAt(int number) {
        view.showRowError(number);
    }

    /**
     * Delete the row at row position
     *
     * @param lineNumber - Index position
     */
    @Override
    public void removeLine(int lineNumber) {

        removeItemFromCache(lineNumber);
        getItems().remove(lineNumber);
        refreshQuotationView();
        view.setRowPosition(lineNumber, getItems().size());
        recalculateTotals();
    }

    // ******************************************************************************
    //                                  USER ACTIONS
    // ******************************************************************************

    @Override
    public void selectLine(int number) {

        InvoiceLineItem lineItem = quotation.getQuotationItems().get(number);

        view.showContent();
        fetchPreviousItemPrice(number, lineItem);
    }

    /**
     * The dialog title is the document number. Pressing OK clears the saved invoice, cart and
     * customer data, then passes the document number to setRemark.
     */
    private void showSubmitError(final String json) {

        String documentId = String.valueOf(quotation.getDocNo());
        String message = ApiResponseParser.parseMessage(json);

        DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme, documentId, message, R.string.ok, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionManager.clearSavedInvoiceDetails(view.getContext());
                SessionManager.clearSavedCartList(view.getContext());
                SessionManager.clearCustomerDetails(view.getContext());
                view.setRemark(String.valueOf(quotation.getDocNo()));
            }
        });
    }

    /**
     * The error and no-connection paths call setLoading(true), undoing the setLoading(false) that
     * showEmpty calls before saving. An unauthorized response re-logs in and calls saveQuotation
     * again, and that can repeat for each new unauthorized response.
     */
    private void saveQuotation() {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                String text = view.getContext().getString(R.string.alert_unable_to_save_quotation);
                if (StringUtils.isBlank(message)) {
                    message = text;
                }
                view.showWarningAndReset(message);
                view.setLoading(true);
            }

            @Override
            public void onUnauthorized() {

                SimpleCallback action = new SimpleCallback() {
                    @Override
                    public void onDone() {
                        saveQuotation();
                    }
                };
                verifyThenRun(action);
            }

            @Override
            public void onSessionError(String message) {
                showSaveFailure(message);
            }

            @Override
            public void onNoConnection() {
                String text = view.getContext().getString(R.string.alert_unable_to_save_quotation);
                view.showWarningAndReset(text);
                view.setLoading(true);
            }
        }, view);

        // The save request takes its location from the custom location setting, while
        // amendQuotation uses the session's user location id.
        SaveQuotationDetailsRequestBody request = new SaveQuotationDetailsRequestBody();
        request.setTransactionCode("CRQUOT");
        request.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        request.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        request.setDivisionCode(getSession().getDivisionCode());

        SaveQuotationDetailsBody detail = buildQuotationBody();
        request.setQuotationDetails(detail);

        String endpoint = "v4/quotation/SaveQuotation";
        String apiUrl = getStringResource(endpoint);

        getApi().postRequestWithAuth(getAuthHeader(), apiUrl, request).enqueue(callback);
    }

    /**
     * On error and no connection, setSaveEnabled(true) undoes the setSaveEnabled(false) from
     * clearLines. An unauthorized response logs out instead of retrying, unlike saveQuotation.
     */
    private void amendQuotation() {

        view.showContent();

        // 1. Prepare the callback
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {

                String msg = view.getContext().getString(R.string.alert_unable_to_amend_quotation);
                msg = StringUtils.isBlank(message) ? msg : message;
                view.showWarningAndReset(msg);
                view.setSaveEnabled(true);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                showSubmitError(message);
            }

            @Override
            public void onNoConnection() {
                String message = view.getContext().getString(R.string.alert_unable_to_amend_quotation);
                view.showWarningAndReset(message);
                view.setSaveEnabled(true);
            }
        }, view);

        // 1.1 Build the request
        SaveQuotationDetailsRequestBody request = new SaveQuotationDetailsRequestBody();
        request.setTransactionCode("CRQUOT");
        request.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        request.setLocationCode(getSession().getUserLocationId());
        request.setDivisionCode(getSession().getDivisionCode());
        request.setQuotationDetails(buildQuotationBody());

        // 1.3 Prepare the URL
        String endpoint = "v4/quotation/AmendQuotation";
        String apiUrl = getStringResource(endpoint);

        // 2.0 Execute the API
        getApi().postRequestWithAuth(getAuthHeader(), apiUrl, request).enqueue(callback);
    }

    /**
     * The customer is stored before populateCodeSpinner runs, because that method reads its term
     * codes. The customer code becomes the customer, ship-to and bill-to codes.
     */
    @Override
    public void onCustomerSelected(CustomerAccount detail) {

        customerDetails = detail;
        view.showCustomer(detail);
        quotation.setCustName(customerDetails.getName());

        // Populate terms code
        populateCodeSpinner();
        quotation.setCustCode(customerDetails.getCustCode());
        quotation.setShipToAddrCode(customerDetails.getCustCode());
        quotation.setBillToAddrCode(customerDetails.getCustCode());
    }

    /**
     * Checks the customer, then the valid-upto date, then the lines, stopping at the first failure
     * with a dialog. When all pass, the quotation is posted to the save endpoint.
     */
    @Override
    public void showEmpty() {

        if (!hasSelectedCustomer()) {
            String text = view.getContext().getString(R.string.alert_please_select_customer);
            view.showErrorDialog(text);
            return;
        }

        if (!isDeliveryDateValid()) {
            String text = view.getContext().getString(R.string.alert_delivery_date_can_not_be_earlier_than_create_date);
            view.showErrorDialog(text);
            return;
        }

        boolean result = validateQuotation();

        if (result) {
            view.setLoading(false);
            view.showContent();
            saveQuotation();
        } else {
            view.showErrorDialog(getValidationMessage());
        }
    }

    /**
     * Applies the same checks as showEmpty, but disables saving and posts to the amend endpoint.
     */
    @Override
    public void clearLines() {

        if (!hasSelectedCustomer()) {
            String text = view.getContext().getString(R.string.alert_please_select_customer);
            view.showErrorDialog(text);
            return;
        }

        if (!isDeliveryDateValid()) {
            String text = view.getContext().getString(R.string.alert_delivery_date_can_not_be_earlier_than_create_date);
            view.showErrorDialog(text);
            return;
        }

        boolean result = validateQuotation();

        if (result) {
            view.setSaveEnabled(false);
            view.showContent();
            amendQuotation();
        } else {
            view.showErrorDialog(getValidationMessage());
        }
    }

    /**
     * Lists the customer's term names and preselects the one whose code matches the quotation's.
     * With several matches the last wins, and with none the first is selected. Without terms, the
     * list holds only the quotation's own term code, which may be null.
     */
    private void populateCodeSpinner() {

        ArrayList<String> values = new ArrayList<String>();
        int position = 0;

        // Fill data
        ArrayList<PaymentTerm> codes = customerDetails.getTermCodes();

        if (codes != null) {
            int i = 0;

            ArrayList<PaymentTerm> list = customerDetails.getTermCodes();

            for (PaymentTerm code : list) {

                values.add(code.getTermName());

                if (quotation.getTermCode() != null) {
                    if (quotation.getTermCode().equals(code.getTermCode())) {
                        position = i;
                    }
                }
                i++;
            }
        } else {
            values.add(quotation.getTermCode());
        }

        // Show data to user
        view.showOptions(values, position);
    }

    /**
     * Preselects the option whose day count equals the quotation's valid days. Example: "8"
     * selects index 2. Integer.parseInt throws NumberFormatException when valid days is not a
     * whole number. Null valid days leaves index 0.
     */
    private void populateDeliveryDays() {

        ArrayList<String> daysList = new ArrayList<>();
        int validDays = 0;

        int i = 0;

        for (DeliveryOption day : getDeliveryDayOptions()) {

            daysList.add(day.getLabel());

            if (quotation.getValidDays() != null) {

                if (day.getDays() == Integer.parseInt(quotation.getValidDays())) {
                    validDays = i;
                }
            }
            i++;
        }
        view.showChoices(daysList, validDays);
    }

    /**
     * Built once on first use, with five fixed labels and day counts.
     */
    private ArrayList<DeliveryOption> getDeliveryDayOptions() {

        if (deliveryDayOptions == null) {
            deliveryDayOptions = new ArrayList<DeliveryOption>();
            deliveryDayOptions.add(new DeliveryOption("3 days", 3));
            deliveryDayOptions.add(new DeliveryOption("5 days", 5));
            deliveryDayOptions.add(new DeliveryOption("8 days", 8));
            deliveryDayOptions.add(new DeliveryOption("10 days", 10));
            deliveryDayOptions.add(new DeliveryOption("15 days", 15));
        }
        return deliveryDayOptions;
    }

    /**
     * The dialog title is the long value parsed from the response. Pressing OK clears the saved
     * invoice, cart and customer data, then passes that value to setRemark.
     */
    private void showSaveFailure(final String json) {

        final String orderId = String.valueOf(ApiResponseParser.parseLongData(json));
        String message = ApiResponseParser.parseMessage(json);

        DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme, orderId, message, R.string.ok, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionManager.clearSavedInvoiceDetails(view.getContext());
                SessionManager.clearSavedCartList(view.getContext());
                SessionManager.clearCustomerDetails(view.getContext());
                view.setRemark(orderId);
            }
        });
    }

    /**
     * Opens a date picker on today's date for the valid-upto date. A date earlier than the
     * document date is rejected. For a selected quotation, a date earlier than the current
     * valid-upto date is also rejected. Otherwise the date is shown and stored.
     */
    @Override
    public void showCustomerPicker() {

        DatePickerDialog dialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {

                // DatePicker reports the month as zero-based, and it is passed to formatPickedDate
                // as received.
                String stringDate = DateUtils.formatPickedDate(year, month, day);

                if (DateUtils.isDateBefore(quotation.getDocDt(), stringDate)) {
                    view.showErrorDialog(view.getContext().getString(R.string.alert_delivery_date_can_not_be_earlier_than_create_date));

                } else {

                    if (quotation.isSelected()) {

                        if (!DateUtils.isDateBefore(quotation.getValidUpto(), stringDate)) {
                            view.setTitle(stringDate);
                            quotation.setValidUpto(stringDate);
                        } else {
                            view.showErrorDialog(view.getContext().getString(R.string.alert_delivery_date_can_not_earlier_than_previous_delivery_date));
                        }
                    } else {
                        view.setTitle(stringDate);
                        quotation.setValidUpto(stringDate);
                    }
                }
            }
        }, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());

        dialog.show();
    }

    /**
     * Sets the valid days from the option whose label equals the given text. An unknown label
     * leaves the valid days unchanged.
     */
    @Override
    public void showError(String label) {

        // Set Days
        for (DeliveryOption day : getDeliveryDayOptions()) {
            if (day.getLabel().equals(label)) {
                quotation.setValidDays(String.valueOf(day.getDays()));
                break;
            }
        }
    }

    @Override
    public void showMessage(String termCode) {

        // Matches by term name and stores the term code on the quotation. Every match is applied,
        // so the last one wins. customerDetails must be set.
        if (customerDetails.getTermCodes() != null) {

            for (PaymentTerm term : customerDetails.getTermCodes()) {

                if (termCode.equals(term.getTermName())) {
                    quotation.setTermCode(term.getTermCode());
                }
            }
        }

    }

    /**
     * With showRange, always shows the allowed range from minimum price to UOM price. Otherwise
     * shows an empty message when the rate is below the minimum, and null when it is not, which
     * clears the row description. Example: minimum 8, price 10 and rate 7 show "". Nothing happens
     * without a price range.
     */
    @Override
    public void setLineEnabled(int lineNumber, boolean showRange) {

        InvoiceLineItem lineItem = getItems().get(lineNumber);
        String message = null;
        UomPrice uomPrice = getPriceRange(lineItem, null);

        if (uomPrice != null) {

            double markup = StringUtils.toDouble(uomPrice.getMinPrice());
            double lastRate = StringUtils.toDouble(uomPrice.getPrice());

            if (showRange) {
                message = view.getContext().getString(R.string.alert_unit_price_should_be_within, markup, lastRate);
            } else if (!(lineItem.getRate() >= markup)) {
                message = "";
            }

            if (view != null) {
                view.setRowDescription(lineNumber, message);
            }
        }
    }

    /**
     * Parses the entered price, warns when it is below the minimum, and applies it as the rate
     * even then before recalculating. Example: "7.5" with minimum 8 shows the range message and
     * the row uses 7.5. Without a price range the rate is not changed.
     */
    @Override
    public void setLineName(int lineNumber, String amount) {

        InvoiceLineItem lineItem = getItems().get(lineNumber);
        String message = null;
        UomPrice uomPrice = getPriceRange(lineItem, null);

        if (uomPrice != null) {

            double markup = StringUtils.toDouble(uomPrice.getMinPrice());
            double lastRate = StringUtils.toDouble(uomPrice.getPrice());

            double ourPrice = StringUtils.toDouble(amount);

            if (ourPrice < markup) {
                message = view.getContext().getString(R.string.alert_unit_price_should_be_within, markup, lastRate);
            }

            view.setRowDescription(lineNumber, message);
            lineItem.setRate(ourPrice);
            recalculateRow(lineNumber, lineItem, false);
        }
    }

    /**
     * The selection indexes the grade list for a selected quotation and the sorted grades
     * otherwise. Nothing happens when the grade is unchanged.
     */
    @Override
    public void setLineQuantity(int lineNumber, int selection) {

        InvoiceLineItem lineItem = getItems().get(lineNumber);
        SalesItem item = lineItem.getProductDetail();

        String previousValue = item.getGrade1();
        String newValue;

        if (quotation.isSelected()) {
            newValue = item.getGradeList().get(selection);
        } else {
            newValue = item.getSortedGrades().get(selection);
        }

        if (!previousValue.equals(newValue)) {

            // The new grade is written before the duplicate check because hasDuplicateItem
            // compares the item's current grade. It is written to the item, the cached item at the
            // same index and the line.
            item.setGrade1(newValue);// Update selected grade1 value
            quotationItems.get(lineNumber).setGrade1(newValue);

            lineItem.setGradeCode1(newValue);// Update grade code of the line

            // A duplicate restores the old grade in all three places, resets the row's grade
            // choice and warns.
            if (hasDuplicateItem(item, lineNumber)) {

                view.setRowVisible(lineNumber, false);

                if (quotation.isSelected()) {
                    view.setRowQuantity(lineNumber, previousValue, indexOfValue(item.getGradeList(), previousValue));
                } else {
                    view.setRowQuantity(lineNumber, previousValue, indexOfValue(item.getSortedGrades(), previousValue));
                }

                // Restore selection
                item.setGrade1(previousValue);// Update selected grade1 value
                quotationItems.get(lineNumber).setGrade1(previousValue);
                lineItem.setGradeCode1(previousValue);// Update grade code of the line
                view.setRowVisible(lineNumber, true);
                recalculateTotals();

                String message = view.getContext().getString(R.string.alert_message_same_item_exists_in_list);
                view.showWarningDialog(message);

            } else {

                // Load price list of the selected {item, bunit, grade}
                view.showContent();

                fetchProductDetails(item, new StringResultCallback() {
                    @Override
                    public void onResult(String json) {

                        view.showProgress();

                        // When the new details load, the header is refreshed and the row's
                        // quantities are cleared after 200 ms. When they fail to load, the old
                        // grade is restored in all three places and in the view. The totals are
                        // recalculated in both cases.
                        boolean result = applyProductDetails(json, item);

                        if (result) {

                            refreshQuotationView();
                            resetLineQuantities(lineNumber, lineItem);
                            view.setRowPosition(lineNumber, getItems().size());

                        } else {

                            int index;

                            if (quotation.isSelected()) {
                                index = indexOfValue(item.getGradeList(), previousValue);
                            } else {
                                index = indexOfValue(item.getSortedGrades(), previousValue);
                            }

                            // SelectPrevious grade
                            item.setGrade1(previousValue);
                            quotationItems.get(lineNumber).setGrade1(previousValue);
                            lineItem.setGradeCode1(previousValue);
                            view.setRowQuantity(lineNumber, previousValue, index);
                        }
                        recalculateTotals();
                    }
                });
            }
        }
    }

    /**
     * Changes the row's UOM to the entry at the selection index of the item's selected-grades
     * list, which holds the UOM names. The new code is written before the duplicate check because
     * hasDuplicateItem compares it. Unlike a grade change, the quantities are kept after the new
     * details load.
     */
    @Override
    public void moveLine(int lineNumber, int selection) {

        InvoiceLineItem lineItem = getItems().get(lineNumber);
        SalesItem item = lineItem.getProductDetail();

        String previousValue = item.getUomCode();
        String newValue = item.getSelectedGrades().get(selection);

        if (!previousValue.equals(newValue)) {

            item.setUomCode(newValue);
            lineItem.setUomCode(newValue);

            if (hasDuplicateItem(item, lineNumber)) {

                view.setRowEnabled(lineNumber, false);
                view.setRowText(lineNumber, previousValue, indexOfProductString(item, previousValue));

                // Restore selection
                item.setUomCode(previousValue);
                lineItem.setUomCode(previousValue);
                view.setRowEnabled(lineNumber, true);
                recalculateTotals();

                String message = view.getContext().getString(R.string.alert_message_same_item_exists_in_list);
                view.showWarningDialog(message);

            } else {
                // Load price list of the selected {item, bunit, grade}
                view.showContent();
                fetchProductDetails(item, new StringResultCallback() {
                    @Override
                    public void onResult(String json) {

                        view.showProgress();
                        applyProductDetails(json, item);
                        refreshQuotationView();
                        view.setRowPosition(lineNumber, getItems().size());
                        recalculateTotals();
                    }
                });
            }
        }
    }

    /**
     * Passing true forces the percent path in recalculateRow, so a zero percent clears any
     * discount.
     */
    @Override
    public void setLineChecked(int number, boolean set) {

        InvoiceLineItem lineItem = getItems().get(number);
        recalculateRow(number, lineItem, set);
    }

    /**
     * A percent above 100 shows a message but is still applied. Example: 120 percent of a gross of
     * 30 gives a discount of 36 and a net of -6, which validateQuotation later rejects with code
     * 4. The forced percent path lets 0 clear the discount.
     */
    @Override
    public void setLineCode(int number, String value) {

        InvoiceLineItem lineItem = getItems().get(number);
        double discountPercentVal = StringUtils.toDouble(value);

        if (discountPercentVal > 100) {
            String message = view.getContext().getString(R.string.alert_entered_percentage_exceeds_maximum);
            view.setRowTotal(number, message);
        }

        lineItem.setDiscountPercent(discountPercentVal);
        recalculateRow(number, lineItem, true);
    }

    /**
     * The fixed discount applies only while the percent is 0, since recalculateRow takes the
     * percent path otherwise. Example: 5 off a gross of 30 gives a net of 25.
     */
    @Override
    public void setLineText(int number, String value) {

        InvoiceLineItem lineItem = getItems().get(number);
        lineItem.setFcDiscountValue(StringUtils.toDouble(value));
        recalculateRow(number, lineItem, false);
    }


    /**
     * Only shows or clears a message. It compares the row's current discount value with the
     * entered value and stores nothing.
     */
    @Override
    public void setLinePrice(int number, String value) {

        InvoiceLineItem lineItem = getItems().get(number);
        double itemDisc = StringUtils.toDouble(value);

        if (lineItem.getFcDiscountValue() > itemDisc) {

            String message = view.getContext().getString(R.string.alert_discount_amount_exceeds_gross);
            view.setRowCode(number, message);

        } else {
            view.setRowCode(number, null);
        }
    }

    /**
     * Stores the text as the row's remarks, which buildQuotationBody sends as CQI_REMARKS.
     */
    @Override
    public void setLineDate(int number, String value) {

        InvoiceLineItem lineItem = getItems().get(number);
        lineItem.setRemarks(value);
    }

    /**
     * Only shows the chosen price as the row subtitle. The row's rate is not changed here.
     */
    @Override
    public void replaceLine(int number, PriceDocument priceInfo) {

        String price = NumberUtils.formatDecimal(priceInfo.getRate(), false, getDecimalPlaces());
        view.setRowSubtitle(number, price);
    }

    // ******************************************************************************
    //                                  Begin Taxes
    // ******************************************************************************

    private SaveQuotationTedDetailsBody buildDiscountTedDetails(InvoiceLineItem lineItem) {

        SaveQuotationTedDetailsBody tedDetails = new SaveQuotationTedDetailsBody();

        applyDiscountTedDefaults(tedDetails);

        double value = lineItem.getFcDiscountValue();

        tedDetails.setITED_FC_AMT(value);
        tedDetails.setITED_LC_AMT(value);
        tedDetails.setITED_NET_FC_AMT(value);
        tedDetails.setITED_NET_LC_AMT(value);
        tedDetails.setITED_H_SYS_ID(lineItem.getHeaderSysId());

        ArrayList<TaxEntryDetail> mTedDetails = quotation.getQuotationItemTeds();

        if (mTedDetails != null && mTedDetails.size() > 0) {
            for (TaxEntryDetail ted : mTedDetails) {
                if ("DISCTYPE".equals(ted.getTedTypeCode()) && lineItem.getSysId() == ted.getItemSysId()) {
                    tedDetails.setITED_SYS_ID(ted.getSysId());
                    tedDetails.setITED_H_SYS_ID(ted.getHeaderSysId());
                    tedDetails.setITED_I_SYS_ID(ted.getItemSysId());
                    break;
                }
            }
        }
        return tedDetails;
    }

    /**
     * The taxable amount is the row's net value. The tax amount is the total weight field, which
     * recalculateRow fills with the row VAT. The ids come from an existing AP_TAX_TYPE entry for
     * this row when there is one.
     */
    private SaveQuotationTedDetailsBody buildTaxTedDetails(InvoiceLineItem lineItem) {

        double taxableAmount = lineItem.getFcValue();
        double netTotal = lineItem.getTotalWeight();

        SaveQuotationTedDetailsBody tedDetails = new SaveQuotationTedDetailsBody();
        applyVatTedDefaults(tedDetails);

        tedDetails.setITED_TAXABLE_FC_AMT(taxableAmount);
        tedDetails.setITED_TAXABLE_LC_AMT(taxableAmount);
        tedDetails.setITED_UNROUND_FC_AMT(netTotal);
        tedDetails.setITED_UNROUND_LC_AMT(netTotal);
        tedDetails.setITED_FC_AMT(netTotal);
        tedDetails.setITED_LC_AMT(netTotal);
        tedDetails.setITED_NET_FC_AMT(netTotal);
        tedDetails.setITED_NET_LC_AMT(netTotal);
        tedDetails.setITED_TXN_UOM(lineItem.getUomCode());
        tedDetails.setITED_TXN_QTY(lineItem.getQuantityBu());
        tedDetails.setITED_H_SYS_ID(lineItem.getHeaderSysId());

        ArrayList<TaxEntryDetail> mTedDetails = quotation.getQuotationItemTeds();

        if (mTedDetails != null && mTedDetails.size() > 0) {
            for (TaxEntryDetail ted : mTedDetails) {
                if ("AP_TAX_TYPE".equals(ted.getTedTypeCode()) && lineItem.getSysId() == ted.getItemSysId()) {
                    tedDetails.setITED_SYS_ID(ted.getSysId());
                    tedDetails.setITED_H_SYS_ID(ted.getHeaderSysId());
                    tedDetails.setITED_I_SYS_ID(ted.getItemSysId());
                    break;
                }
            }
        }
        return tedDetails;
    }

    /**
     * Sets the fixed codes and flags shared by row and header discount entries. Currency, creating
     * user and date come from the quotation, the updating user from the session. All three ids
     * start at 0 until an existing entry is found.
     */
    private void applyDiscountTedDefaults(SaveQuotationTedDetailsBody tedDetails) {

        tedDetails.setITED_TED_CODE("DEFDISC");
        tedDetails.setITED_TED_TYPE_CODE("DISCTYPE");
        tedDetails.setITED_TED_TYPE_NUM(2);
        tedDetails.setITED_TED_HEAD_ITEM_NUM("2");
        tedDetails.setITED_TED_INCL_EXCL_FLAG("E");
        tedDetails.setITED_TED_BASIS(null);
        tedDetails.setITED_TED_RATE(null);
        tedDetails.setITED_TXN_UOM(null);
        tedDetails.setITED_TXN_QTY(null);
        tedDetails.setITED_USER_QTY(null);
        tedDetails.setITED_SET_OFF_PERC(null);
        tedDetails.setITED_SET_OFF_FC_AMT(null);
        tedDetails.setITED_SET_OFF_LC_AMT(null);
        tedDetails.setITED_TAXABLE_FC_AMT(null);
        tedDetails.setITED_TAXABLE_LC_AMT(null);
        tedDetails.setITED_UNROUND_FC_AMT(null);
        tedDetails.setITED_UNROUND_LC_AMT(null);
        tedDetails.setITED_UPDATED_YN_NUM(1);
        tedDetails.setITED_POST_TYPE_NUM(2);

        tedDetails.setITED_TED_EXCISE_YN_NUM(2);
        tedDetails.setITED_TED_MODVAT_YN("N");
        tedDetails.setITED_SERVICE_YN_NUM(2.00);
        tedDetails.setITED_FLEX_01(null);
        tedDetails.setITED_FLEX_02(null);

        tedDetails.setITED_TXN_CURR_CODE(quotation.getCurrCode());
        tedDetails.setITED_CR_UID(quotation.getCrUid());
        tedDetails.setITED_CR_DT(quotation.getDocDt());
        tedDetails.setITED_CLIENT_ID("001");

        tedDetails.setITED_SYS_ID(0L);
        tedDetails.setITED_H_SYS_ID(0L);
        tedDetails.setITED_I_SYS_ID(0L);

        tedDetails.setITED_UPD_UID(getSession().getUserId());
    }

    /**
     * Sets the fixed codes and flags of a row VAT entry, with the rate taken from the session's
     * VAT percentage. Amounts are left null here for buildTaxTedDetails to fill.
     */
    private void applyVatTedDefaults(SaveQuotationTedDetailsBody tedDetails) {

        tedDetails.setITED_TED_CODE("AR_VAT_OP");
        tedDetails.setITED_TED_TYPE_CODE("AP_TAX_TYPE");
        tedDetails.setITED_TED_TYPE_NUM(1);
        tedDetails.setITED_TED_HEAD_ITEM_NUM("2");
        tedDetails.setITED_TED_INCL_EXCL_FLAG("E");
        tedDetails.setITED_TED_BASIS("R");
        tedDetails.setITED_TED_RATE(getSession().getVatPercentage());
        tedDetails.setITED_USER_QTY(1);
        tedDetails.setITED_SET_OFF_PERC(0);
        tedDetails.setITED_SET_OFF_FC_AMT(0);
        tedDetails.setITED_SET_OFF_LC_AMT(0);
        tedDetails.setITED_TAXABLE_FC_AMT(null);
        tedDetails.setITED_TAXABLE_LC_AMT(null);
        tedDetails.setITED_UNROUND_FC_AMT(null);
        tedDetails.setITED_UNROUND_LC_AMT(null);
        tedDetails.setITED_UPDATED_YN_NUM(2);
        tedDetails.setITED_POST_TYPE_NUM(1);

        tedDetails.setITED_TED_EXCISE_YN_NUM(2);
        tedDetails.setITED_TED_MODVAT_YN("N");
        tedDetails.setITED_SERVICE_YN_NUM(2.00);
        tedDetails.setITED_FLEX_01(null);
        tedDetails.setITED_FLEX_02(null);

        tedDetails.setITED_TXN_CURR_CODE(quotation.getCurrCode());
        tedDetails.setITED_CR_UID(quotation.getCrUid());
        tedDetails.setITED_CR_DT(quotation.getDocDt());
        tedDetails.setITED_CLIENT_ID("001");

        tedDetails.setITED_SYS_ID(0L);
        tedDetails.setITED_H_SYS_ID(0L);
        tedDetails.setITED_I_SYS_ID(0L);

        tedDetails.setITED_UPD_UID(getSession().getUserId());
    }

    /**
     * Returns null unless recalculateTotals left a header discount above 0. In that case it
     * returns one entry with that value. The item id is null, the header id is the quotation's,
     * and the ids of an existing DISCTYPE entry with item id 0 replace both.
     */
    private ArrayList<SaveQuotationTedDetailsBody> buildHeaderDiscountTed() {

        if (quotation.getDiscVal() > 0) {

            ArrayList<SaveQuotationTedDetailsBody> mTedDetails = new ArrayList<>();
            SaveQuotationTedDetailsBody tedDetails = new SaveQuotationTedDetailsBody();
            applyDiscountTedDefaults(tedDetails);

            tedDetails.setITED_I_SYS_ID(null);
            tedDetails.setITED_H_SYS_ID(quotation.getSysId());

            double value = quotation.getDiscVal();

            // Reuse the ids of an existing header discount entry
            if (quotation.getQuotationItemTeds() != null) {
                for (TaxEntryDetail ted : quotation.getQuotationItemTeds()) {
                    if ("DISCTYPE".equals(ted.getTedTypeCode()) && ted.getItemSysId() == 0L) {
                        tedDetails.setITED_SYS_ID(ted.getSysId());
                        tedDetails.setITED_H_SYS_ID(ted.getHeaderSysId());
                        tedDetails.setITED_I_SYS_ID(ted.getItemSysId());
                        break;
                    }
                }
            }

            tedDetails.setITED_FC_AMT(value);
            tedDetails.setITED_LC_AMT(value);
            tedDetails.setITED_NET_FC_AMT(value);
            tedDetails.setITED_NET_LC_AMT(value);

            // These overwrite the head-item number "2" and incl/excl flag "E" set by
            // applyDiscountTedDefaults.
            tedDetails.setITED_TED_HEAD_ITEM_NUM("1");
            tedDetails.setITED_TED_INCL_EXCL_FLAG(null);

            mTedDetails.add(tedDetails);
            return mTedDetails;
        }
        return null;
    }

    // ******************************************************************************
    //                                  Header + Item
    // ******************************************************************************

    private SaveQuotationDetailsBody buildQuotationBody() {

        // Header
        SaveQuotationDetailsBody detail = new SaveQuotationDetailsBody();

        detail.setCQH_SYS_ID(quotation.getSysId());
        detail.setCQH_COMP_CODE(quotation.getCompCode());
        detail.setCQH_LOCN_CODE(quotation.getLocnCode());
        detail.setCQH_TXN_CODE(quotation.getTxnCode());
        detail.setCQH_NO(quotation.getDocNo());
        detail.setCQH_DT(quotation.getDocDt());
        detail.setCQH_DOC_SRC_LOCN_CODE(quotation.getDocSrcLocnCode());
        detail.setCQH_AMD_NO(quotation.getAmdNo());
        detail.setCQH_REF_FROM(quotation.getRefFrom());
        detail.setCQH_REF_FROM_NUM(quotation.getRefFromNum());
        detail.setCQH_CUST_CODE(quotation.getCustCode());
        detail.setCQH_SHIP_TO_ADDR_CODE(quotation.getShipToAddrCode());
        detail.setCQH_BILL_TO_ADDR_CODE(quotation.getBillToAddrCode());
        detail.setCQH_CURR_CODE(quotation.getCurrCode());
        detail.setCQH_EXGE_RATE(quotation.getExgeRate());
        detail.setCQH_DISC_PERC(quotation.getDiscPerc());
        detail.setCQH_DISC_VAL(quotation.getDiscVal());
        detail.setCQH_SM_CODE(quotation.getSmCode());
        detail.setCQH_TERM_CODE(quotation.getTermCode());
        detail.setCQH_MODE_SHIP_CODE(quotation.getModeShipCode());
        detail.setCQH_APPR_STATUS(quotation.getApprStatus());
        detail.setCQH_ANNOTATION(quotation.getAnnotation());
        detail.setCQH_EXC_YN(quotation.getExcYn());
        detail.setCQH_ST_CODE(quotation.getStCode());
        detail.setCQH_SUBMIT_STATUS(quotation.getSubmitStatus());
        detail.setCQH_FLEX_01(quotation.getFlex01());
        detail.setCQH_CUST_NAME(quotation.getCustName());

        detail.setCQH_CR_UID(quotation.getCrUid());
        detail.setCQH_CR_DT(quotation.getCrDt());

        detail.setCQH_UPD_UID(quotation.getUpdUid());
        detail.setCQH_UPD_DT(quotation.getUpdDt());
        detail.setCQH_TRAN_CLASS(quotation.getTranClass());

        detail.setCQH_CLIENT_ID(quotation.getInvClientId());

        detail.setCQH_EXP_PERC(quotation.getExpPerc());
        detail.setCQH_FC_EXP_VAL(quotation.getFcExpVal());
        detail.setCQH_TAX_PERC(quotation.getTaxPerc());
        detail.setCQH_FC_TAX_VAL(quotation.getFcTaxVal());

        detail.setCQH_VALID_UPTO(quotation.getValidUpto());

        detail.setCQH_QUOT_DEL_DAYS(quotation.getValidDays());

        detail.setCQH_PROSPECT_QUOT_YN_NUM(quotation.getProspectQuotYn());
        detail.setCQH_PULL_MULTIPLE_YN_NUM(quotation.getPullMultipleYn());

        detail.setCQH_ADVANCE_AMOUNT(0.00);
        detail.setCQH_TRADE_IN_VALUE(0.00);
        // Replaces the client id set from getInvClientId, so the company selected at login is what
        // is sent.
        detail.setCQH_CLIENT_ID(SessionManager.getSelectedCompanyOnLogin(view.getContext()));

        // Item
        ArrayList<SaveQuotationItemDetailsBody> mList = new ArrayList<SaveQuotationItemDetailsBody>();

        for (int itemIndex = 0; itemIndex < quotation.getQuotationItems().size(); itemIndex++) {

            SaveQuotationItemDetailsBody quotationItem = new SaveQuotationItemDetailsBody();

            InvoiceLineItem lineItem = quotation.getQuotationItems().get(itemIndex);

            quotationItem.setCQI_SYS_ID(lineItem.getSysId());
            quotationItem.setCQI_CQH_SYS_ID(lineItem.getHeaderSysId());
            quotationItem.setCQI_LOCN_CODE(lineItem.getLocationCode());
            quotationItem.setCQI_ITEM_CODE(lineItem.getItemCode());
            quotationItem.setCQI_ITEM_STK_YN_NUM(lineItem.getStockYnNum());
            quotationItem.setCQI_ITEM_DESC(lineItem.getItemDescription());
            quotationItem.setCQI_UOM_CODE(lineItem.getUomCode());
            quotationItem.setCQI_QTY(lineItem.getQuantity());
            quotationItem.setCQI_QTY_LS(lineItem.getQuantityLs());
            quotationItem.setCQI_QTY_BU(lineItem.getQuantityBu());
            quotationItem.setCQI_RATE(lineItem.getRate());
            quotationItem.setCQI_DISC_PERC(lineItem.getDiscountPercent());
            quotationItem.setCQI_FC_VAL(lineItem.getFcValue());
            quotationItem.setCQI_FC_VAL_AFT_H_DISC(lineItem.getFcValueAfterHeaderDiscount());
            quotationItem.setCQI_FC_TAX_AMT(lineItem.getFcTaxAmount());
            quotationItem.setCQI_GRADE_CODE_1(lineItem.getGradeCode1());
            quotationItem.setCQI_GRADE_CODE_2(lineItem.getGradeCode2());
            quotationItem.setCQI_CR_UID(lineItem.getCreateUserId());
            quotationItem.setCQI_CR_DT(lineItem.getCreateDate());
            quotationItem.setCQI_FC_ACT_VAL(lineItem.getFcActualValue());
            quotationItem.setCQI_CLIENT_ID(lineItem.getClientId());
            quotationItem.setCQI_REMARKS(lineItem.getRemarks());
            quotationItem.setCQI_FC_DISC_VAL(lineItem.getFcDiscountValue());
            // The assess rate and assess value reuse the row's rate and net value.
            quotationItem.setCQI_ASSESS_RATE(lineItem.getRate());
            quotationItem.setCQI_ASSESS_VAL(lineItem.getFcValue());

            quotationItem.setCQI_NET_UNIT_PRICE(lineItem.getNetUnitPrice());

            ArrayList<SaveQuotationTedDetailsBody> mTedDetails = buildItemTedDetails(lineItem);
            quotationItem.setItemTedDetails(mTedDetails);

            mList.add(quotationItem);
        }

        detail.setQuotationItemList(mList);

        // Header discount TED
        ArrayList<SaveQuotationTedDetailsBody> mTedDetails = buildHeaderDiscountTed();
        detail.setQuotationItemTEDList(mTedDetails);// Header discount TED

        return detail;
    }

    /**
     * Adds a discount entry only when the row's discount value is above 0, and a VAT entry only
     * when the session applies VAT. The list may be empty.
     */
    private ArrayList<SaveQuotationTedDetailsBody> buildItemTedDetails(InvoiceLineItem lineItem) {

        SaveQuotationTedDetailsBody tedDetails;
        ArrayList<SaveQuotationTedDetailsBody> mTedDetails = new ArrayList<>();

        if (lineItem.getFcDiscountValue() > 0.00) {
            // Discount
            tedDetails = buildDiscountTedDetails(lineItem);
            mTedDetails.add(tedDetails);
        }

        if (getSession().isVatApplicable()) {

            // Tax/Vat
            tedDetails = buildTaxTedDetails(lineItem);
            mTedDetails.add(tedDetails);
        }
        return mTedDetails;
    }
}
