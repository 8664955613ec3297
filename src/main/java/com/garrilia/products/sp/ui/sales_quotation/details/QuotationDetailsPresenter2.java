/*
 * Loads a sales quotation from the server, fetches price and stock details for each of its lines,
 * and drives the details view from the results. Every fetch goes through scheduleQuotationFetch,
 * which waits 200 ms before posting the header request. When the response arrives in
 * onSessionError, it parses the header and workflow stages. It then either sends one
 * product-details request per line or recalculates and refreshes at once. The per-line callbacks
 * share the loadedCount counter and the products list, and the view refreshes when the counter
 * reaches the line count. Submit and approve post to the server and then schedule a fresh fetch,
 * while the email action saves the quotation PDF to the cache directory and hands it to the view.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.ApiCallback.ResponseListener;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.invoice.WorkflowStage;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.model.product.UomPrice;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringResultCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.ProductDetailsPostRequestBody;
import com.garrilia.products.sp.webservice.quotation.ApproveQuotationDetailsRequestBody;
import com.garrilia.products.sp.webservice.quotation.QuotationDetailsRequestBody;
import com.garrilia.products.sp.webservice.quotation.SubmitQuotationDetailsRequestBody;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The fields are shared by all asynchronous callbacks. The submit, approve, email and share
 * actions read quotation without a null check, so they need a completed fetch that parsed a
 * header.
 */
public class QuotationDetailsPresenter2 extends BasePresenter<QuotationDetailsView> implements QuotationDetailsPresenter {

    /**
     * Holds product details in the order the responses arrived, not in line order. It is cleared
     * at the start of each product fan-out, and findMatchingProduct maps entries back to lines by
     * item code, UOM and grade.
     */
    private ArrayList<SalesItem> products = new ArrayList<>();
    /**
     * Replaced by every header response, and set to null when the parser finds no header in it.
     */
    private QuotationHeader quotation;
    /**
     * Workflow stages parsed from the same header response; refreshView applies them only when the
     * list is non-empty.
     */
    private ArrayList<WorkflowStage> promotions = new ArrayList<>();
    /**
     * Built from the header's customer name and code, and serialized by shareCustomerInfo.
     */
    private CustomerAccount customerInfo;

    /**
     * Holds only the most recent delayed fetch; each schedule call overwrites it.
     */
    private DelayedRunner pendingTask;
    /**
     * The last PDF written. It is deleted before a new one is saved, and sendEmail reads it to
     * build the content URI, so it must be set before sharing.
     */
    private File pdfFile;
    // number of product detail requests that have returned
    private int loadedCount;


