/*
 * View callbacks for the quotation list screen: show the list fragment or go home.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import com.garrilia.products.sp.base.BaseView;

interface QuotationView extends BaseView {
    void showQuotationList();

    void navigateHome();
}
