/*
 * Inputs the create-quotation activity sends to its presenter: the starting product list, back and
 * up navigation, customer search text and picks, discard confirmation and add-product clicks.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;

interface CreateQuotationPresenter extends Presenter<CreateQuotationView> {
    void onNavigateUp();

    void loadProducts(ArrayList<SalesItem> productList);

    void onBack();

    void onSearchQueryChanged(String newText);

    void onSuggestionSelected(String customer, int position);

    void onDiscardConfirmed();

    void onAddProductClicked();
}
