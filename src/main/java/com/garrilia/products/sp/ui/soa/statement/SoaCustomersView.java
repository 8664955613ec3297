/*
 * Screen operations the presenter drives: showing or hiding the customer list, supplying it,
 * turning the load-more row on or off, and updating one row's amounts and loading indicator by
 * adapter position.
 */
package com.garrilia.products.sp.ui.soa.statement;

import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.base.BaseView;

import java.util.List;

interface SoaCustomersView extends BaseView {

    void setListVisible(boolean isVisible);

    void showCustomers(List<CustomerAccount> customers);

    void setHasMore(Boolean hasMore);

    void updateCustomer(int customerPosition, CustomerAccount customer);

    void setAmountLayoutVisible(int customerPosition, boolean visible);

    void setLoadingVisible(int customerPosition, boolean visible);
}
