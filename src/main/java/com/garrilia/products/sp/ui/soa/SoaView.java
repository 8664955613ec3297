/*
 * Screen operations the presenter drives: filter the list, go home and show the list.
 */
package com.garrilia.products.sp.ui.soa;

import com.garrilia.products.sp.base.BaseView;

interface SoaView extends BaseView {

    void filterCustomers(String searchTerm);

    void navigateHome();

    void showCustomerList();

}
