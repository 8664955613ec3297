/*
 * Calls the create-quotation presenter makes on its activity: setting amend mode, showing the
 * discard dialog or the product fragment, opening the product screens, passing a customer to the
 * fragment, and supplying a suggestions adapter that takes effect after refreshOptionsMenu.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.invoice.QuotationHeader;

import java.util.ArrayList;

interface CreateQuotationView extends BaseView {
    void setAmendMode(boolean amendMode);

    void showDiscardDialog();

    void closeScreen();

    void openProductPicker(ArrayList<SalesItem> productList);

    void showProductFragment(QuotationHeader header, ArrayList<SalesItem> productList, CustomerAccount customer);

    void openProductsScreen();

    void addProductItem(CustomerAccount customer);

    void refreshOptionsMenu();

    void setSuggestionsAdapter(androidx.cursoradapter.widget.SimpleCursorAdapter cursorAdapter);
}
