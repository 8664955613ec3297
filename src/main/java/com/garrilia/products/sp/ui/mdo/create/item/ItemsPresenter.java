/*
 * Loads the lines of a reference document into items and keeps the select-all box in step with
 * each line's enabled flag. On confirmation it turns the enabled lines into DispatchItems saved in
 * the session and closes the screen. items is the single list shared with the fragment's adapter,
 * so every change is made in place and followed by showItems. selectedItems is rebuilt on each
 * confirmation and emptied when everything is unchecked.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.StockItem;
import com.garrilia.products.sp.model3.StockItemListResponse;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.mdo.ItemsRequestBody;

import java.util.ArrayList;

public class ItemsPresenter extends BasePresenter<ItemsView> implements ItemSelectionActivityView {

    ArrayList<DispatchLine> items = new ArrayList<>();
    ArrayList<DispatchItem> selectedItems = new ArrayList<>();

    @Override
    public boolean isEditable() {
        // True only when nothing was loaded, which lets the back action close without asking.
        return items == null || items.isEmpty();
    }

    @Override
    public void clearCart() {
        // Rebuilt from scratch, so repeated confirms never duplicate entries. Example: lines [A
        // stock item, enabled; B disabled; C dispatch item, enabled] give [DispatchItem of A at
        // position 0, C]. With no enabled line the error dialog shows and the screen stays open;
        // with items empty nothing happens.
        selectedItems = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isEnabled()) {
                    // Stock lines are wrapped with the login company and their index; any other
                    // line is cast straight to DispatchItem, so every line must be one of these
                    // two types.
                    if (items.get(i) instanceof StockItem) {
                        DispatchItem item = new DispatchItem((StockItem) items.get(i), SessionManager.getSelectedCompanyOnLogin(view.getContext()));
                        item.setPosition(i);
                        selectedItems.add(item);
                    } else {
                        selectedItems.add((DispatchItem) items.get(i));
                    }
                }
            }
            if (selectedItems.isEmpty()) {
                view.showErrorDialog(view.getContext().getString(R.string.mdo_item_list_empty));
            } else {
                // The changed flag and the saved items are both written before close finishes the
                // activity.
                SessionManager.setReferenceTypeChanged(view.getContext(), true);
                SessionManager.saveRefDocItems(view.getContext(), selectedItems);
                view.close();
            }
        }
    }

    @Override
    public void setCartItemState(boolean isChecked, int position) {
        // Unchecking any row clears select-all. Checking ticks it only if every line, including
        // the one at position, already reports enabled. For example, with three lines where two
        // were enabled and the third is now checked, all three pass and the box is ticked.
        if (!isChecked) {
            view.setSelectAllChecked(false);
        }
        if(isChecked) {
            boolean isSelectAll = true;
            for (DispatchLine line : items) {
                if (!line.isEnabled()) {
                    isSelectAll = false;
                    break;
                }
            }
            if(isSelectAll) {
                view.setSelectAllChecked(true);
            }
        }
    }

    @Override
    public void showItemFragment(DocumentHeader documentHeader, String selectedReferenceType) {
        // The list stays hidden and the buttons disabled until a response arrives; onSessionError
        // re-enables them on both of its paths, and the error paths close through the warning.
        view.setContentVisible(false);
        view.setButtonsEnabled(false);
        view.showContent();
        ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                view.showProgress();
                if (StringUtils.isNullOrEmpty(error)) {
                    // A null or empty error falls back to the generic fetch error text.
                    error = view.getContext().getString(R.string.mdo_item_fetch_error);
                }
                view.showWarningAndReset(error);
            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_item_fetch_error));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String errorMessage) {
                view.showProgress();
                // The list is parsed from this callback's string argument. Non-empty data is
                // appended to items and shown. Otherwise the empty message replaces the list and
                // done is hidden, and items stays empty, so isEditable stays true.
                StockItemListResponse responses = ApiResponseParser.parseStockItemListResponse(errorMessage);
                if(responses!= null && !responses.data.isEmpty()) {
                    view.setContentVisible(true);
                    view.setButtonsEnabled(true);
                    items.addAll(responses.data);
                    view.showItems(items);
                } else {
                    view.setButtonsEnabled(true);
                    view.setEmptyState(true);
                    view.showEmptyMessage(view.getContext().getString(R.string.mdo_no_item_available));
                    view.hideDoneButton();
                }
                Log.i("Presenter", "#### On Response Received");
            }
        }, view);
        ItemsRequestBody itemsRequestBody = new ItemsRequestBody();
        // Fixed transaction code for this flow; the document supplies its own transaction code and
        // its number, turned into text.
        itemsRequestBody.setTransactionCode("MDO");
        itemsRequestBody.setDocumentTransactionCode(documentHeader.getTransactionCode());
        itemsRequestBody.setReferenceDocumentNo(documentHeader.getNumber()+"");
        itemsRequestBody.setTransactionType(selectedReferenceType);
            // Asks for one page of up to 1000 lines with no search filter, so only the first 1000
            // lines of a document are requested.
            itemsRequestBody.setPageNo(1);
            itemsRequestBody.setSearchString("");
            itemsRequestBody.setPageSize(1000);
        String endPoint = getStringResource("v4/ManualDeliveryOrder/GetItems");
        getApi().postRequestWithAuth(getAuthHeader(), endPoint, itemsRequestBody).enqueue(apiCallback);
    }

    @Override
    public void finishWithResult() {
    }

    @Override
    public void setLoading(boolean isChecked) {
        // Driven by the select-all box: every line takes the new state, and unchecking also drops
        // any collected selection before the list is redrawn.
        for(DispatchLine line: items) {
            line.setEnabled(isChecked);
        }
        if(!isChecked){
            selectedItems.clear();
        }
        view.showItems(items);
    }
}
