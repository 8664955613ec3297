/*
 * Holds the working list of dispatch lines for the item step and drives ItemSelectionView. The
 * adapter displays items directly, so each change is followed by displayItems to notify it. Each
 * line's position is kept equal to its index, and replaceItem depends on that. The session's
 * transaction type decides how lines arrive: a null or DIRECT type allows manual adds, while any
 * other type loads the reference document's lines when the reference-changed flag is set.
 * submitItems turns stock lines into DispatchItems and routes all lines by code to setItems,
 * appendItems or showSelectedItems.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.StockItem;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class ItemSelectionPresenterImpl extends BasePresenter<ItemSelectionView> implements ItemSelectionPresenter {

    /**
     * Refreshed from the session in onAddItemRequested and loadItems. getTransactionType and the
     * fragment's empty-view click both need it to be non-null.
     */
    TxnParam transactionType;
    ArrayList<DispatchLine> items = new ArrayList<DispatchLine>();
    /**
     * Rebuilt from scratch on every submitItems call.
     */
    ArrayList<DispatchItem> selectedItems = new ArrayList<DispatchItem>();
    /**
     * With no reference document in the session, the empty view says the list is empty. Otherwise
     * it offers a tap to select items.
     */
    private void showEmptyHint() {
        if (SessionManager.getSelectedReferenceDocument(view.getContext()) == null) {
            view.showEmptyMessage(view.getContext().getString(R.string.mdo_document_item_list_empty));
        } else {
            view.showEmptyMessage(view.getContext().getString(R.string.mdo_click_to_select_item));
        }
    }

    /**
     * Empties both lists and switches the screen to the empty state with a count of zero.
     */
    private void clearItems() {
        items.clear();
        selectedItems.clear();
        view.showItemCount(items.size());
        view.showContent(false);
    }

    @Override
    public void loadDetails(MaterialDocHeader details) {
        if (details != null) {
            SessionManager.setReferenceTypeChanged(view.getContext(), false);
            int position = 0;
            if (details.getItemList() != null) {
                for (DispatchItem item : details.getItemList()) {
                    item.initEnabled(true);
                    item.setPosition(position);
                    items.add(item);
                    selectedItems.add(item);
                    position++;
                }
            }
            ((ItemSelectionView) view).displayItems(this.items);
            int items = this.items.size() > 0 ? this.items.size() : 0;
            view.showItemCount(items);
            if (this.items != null && this.items.size() > 0) {
                view.showContent(true);
            }else{
                view.showContent(false);
            }
        }
        // Called even when details is null, so the buttons are always connected.
        view.bindListeners();
    }

    @Override
    public void refreshItems() {
        ((ItemSelectionView) view).displayItems(this.items);
        view.showItemCount(this.items.size());
    }

    @Override
    public void replaceItem(DispatchItem mdoEntryItem) {
        // The item's position must still equal its index. For example, a line edited at index 2
        // comes back with position 2 and overwrites items[2].
        items.set(mdoEntryItem.getPosition(), mdoEntryItem);
        ((ItemSelectionView) view).displayItems(items);
        view.showItemCount(items.size());
    }

    @Override
    public void addItem(DispatchItem mdoEntryItem) {
        if (mdoEntryItem != null) {
            System.out.println("mdoEntryItem = " + mdoEntryItem.toString());
            // A new line gets the current size as its position; with 4 lines it gets 4, which is
            // its index once added.
            mdoEntryItem.setPosition(items.size());
            System.out.println("mdoEntryItem = " + mdoEntryItem.toString());
            items.add(mdoEntryItem);
            ((ItemSelectionView) view).displayItems(items);
            int count = items.size() > 0 ? items.size() : 0;
            view.showItemCount(count);
        }
        if (this.items != null && this.items.size() > 0) {
            view.showContent(true);
        }else{
            view.showContent(false);
        }
    }

    @Override
    public void onAddItemRequested() {
        transactionType = SessionManager.getSelectedTransactionType(view.getContext());
        if (transactionType != null) {
            view.openAddItem();
        } else {
            ((ItemSelectionView) view).showErrorDialog(view.getContext().getString(R.string.mdo_item_transaction_type_error));
        }
    }

    @Override
    public void loadItems() {
        ((ItemSelectionView) view).showEmptyMessage(view.getContext().getString(R.string.mdo_item_list_empty));

        // A null or DIRECT type clears the list only if the reference type changed, and shows the
        // add button. Any other type hides the add button. On a change it replaces the list with
        // the session's reference document lines; otherwise it redraws the list.
        transactionType = SessionManager.getSelectedTransactionType(view.getContext());
        boolean changed = SessionManager.isReferenceTypeChanged(view.getContext());
        if (transactionType == null || transactionType.getTxnType().equalsIgnoreCase("DIRECT")) {
            if (changed) {
                clearItems();
            }
            view.setAddItemVisible(true);
        } else {
            view.setAddItemVisible(false);
            showEmptyHint();
            if (changed) {
                items.clear();
                selectedItems.clear();
                this.replaceItems(SessionManager.getRefDocItems(view.getContext()));
            } else {
                ((ItemSelectionView) view).displayItems(items);
            }
            view.showItemCount(items.size());
        }
        // Cleared at the end so a change is applied on one resume only.
        SessionManager.setReferenceTypeChanged(view.getContext(), false);
    }

    @Override
    public boolean submitItems(int code) {
        // Stock lines become new DispatchItems for the logged-in company, with position i. All
        // other lines must already be DispatchItems.
        selectedItems = new ArrayList<DispatchItem>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {

                if (items.get(i) instanceof StockItem) {
                    StockItem item = (StockItem) items.get(i);
                    DispatchItem entryItem = new DispatchItem(item, SessionManager.getSelectedCompanyOnLogin(view.getContext()));
                    entryItem.setPosition(i);
                    selectedItems.add(entryItem);
                } else {
                    selectedItems.add((DispatchItem) items.get(i));
                }
            }
            // Code 1 sets the items, code 2 saves a draft and code 3 submits. Any other code
            // returns false without a dialog.
            switch (code) {
                case 1:
                    ((ItemSelectionView) view).setItems(selectedItems);
                    return true;
                case 2:
                    if (!selectedItems.isEmpty()) {
                        ((ItemSelectionView) view).appendItems(selectedItems);
                        return true;
                    }
                    break;
                case 3:
                    if (!selectedItems.isEmpty()) {
                        ((ItemSelectionView) view).showSelectedItems(selectedItems);
                        return true;
                    }
                    break;
                    default:
                        return false;
            }
            ((ItemSelectionView) view).showErrorDialog(view.getContext().getString(R.string.mdo_item_error));
            return false;
        } else {
            // With an empty list, every code except 1 shows the empty-list error. Code 1 returns
            // false silently.
            if (code != 1) {
                ((ItemSelectionView) view).showErrorDialog(view.getContext().getString(R.string.mdo_item_list_empty));
            }
        }
        return false;
    }

    public void replaceItems(ArrayList<DispatchLine> items) {
        ((ItemSelectionView) view).showEmptyMessage(view.getContext().getString(R.string.mdo_item_list_empty));
        // Refills the existing list object instead of assigning a new one, so the adapter keeps
        // seeing the list it was given.
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(items);
        ((ItemSelectionView) view).displayItems(this.items);
        if (this.items != null && this.items.size() > 0) {
            view.showContent(true);
            view.showItemCount(this.items.size());
        } else {
            view.showContent(false);
            // The empty hint is shown only for reference-based types; for direct entry, the
            // generic empty message set above remains.
            if (transactionType != null && !transactionType.getTxnType().equalsIgnoreCase("DIRECT")) {
                showEmptyHint();
            }
        }
    }

    @Override
    public void removeItem(int index) {
        // Renumbers the remaining lines. For example, removing index 1 from positions [0,1,2]
        // leaves [0,1], which keeps replaceItem's index rule.
        this.items.remove(index);
        int position = 0;
        for (DispatchLine item : items) {
            item.setPosition(position);
            position++;
        }
        this.refreshItems();
    }

    @Override
    public void editItem(int index) {
        DispatchItem item;
        // Direct lines are already DispatchItems and open in mode 1. Reference lines open in mode
        // 2, with a StockItem wrapped in a new DispatchItem. The index is set as the position, so
        // the edited result replaces the same row.
        if (transactionType == null || transactionType.getTxnType().equalsIgnoreCase("DIRECT")) {
            item = (DispatchItem) this.items.get(index);
            view.openItemEditor(item, 1);
        } else {
            DispatchLine line = this.items.get(index);
            if (line instanceof StockItem) {
                item = new DispatchItem((StockItem) line, SessionManager.getSelectedCompanyOnLogin(view.getContext()));
            } else {
                item = (DispatchItem) this.items.get(index);
            }
            item.setPosition(index);
            view.openItemEditor(item, 2);
        }
    }

    @Override
    public String getTransactionType() {
        return transactionType.getTxnType();
    }
}
