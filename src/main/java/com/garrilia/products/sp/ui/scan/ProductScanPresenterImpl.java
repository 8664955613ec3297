/*
 * Drives product lookup by scanned code. fetchProduct builds a request from the code plus company,
 * location, region, transaction and price list values taken from the session, and posts it with
 * the auth header. The listener handles each outcome: errors and lost connections show a message
 * and reset the scanner, and an unauthorized reply logs out. A body passed to onSessionError is
 * parsed by handleResponse into either a scan result for the view or an error.
 */
package com.garrilia.products.sp.ui.scan;

import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.ProductScanRequestBody;
import com.garrilia.products.sp.webservice.scan.ProductScanResponse;

public class ProductScanPresenterImpl extends BasePresenter<ProductScanView> implements ProductScanPresenter {


    @Override
    public void showScannedCode(String code) {
        view.showScannedCode(code);
    }

    @Override
    public void fetchProduct(String productScanRequestParam) {
        view.showContent();
        // Every branch of this listener calls showProgress before handling its own case.
        ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                view.showProgress();
                view.showError(message);
                view.resetScanner();
            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                view.showError(view.getContext().getString(R.string.alert_unable_to_retrieve_product_info));
                view.resetScanner();
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String responseBody) {
                view.showProgress();
                Log.i("Response", responseBody);
                // The raw body is logged and then parsed; this is the only path in this class that
                // can pass a scan result to the view.
                handleResponse(responseBody);
            }
        }, view);

        String url = getStringResource("v4/products/GetDiscoutnInformation");

        ProductScanRequestBody productScanRequestBody = new ProductScanRequestBody();
        String plCompCode = getSession().getPlCompCode();
        // Fall back to the company selected on login when no price list company is set
        if (StringUtils.isEmpty(plCompCode)) {
            plCompCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());
        }
        productScanRequestBody.setItemCode(productScanRequestParam);
        // The company code comes from the login selection even when plCompCode came from the
        // session.
        productScanRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        productScanRequestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        productScanRequestBody.setRegionCode(getSession().getCompanyRegion());
        productScanRequestBody.setTransactionCode(getSession().getTxnCode());
        productScanRequestBody.setPlCompCode(plCompCode);
        productScanRequestBody.setPriceListCode(getSession().getPriceListCode());

        // The call is enqueued with apiCallback, whose listener handles the reply.
        getApi().postRequestWithAuth(getAuthHeader(), url, productScanRequestBody).enqueue(apiCallback);
    }

    /**
     * A parsed response that has a scan result is shown, and a parsed response without one shows
     * its own message. A null parse shows the generic retrieval error. Both error cases reset the
     * scanner.
     */
    private void handleResponse(String responseBody) {
        ProductScanResponse productScanResponse = ApiResponseParser.parseProductScanResponse(responseBody);

        if (productScanResponse != null) {
            if (productScanResponse.getScanResult() != null) {
                view.showScanResult(productScanResponse.getScanResult());
            } else {
                view.showError(productScanResponse.getMessage());
                view.resetScanner();
            }
        } else {
            view.showError(view.getContext().getString(R.string.alert_unable_to_retrieve_product_info));
            view.resetScanner();
        }
    }

}
