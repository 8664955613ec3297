/*
 * View contract driven by the fragment presenter: spinner options with a selected index, item
 * pages with a more flag and reset, list visibility, search error dialogs and opening one receipt.
 */
package com.garrilia.products.sp.ui.collection.list;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model2.CustomerReceipt;

import java.util.ArrayList;

interface CollectionListFragmentView extends BaseView {
    void setPaymentOptions(ArrayList<String> payments, int selection);
    void setStatusOptions(ArrayList<String> statuses, int selection);
    void showItems(ArrayList<CustomerReceipt> items, boolean hasMore, boolean reset);
    void showList(boolean show);
    void showSearchLengthError();
    void showSearchInvalidError();
    void openDetails(Long documentNumber, Long receiptNumber, String collectionType);
}
