/*
 * Operations the presenter uses to drive the cart screen: building and refreshing the list,
 * updating one row's price, quantity range, UOM options and spinner selections by position, gating
 * spinner callbacks, enabling proceed, and opening the product picker.
 */
package com.garrilia.products.sp.ui.cart;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model.product.SalesItem;

import java.util.ArrayList;
import java.util.List;

interface CartView extends BaseView
{
    void setUomSelection(int position, String uom, int selection);
    void setItemSpinnersActive(int position, boolean active);
    void setGradeSelection(int position, String grade, int selection);
    void setAvailableQuantity(int position, int min, int max);
    void markSpinnerReady(int position, boolean ready);

    void showCartList(List<SalesItem> cartItems);
    void refreshItems(ArrayList<SalesItem> items);
    void setPrice(int position, String price);
    void showUomOptions(int position, ArrayList<String> uomList, String selectedUom);
    void setProceedEnabled(boolean enabled);
    void openProductPicker();
}
