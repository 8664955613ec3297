/*
 * Declares the callbacks the details presenter uses to drive its screen. They show the header with
 * its products, product lists and summary lines, and toggle editing, submit, refresh and loading
 * states. They also switch tabs and share a file with recipients and a message.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface QuotationDetailsView extends BaseView {

    void showQuotationHeader(QuotationHeader header, ArrayList<SalesItem> products);
    void showProducts(ArrayList<SalesItem> products);
    void showSummaries(ArrayList<InvoiceLineItem> summaries);

    void setEditable(boolean enable);
    void setSubmitVisible(boolean visible);
    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);
    void showTab(int tabSelected);
    void shareFile(String[] recipients, String message, Uri uri);
    void showMessage(String message);
}
