/*
 * Callbacks the list presenter uses beyond BaseView: handing over the accumulated quotations and
 * showing or hiding the list.
 */
package com.garrilia.products.sp.ui.sales_quotation.list;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.invoice.QuotationHeader;

import java.util.ArrayList;

interface QuotationListView extends BaseView {

    void showQuotations(ArrayList<QuotationHeader> quotations);

    void setListVisible(boolean visible);
}
