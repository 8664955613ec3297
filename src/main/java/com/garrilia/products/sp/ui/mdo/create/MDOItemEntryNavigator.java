/*
 * Callbacks that the entry pages use to reach their host screen: they store the chosen reference
 * and line items, move between the two pages, start a draft save or submit, and open item
 * selection for a reference document.
 */
package com.garrilia.products.sp.ui.mdo.create;

import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.DispatchItem;

import java.util.ArrayList;

public interface MDOItemEntryNavigator {

    void setSelectedReference(DispatchHeader dispatchHeader, int savedItemIndex);

    void saveAsDraft();

    void submitEntries();

    void setItems(ArrayList<DispatchItem> selectedItems);

    void showFirstPage();

    void showSecondPage();

    void showErrorMessage(TxnParam param);

    void setSelectedItems(ArrayList<DispatchItem> lineItems, int position);

    void openItemSelection(DocumentHeader documentHeader, String selectedDocType);
}