    /**
     * Posts an approval for the current quotation's system id with the session user and group ids.
     * When the response arrives, it shows a toast and schedules a full refetch with products so
     * the view shows the new status.
     */
    private void approveQuotation() {
        ApiCallback responseCallback = new ApiCallback(new ResponseListener() {

            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_approve_quotation);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_approve_quotation));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                view.showToast(view.getContext().getString(R.string.quotation_approved_successfully));
                scheduleQuotationFetch(String.valueOf(quotation.getSysId()), false, true);
            }

        }, view);
        ApproveQuotationDetailsRequestBody requestBody = new ApproveQuotationDetailsRequestBody();

        requestBody.setQuotationSysId(quotation.getSysId());
        requestBody.setUserId(getSession().getUserId());
        requestBody.setGroupId(getSession().getUserGroupId());

        String urlSuffix = getStringResource("v4/quotation/ApproveQuotation");

        getApi().postRequestWithAuth(getAuthHeader(), urlSuffix, requestBody).enqueue(responseCallback);
    }

    /**
     * Resets the counter and product list, then fires one details request per line. The requests
     * are asynchronous, so counting happens in their callbacks, and finishIfAllProductsReturned
     * refreshes once the last one has come back.
     */
    private void fetchProductDetails() {
        view.showContent();
        loadedCount =0;
        products.clear();

        final ArrayList<InvoiceLineItem> items = quotation.getQuotationItems();

        for (final InvoiceLineItem item : items) {

            // A minimal item carrying only the keys the details request needs.
            SalesItem cartItem = buildProductFromLine(item);
            fetchItemDetails(cartItem, new StringResultCallback() {
                @Override
                public void onResult(String response) {
                    // Details are applied before the completion check, so the last product is
                    // already in the list when the view refreshes.
                    applyProductDetails(response, item);


                    finishIfAllProductsReturned();
                }
            });
        }

        // loadedCount was just reset to 0, so for an empty line list 0 >= 0 holds. This branch
        // then only shows progress, because no callback exists to reach
        // finishIfAllProductsReturned.
        if (loadedCount >= items.size()) {
            view.showProgress();
        }

    }

    /**
     * Called after each counted response. With 3 lines, the third arrival makes the count 3 >= 3,
     * which recalculates the line values and refreshes the view. The null guard covers a later
     * header response that left quotation null.
     */
    private void finishIfAllProductsReturned() {
        if (quotation != null && loadedCount >= quotation.getQuotationItems().size()) {
            view.showProgress();
            recalculateLineTotals(quotation);
            refreshView();
        }
    }

    /**
     * Builds the request from the item's code, grade and UOM, the session's price list, company
     * and region, and the quotation's currency and location.
     */
    private void fetchItemDetails(final SalesItem adapterItem, final StringResultCallback callback) {
        view.showContent();
        ApiCallback responseCallback = new ApiCallback(new ResponseListener() {

            @Override
            public void onError(String message) {
                // An error counts the item as returned but never calls the result callback. A lost
                // connection is counted the same way.
                loadedCount++;
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_quotation_not_found);
                }
                view.showWarningAndReset(message);
                finishIfAllProductsReturned();
            }

            @Override
            public void onNoConnection() {
                loadedCount++;
                view.showWarningAndReset(view.getContext().getString(R.string.alert_quotation_not_found));
                finishIfAllProductsReturned();
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // Counted before the callback runs, so the callback's own completion check sees
                // this response.
                loadedCount++;
                if (callback != null) {
                    callback.onResult(response);
                }
            }

        }, view);

        String path = getStringResource("v4/products/GetItemDetailsWithPriceList");
        ProductDetailsPostRequestBody requestBody = new ProductDetailsPostRequestBody();

        requestBody.setItemCode(adapterItem.getItemCode());
        requestBody.setPriceListCode(getSession().getPriceListCode());
        requestBody.setGrade(adapterItem.getGrade1());
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setRegionCode(getSession().getCompanyRegion());

        // The price-list company code falls back to the login company when the session has none.
        String plCompCode = getSession().getPlCompCode();
        if (StringUtils.isEmpty(plCompCode)) {
            plCompCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());
        }

        requestBody.setPlCompCode(plCompCode);
        requestBody.setCurrencyCode(quotation.getCurrCode());
        requestBody.setLocationCode(quotation.getLocnCode());
        requestBody.setUOMCode(adapterItem.getUomCode());

        getApi().postRequestWithAuth(getAuthHeader(), path, requestBody).enqueue(responseCallback);


    }

    /**
     * Wraps the fetch in a DelayedRunner that fires after 200 ms, passing the arguments through
     * unchanged. byQuotNo selects the endpoint, and fetchProducts decides whether line details are
     * fetched before the refresh.
     */
    private void scheduleQuotationFetch(final String quotationNo, final boolean byQuotNo, final boolean fetchProducts) {
        pendingTask = new DelayedRunner(view, new DelayedRunner.TimeoutCallback() {
            @Override
            public void onTimeout() {
                fetchQuotationDetails(quotationNo, byQuotNo, fetchProducts);
            }
        });
        pendingTask.runDelayed(200L);
    }

    /**
     * Posts the header request, using the quotation number in the header-number field for either
     * endpoint.
     */
    private void fetchQuotationDetails(String quotationNo, boolean byQuotNo, final boolean fetchProducts) {
        view.showContent();
        ApiCallback responseCallback = new ApiCallback(new ResponseListener() {


            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_quotation_not_found);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_quotation_not_found));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // The header and the workflow stages are both read from the same response body.
                quotation = ApiResponseParser.parseGetInvoicesBasedonRefNo(response);
                promotions = ApiResponseParser.parsePermissionList(response);

                if (quotation != null) {
                    loadCustomerInfo(quotation);
                    // Without product fetching, recalculateLineTotals changes only lines whose
                    // productDetail the parser has set. refreshView then matches lines against the
                    // products list left over from earlier fetches.
                    if (fetchProducts) {
                        fetchProductDetails();
                    } else {
                        recalculateLineTotals(quotation);

                        // display
                        refreshView();

                    }
                }
                else {
                    // When no header parses, the server's message is shown, or the not-found text
                    // if there is none, and the view is put in its empty state.
                    String message = ApiResponseParser.parseMessage(response);
                    if (StringUtils.isEmpty(message)) {
                        message = view.getContext().getString(R.string.alert_quotation_not_found);
                    }
                    view.showWarningAndReset(message);
                    view.setEmptyState(false);
                }
            }

        }, view);

        String path = getStringResource("v4/quotation/GetQuotationDetails");

        if (byQuotNo) {
            path = getStringResource("v4/quotation/GetQuotationDetailsByQuotNo");
        }

        QuotationDetailsRequestBody requestBody = new QuotationDetailsRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        // The same transaction code is sent by the email and submit requests.
        requestBody.setTransactionCode("CRQUOT");
        requestBody.setUserName(getSession().getUserId());
        requestBody.setQuotationHeaderNumber(quotationNo);
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        getApi().postRequestWithAuth(getAuthHeader(), path, requestBody).enqueue(responseCallback);
    }

    /**
     * Requests the quotation document by system id and passes the response body to saveAndOpenPdf.
     */
    private void emailQuotation() {
        ApiCallback responseCallback = new ApiCallback(new ResponseListener() {

            @Override
            public void onError(String message) {
                // Every branch here calls setLoading(true), pairing with the setLoading(false) in
                // refreshDetails.
                view.setLoading(true);
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_message_unable_to_download_quotation_document);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.setLoading(true);
                view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_quotation_document));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                view.setLoading(true);
                saveAndOpenPdf(response);
            }


        }, view);

        String path = getStringResource("v4/quotation/EmailQuotation");

        QuotationDetailsRequestBody requestBody = new QuotationDetailsRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setTransactionCode("CRQUOT");
        requestBody.setUserName(getSession().getUserId());
        requestBody.setQuotationHeaderNumber(String.valueOf(quotation.getSysId()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        getApi().postRequestWithAuth(getAuthHeader(), path, requestBody).enqueue(responseCallback);


    }

    /**
     * Multiplies the unit quantity by the rate. For example, quantity 2 with 6 loose on a
     * 12-per-unit UOM gives 2.5 units, and at rate 40 the result is 100.
     */
    private double calculateLineTotal(SalesItem adapterItem, InvoiceLineItem line) {
        double lineAmount = calculateLineAmount(line, adapterItem);

        return lineAmount * line.getRate();
    }

    private double calculateLineAmount(InvoiceLineItem line, SalesItem adapterItem) {
        double lineAmount = line.getQuantity();
        UomPrice uomPrice = adapterItem.findSelectedUom();
        if (uomPrice != null) {
            // The float cast makes the division floating point, so 6 loose on a 12-per-unit UOM
            // adds 0.5 rather than 0. Without a selected UOM, the loose quantity is ignored.
            lineAmount += (float) line.getQuantityLs() / uomPrice.getLooseQty();
        }

        return lineAmount;
    }

    /**
     * Returns the first product whose item code, UOM and grade all equal the line's, or null when
     * nothing matches. If several products share those keys, the first always wins.
     */
    private SalesItem findMatchingProduct(final InvoiceLineItem line) {

        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                SalesItem adapterItem = products.get(i);
                if (adapterItem.getItemCode().equals(line.getItemCode())
                        && adapterItem.getUomCode().equals(line.getUomCode())
                        && adapterItem.getGrade1().equals(line.getGradeCode1())) {
                    return adapterItem;
                }

            }
        }
        return null;
    }

    /**
     * Redraws the header and total, then applies status and workflow flags. The flags are applied
     * last so they act on the freshly drawn header.
     */
    private void refreshView() {
        view.showQuotationHeader(quotation, products);
        updateTotal();
        updateStatusFlags(quotation);

        if(promotions!=null && promotions.size() > 0) {
            applyPromotionFlags(promotions, quotation);
        }


    }

    /**
     * For each stage, compares its code to the configured permission codes and the header's status
     * pair. Submit permission with a saved status (or a push-back saved submit status) shows
     * submit. Approve permission with submitted statuses makes the view editable, and amend
     * permission with approved statuses sets refreshing. This method only turns flags on.
     */
    private void applyPromotionFlags(ArrayList<WorkflowStage> workflows, final QuotationHeader header) {

        if ((workflows == null) || (header == null)) {
            return;
        }

        Integer apprStatus = header.getApprStatus();
        Integer submitStatus = header.getSubmitStatus();
        Integer postStatus = header.getPostStatus();


        for (WorkflowStage workflow : workflows) {

            if (ServerConfig.getSubmittedPermissionCode().equals(workflow.getStageCode())) {
                if (apprStatus == ServerConfig.getInvoiceApprStatusForSaved()) {
                    if (submitStatus == ServerConfig.getInvoiceSubmitStatusForSaved() || submitStatus == ServerConfig.getInvoiceSubmitStatusForPushBackSaved()) {
                        view.setSubmitVisible(true);
                    }
                }
            }

            if (ServerConfig.getApprovedPermissionCode().equals(workflow.getStageCode())) {
                if (apprStatus == ServerConfig.getInvoiceApprStatusForSubmitted() && submitStatus == ServerConfig.getInvoiceSubmitStatusForSubmitted()) {
                    view.setEditable(true);
                }
            }

            if (ServerConfig.getAmendPermissionCode().equals(workflow.getStageCode())) {
                if (apprStatus == ServerConfig.getInvoiceApprStatusForApproved() && submitStatus == ServerConfig.getInvoiceSubmitStatusForApproved()) {
                    view.setRefreshing(true);
                }
            }

        }
    }

    /**
     * Shares directly when the customer has an email. Otherwise it shows an alert, and pressing OK
     * shares with an empty recipient.
     */
    private void promptEmailAndSend() {
        final String email = quotation.getCustEmail();
        if (!StringUtils.isEmpty(email)) {
            sendEmail(email);
        } else {
            final Context context = view.getContext();
            DialogUtils.showAlertDialog(context, R.style.AlertDialog_Theme,
                    context.getString(R.string.alert), context.getString(R.string.alert_message_soa_invalid_email_address), R.string.ok,
                    true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int arg1) {
                            sendEmail("");
                        }

                    });
        }
    }

    private void loadCustomerInfo(QuotationHeader quotation) {
        customerInfo = new CustomerAccount();
        customerInfo.setName(quotation.getCustName());
        customerInfo.setCustCode(quotation.getCustCode());
    }

    /**
     * Sets currency and price list along with the line's keys, because fetchItemDetails and the
     * request read them from this item.
     */
    private SalesItem buildProductFromLine(InvoiceLineItem line) {
        SalesItem cartItem = new SalesItem();
        cartItem.setItemCode(line.getItemCode());
        cartItem.setPlCode(getSession().getPriceListCode());
        cartItem.setGrade1(line.getGradeCode1());
        cartItem.setQuantityWithGrades(line.getQuantityGradeList());
        cartItem.setCurrencyCode(quotation.getCurrCode());
        cartItem.setUomCode(line.getUomCode());

        return cartItem;
    }

    private void saveAndOpenPdf(String response) {

        // The response's data string is Base64-decoded, and an empty result takes the warning
        // branch below.
        final byte[] pdf = Base64.decode(ApiResponseParser.parseDataString(response), Base64.DEFAULT);

        if (pdf.length > 0) {
            OutputStream outputStream = null;

            try {
                // Names the file as the customer code, then _QUOTATION_, then the current date,
                // with a .pdf extension, so the same customer on the same day reuses one name.
                String file_name = quotation.getCustCode() + "_QUOTATION_" + DateUtils.getCurrentDate() + ".pdf";

                // delete first the existing file
                if (pdfFile != null) {
                    pdfFile.delete();
                }

                // Saved in the app's cache directory; sendEmail later builds a content URI for
                // this file.
                pdfFile = new File(view.getContext().getCacheDir() + File.separator + file_name);


                outputStream = new FileOutputStream(pdfFile);
                outputStream.write(pdf);
                outputStream.flush();

                // Prompting happens only after the write and flush succeed. An exception skips it
                // and is only printed, leaving the loading flag already set.
                promptEmailAndSend();


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {

            view.setLoading(true);
            view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_quotation_document));
        }
    }

    /**
     * Parses the item, its UOM prices and its grades from one response. If either list is missing
     * or empty, it shows a toast and returns false. The item is then neither added to products nor
     * attached to the line, so that line's value is not recalculated.
     */
    private boolean applyProductDetails(String response, InvoiceLineItem line) {
        SalesItem cartItem = ApiResponseParser.parseProductDetails(response);
        ArrayList<UomPrice> priceUoms = ApiResponseParser.parseLooseStockUomDetailsList(response);
        cartItem.setUoms(priceUoms);
        cartItem.setGradeList(getSession().getGradeList());

        ArrayList<String> grades = ApiResponseParser.parseLooseStockUomsList(response);
        cartItem.setSelectedGrades(grades);

        if (priceUoms == null || priceUoms.size() == 0 || grades == null || grades.size() == 0) {
            view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_product_details));
            return false;
        }

        cartItem.setQuantityWithGrades(line.getQuantityGradeList());
        cartItem.setPrimaryAmount(ApiResponseParser.parseLooseQuantityValue(response));
        cartItem.setSecondaryAmount(ApiResponseParser.parseLooseQuantity(response));
        cartItem.setRemark(ApiResponseParser.parseLooseStockSize(response));

        // The selected UOM's price string becomes the item's threshold when a UOM is selected.
        UomPrice uom = cartItem.findSelectedUom();
        if (uom != null) {
            cartItem.setThreshold(StringUtils.toDouble(uom.getPrice()));
        }

        // The line's unit and loose quantities are set before both compute calls, which use them.
        cartItem.setSecondaryFirst(line.getQuantity());
        cartItem.setSecondarySecond(line.getQuantityLs());
        cartItem.computeBaseResult();
        cartItem.computeLooseResult();
        line.setProductDetail(cartItem);

        products.add(cartItem);

        return true;
    }

    /**
     * Stores an empty string when no customer is loaded, replacing any earlier saved value.
     */
    private void shareCustomerInfo() {
        String customerInfoJson = "";
        Gson gson = new Gson();
        if (customerInfo != null) {
            customerInfoJson = gson.toJson(customerInfo);
        }
        SessionManager.saveCustomerDetails(view.getContext(), customerInfoJson);
    }

    private void shareProducts() {
        String productsJson = "";
        Gson gson = new Gson();
        if (products != null) {
            productsJson = gson.toJson(products);
        }
        SessionManager.saveSavedCartList(view.getContext(), productsJson);
    }

    /**
     * Marks the live header and every line as selected before serializing, so the change also
     * stays on the in-memory quotation.
     */
    private void shareQuotation() {
        String quotationJson = "";
        Gson gson = new Gson();
        if (quotation != null) {
            quotation.setSelected(true);
            if (quotation.getQuotationItems() != null) {
                for (int c = 0; c < quotation.getQuotationItems().size(); c++) {
                    quotation.getQuotationItems().get(c).setSelected(true);
                }
            }
            quotationJson = gson.toJson(quotation);
        }
        SessionManager.saveSavedInvoiceDetails(view.getContext(), quotationJson);
    }

    private void sendEmail(String email) {
        Context context = view.getContext();
        // The provider authority is the application package name followed by ".provider".
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
        // The subject joins the current date, customer name and creator id.
        view.shareFile(new String[]{email}, "Quotation on " + DateUtils.getCurrentDate() + "-" + quotation.getCustName() + " " + quotation.getCrUid(), uri);
    }


    /**
     * Posts the submission with the quotation's system id and document number plus the session's
     * company, location, division, user and group. When the response arrives, it refetches with
     * products.
     */
    private void submitQuotation2() {
        ApiCallback responseCallback = new ApiCallback(new ResponseListener() {

            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_submit_quotation);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_submit_quotation));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                view.showToast(view.getContext().getString(R.string.quotation_submitted_successfully));
                scheduleQuotationFetch(String.valueOf(quotation.getSysId()), false, true);
            }

        }, view);
        SubmitQuotationDetailsRequestBody requestBody = new SubmitQuotationDetailsRequestBody();

        requestBody.setQuotationSysId(quotation.getSysId());
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setDivisionCode(getSession().getDivisionCode());
        requestBody.setTransactionCode("CRQUOT");
        requestBody.setUserId(getSession().getUserId());
        requestBody.setGroupId(getSession().getUserGroupId());
        requestBody.setQuotationNo(quotation.getDocNo());

        String urlSuffix = getStringResource("v4/quotation/SubmitQuotation");
        getApi().postRequestWithAuth(getAuthHeader(), urlSuffix, requestBody).enqueue(responseCallback);
    }

    /**
     * Sets the loading flag only when both statuses equal their approved values; other statuses
     * leave it unchanged.
     */
    private void updateStatusFlags(QuotationHeader quotation) {
        Integer apprStatus = quotation.getApprStatus();
        Integer submitStatus = quotation.getSubmitStatus();

        if (apprStatus == ServerConfig.getInvoiceApprStatusForApproved() && submitStatus == ServerConfig.getInvoiceSubmitStatusForApproved()) {
            view.setLoading(true);
        }
    }

    /**
     * Lines without attached product details keep their previous line value.
     */
    private void recalculateLineTotals(QuotationHeader quotation) {
        for (final InvoiceLineItem line : quotation.getQuotationItems()) {
            SalesItem adapterItem = line.getProductDetail();
            if (adapterItem != null) {
                line.setLineValue(calculateLineTotal(adapterItem, line));
            }
        }
    }

    /**
     * Sums the unit quantity of each line that has a matching product and shows it to three
     * decimals. For example, lines of 2.5 and 1 units display "3.500", and unmatched lines add
     * nothing.
     */
    private void updateTotal() {
        double total = 0;
        ArrayList<InvoiceLineItem> quotationItemList = quotation.getQuotationItems();
        if (quotationItemList != null && quotationItemList.size() > 0) {
            for (int i = 0; i < quotationItemList.size(); i++) {
                InvoiceLineItem line = quotationItemList.get(i);
                SalesItem adapterItem = findMatchingProduct(line);
                if (adapterItem != null) {
                    total += calculateLineAmount(line, adapterItem);
                }
            }
        }
        view.showMessage(String.format("%1$.3f", total));
    }

    /**
     * Saves the quotation, products and customer to the session store as JSON before showing the
     * products.
     */
    @Override
    public void loadDetails() {

        view.showContent();
        view.setRefreshing(false);
        shareQuotation();
        shareProducts();
        shareCustomerInfo();

        ((QuotationDetailsView)view).showProducts(products);
    }

    /**
     * Clears the loading flag before the document request; every response branch sets it back.
     */
    @Override
    public void refreshDetails() {

        view.showContent();
        view.setLoading(false);
        emailQuotation();

    }

    /**
     * Hides submit before posting. After a successful refetch, applyPromotionFlags can show it
     * again.
     */
    @Override
    public void submitQuotation() {

        view.showContent();
        view.setSubmitVisible(false);
        submitQuotation2();

    }

    @Override
    public void loadProducts(String quotationNo, boolean byQuotNo) {
        scheduleQuotationFetch(quotationNo, byQuotNo, true);
    }

    /**
     * Disables editing and then posts the approval request.
     */
    @Override
    public void deleteQuotation() {
        view.showContent();
        view.setEditable(false);
        approveQuotation();
    }

    /**
     * Returns the session's currency decimal count.
     */
    @Override
    public int getSelectedTab() {
        return getSession().getCurrencyDecimal();
    }

    /**
     * Shows summaries of the current lines, then selects the tab from getSelectedTab.
     */
    @Override
    public void onShare() {
        ((QuotationDetailsView)view).showSummaries(quotation.getQuotationItems());
        view.showTab(getSelectedTab());

    }

}
