/*
 * Drives the add-item screen of a manual delivery order: it searches items over the API, shows
 * them as cursor suggestions, fills the form from a picked suggestion or from an existing
 * DispatchItem, keeps the item's batch list, and validates and collects finished items. The
 * methods share state through currentItem, batches, units, batchNames, itemCode and stockMode, so
 * view callbacks such as grade and UOM selection have to write into currentItem before saveBatch
 * reads it. initSuggestions and loadInitialData must run before the first search, because the
 * request needs the cached settings and the "searching" placeholder needs the adapter. saveBatch
 * appends currentItem to addedItems and then either resets the form for another entry or hands the
 * whole list back to the view.
 */
package com.garrilia.products.sp.ui.mdo.item;

import android.database.MatrixCursor;
import android.text.TextUtils;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;
import com.garrilia.products.sp.model3.StockItem;
import com.garrilia.products.sp.model3.StockItemListResponse;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.mdo.ItemsRequestBody;

import retrofit2.Call;

import java.util.ArrayList;

public class ManualDeliveryItemPresenter extends BasePresenter<MDOAddItemView> implements MDOAddItemPresenter {

    /**
     * Created in initSearchAdapter; showSearchingCursor calls it, so loadInitialData has to run
     * before any search.
     */
    private SimpleCursorAdapter suggestionAdapter;
    private TxnParam settings;
    /**
     * Pending search request, kept so that onSearchCleared and the next search can cancel it.
     */
    private Call call;
    /**
     * Last parsed search response; it is kept when a newer response fails to parse, so the
     * suggestions then show the older results.
     */
    private StockItemListResponse itemsResponse;
    /**
     * Items collected by saveBatch; it grows with every save and is returned to the view or
     * through getSelectedItems.
     */
    private final ArrayList<DispatchItem> addedItems = new ArrayList<>();
    /**
     * Cap that a typed quantity may not exceed while editing, taken from the item's previous
     * quantity.
     */
    private double maxQuantity;
    /**
     * Code of the item picked from search or loaded; empty for a manual entry, in which case
     * saveBatch uses the code typed on screen.
     */
    private String itemCode;
    private String itemDescription;
    /**
     * Item being built by the form; grade and UOM selections write into it before saveBatch
     * validates and stores it.
     */
    private DispatchItem currentItem = new DispatchItem();
    /**
     * Kept in the same order as the suggestion cursor rows, so row index i maps to
     * searchResults.get(i) in onSuggestionSelected.
     */
    private final ArrayList<StockItem> searchResults = new ArrayList<>();
    /**
     * Batches of the current item; their sequence fields are renumbered 0..n-1 after each change,
     * and onBatchItemSelected matches on them.
     */
    ArrayList<MaterialDocBatch> batches = new ArrayList<>();
    ArrayList<String> batchNames = new ArrayList<>();
    ArrayList<UnitOfMeasure> units = new ArrayList<>();
    private StockItem selectedSearchResult = null;
    private String searchQuery = "";
    /**
     * True for a hand-entered item, which makes the name required in saveBatch and opens the full
     * UOM list.
     */
    private boolean isNewEntry = false;
    /**
     * Set to 1 or 0 by setBatchMode or copied from an item's type; isBatchEnabled compares it with
     * the server's batch product type.
     */
    private int stockMode = 0;
    /**
     * Position passed to loadItem; -1 means no item is loaded for editing.
     */
    private int editIndex = -1;
    /**
     * Last chosen UOM code, so onUomSelected can tell when the unit really changed.
     */
    private String selectedUom = "";

    /**
     * Cancels any earlier request, shows a placeholder row, then posts the query with the cached
     * transaction type and fills the suggestions from the reply.
     */
    private void searchItems2(String query) {
        onSearchCleared();
        showSearchingCursor();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String msg) {
                if (StringUtils.isNullOrEmpty(msg)) {
                    msg = view.getContext().getString(R.string.mdo_item_fetch_error);
                }
                view.showWarningAndReset(msg);
            }

            @Override
            public void onNoConnection() {
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                StockItemListResponse res = ApiResponseParser.parseStockItemListResponse(response);
                if (res != null) {
                    itemsResponse = res;
                }
                updateSearchResults();
                view.initSearchListeners();
            }
        }, view);

        ItemsRequestBody body = new ItemsRequestBody();
        body.setSearchString(query);
        body.setReferenceDocumentNo("");
        // settings comes from initSuggestions, which has to be called before any search.
        body.setTransactionType(settings.getTxnType());

        String api = getStringResource("v4/ManualDeliveryOrder/GetItems");
        // Kept so a later search or onSearchCleared can cancel it.
        call = getApi().postRequestWithAuth(getAuthHeader(), api, body);
        call.enqueue(callback);
    }

    /**
     * True only when stockMode equals the server's batch product type; after setBatchMode(true)
     * stockMode is 1, which counts as batch mode only if the server value is 1.
     */
    private boolean isBatchEnabled() {
        return stockMode == ServerConfig.getProductIsBatch();
    }

    /**
     * True for any position other than -1 and 1; loadItem with position 3 makes it true, position
     * 1 makes it false.
     */
    private boolean isEditing() {
        return editIndex != -1 && editIndex != 1;
    }

    /**
     * An item with a positive system id counts as stocked; loadItem locks the fields of such
     * items.
     */
    private boolean hasStock(DispatchItem item) {
        return item != null && item.getSysId() > 0;
    }

    /**
     * Rebuilds the suggestion cursor and searchResults together, so the row index stays the key
     * back into searchResults; an item with a code shows its label, otherwise its name.
     */
    private void updateSearchResults() {
        // CursorAdapter needs the "_id" column; "Customer" is the column bound to the suggestion
        // text view.
        MatrixCursor items = new MatrixCursor(new String[]{"_id", "Customer"});
        searchResults.clear();

        int index = 0;
        if (itemsResponse != null) {
            if (itemsResponse.data != null && itemsResponse.data.size() > 0) {
                for (StockItem customer : itemsResponse.data) {
                    String name = customer.getItemName();
                    if (!TextUtils.isEmpty(customer.getItemCode()))
                        name = customer.getItemLabel();
                    items.addRow(new Object[]{index, name});
                    index++;
                    searchResults.add(customer);
                }
            }
        }

        view.updateSuggestions(items);
        view.focusSearch();
    }

    /**
     * Binds the "Customer" column to the suggestion text view; the cursor stays null until a
     * search supplies one, and flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
     */
    private void initSearchAdapter() {
        String[] from = {"Customer"};
        int[] to = {R.id.search_suggestion_text_view};
        suggestionAdapter = new SimpleCursorAdapter(view.getContext(),
                R.layout.layout_search_suggestion_text_view, null, from, to,
                2);
    }

    /**
     * One placeholder row stands in while the request runs; the next updateSearchResults replaces
     * it.
     */
    private void showSearchingCursor() {
        MatrixCursor searching = new MatrixCursor(new String[]{"_id", "Customer"});
        String msg = view.getContext().getString(R.string.searching);
        searching.addRow(new Object[]{0, msg});
        suggestionAdapter.changeCursor(searching);
        view.updateSuggestions(searching);
    }

    /**
     * The label "NEW" (in any case) opens the manual-entry dialog with the session's full UOM
     * list; any other label fills a locked form from the line and offers only the line's own unit.
     */
    private void applyItemSelection(String itemLabel, DispatchLine line) {
        if (itemLabel.equalsIgnoreCase("NEW")) {
            view.setFormEnabled(true);
            view.showAddManuallyDialog();
            view.setBatchSwitchEnabled(true);
            loadUoms(true);
            itemCode = "";
            itemDescription = "";
            isNewEntry = true;
        } else {
            view.setFormEnabled(false);
            view.setBatchSwitchEnabled(false);
            view.setBatchMode(line.isMatchingType());
            if (line.isMatchingType()) {
                view.setQuantity(line.getAmount());
            }
            units.clear();
            units.add(line.getUom());
            // The line's previous quantity becomes the cap that saveBatch checks while editing.
            maxQuantity = line.getPrevQuantity();
            itemCode = line.getItemCodeText();
            itemDescription = line.getDescription();
            view.setSelectedItemCode(line.getItemCodeText());
            view.setSearchItemName(itemLabel);
            isNewEntry = false;
            stockMode = line.getItemType();
            // With false, loadUoms shows only the single unit added just above.
            loadUoms(false);
        }
        view.setSelectedItemName(itemLabel);
    }

    @Override
    public void loadItem(DispatchItem item, boolean isEdit, int position) {
        currentItem = item;
        editIndex = position;
        isNewEntry = item.isSelected();
        maxQuantity = item.getPrevQuantity();
        itemCode = item.getItemCodeText();
        itemDescription = item.getDescription();
        stockMode = item.getItemType();
        view.setSelectedItemCode(item.getItemCodeText());
        view.setSearchItemName(item.getDescription());
        searchQuery = item.getItemLabel();
        view.setSelectedItemName(item.getItemLabel());
        view.focusSearch();
        view.setBatchSectionVisible(isNewEntry);
        // Cleared first because loadBatchNames appends.
        batchNames.clear();
        loadBatchNames();
        int gradeIndex = batchNames.indexOf(item.getGrade());
        view.setGradeSelection(gradeIndex);
        units.clear();
        units.add(item.getUom());
        // For a manual entry the full session UOM list replaces the single unit added above;
        // otherwise only that unit is listed.
        loadUoms(isNewEntry);
        int uomIndex = findUomIndex(item.getUom());
        // Recorded so the first onUomSelected for this same unit does not clear the loaded
        // quantity.
        selectedUom = item.getUom().getUomCode();
        view.setUomSelection(uomIndex);
        view.setQuantity(item.getQuantity());
        view.setRemarks(item.getRemarks());
        if (batches == null)
            batches = new ArrayList<>();
        batches.clear();
        batches.addAll(item.getBatchList());
        // For stocked items the switch is locked and batch mode follows whether any batches exist;
        // otherwise it follows the item's matching type, and only manual entries may toggle it.
        if (hasStock(item)) {
            view.setBatchSwitchEnabled(false);
            view.setBatchMode(!batches.isEmpty());
        } else {
            view.setBatchMode(item.isMatchingType());
            view.setBatchSwitchEnabled(isNewEntry);
        }
        // Renumbered so that sequence-based lookups line up with list positions.
        for (int i = 0; i < batches.size(); i++) {
            MaterialDocBatch batch = batches.get(i);
            batch.setSequence(i);
        }
        ((MDOAddItemView) view).showBatchList(batches);
        // Edited or stocked items are read-only: the batch section is hidden and the fields are
        // disabled.
        if (isEditing() || hasStock(item)) {
            view.setBatchSectionVisible(false);
            view.disableFields();
        }
        if (isEdit) {
            view.hideAddMoreButton();
        }
    }

    @Override
    public void clearBatchTotals() {
        int pieces = 0;
        if (isBatchEnabled()) {
            if (batches != null && !batches.isEmpty()) {
                for (MaterialDocBatch batch : batches) {
                    pieces += batch.getPieces();
                }
            }
        } else {
            if (batches == null || batches.isEmpty())
                return;
            for (MaterialDocBatch batch : batches) {
                pieces += batch.getPieces();
            }
        }
        view.setBatchPieces(pieces);
    }

    @Override
    public int getDefaultUomIndex() {
        for (int i = 0; i < units.size(); i++) {
            UnitOfMeasure uom = units.get(i);
            if (uom.getUomCode().equalsIgnoreCase("PCS"))
                return i;
        }
        return 0;
    }

    @Override
    public void deleteBatch(MaterialDocBatch selected) {
        int index = -1;
        for (int i = 0; i < batches.size(); i++) {
            if (batches.get(i).getBatchNo().equals(selected.getBatchNo())) {
                index = i;
            }
        }
        if (index >= 0) {
            batches.remove(index);
            for (int i = 0; i < batches.size(); i++) {
                MaterialDocBatch batch = batches.get(i);
                batch.setSequence(i);
            }
            ((MDOAddItemView) view).updateBatchList(batches);
        }
    }

    @Override
    public void searchItems(String query) {
        searchQuery = query;
        searchItems2(query);
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void onUomSelected(int position) {
        UnitOfMeasure uom = units.get(position);
        if (uom != null) {
            currentItem.setUomCode(uom.getUomCode());
            currentItem.setUomName(uom.getUomName());
            if (uom.getUomCode().equals(view.getContext().getString(R.string.mdo_create_entry_item_pcs_txt))) {
                view.setQuantityDecimal(true);
            } else {
                view.setQuantityDecimal(false);
            }
            // Moving from one unit code to a different one clears the quantity unless stockMode is
            // 1; picking the same unit again keeps it.
            if (!uom.getUomCode().equals(selectedUom) && stockMode != 1) {
                view.clearQuantity();
            }
            selectedUom = uom.getUomCode();
        }
    }

    @Override
    public void clearBatchState() {
        batches.clear();
        ((MDOAddItemView) view).updateBatchList(batches);
    }

    @Override
    public void onBatchItemSelected(MaterialDocBatch selected) {
        if (batches == null)
            return;
        ArrayList<MaterialDocBatch> updated = new ArrayList<>();
        for (MaterialDocBatch batch : batches) {
            if (selected.getSequence() == batch.getSequence()) {
                updated.add(selected);
            } else {
                updated.add(batch);
            }
        }
        batches = updated;
        for (int i = 0; i < batches.size(); i++) {
            MaterialDocBatch batch = batches.get(i);
            batch.setSequence(i);
        }
        if (batches.size() > 1) {
            ((MDOAddItemView) view).updateBatchList(batches);
        } else {
            ((MDOAddItemView) view).showBatchList(batches);
        }
    }


    @Override
    public void loadInitialData() {
        initSearchAdapter();
        view.setSuggestionsAdapter(suggestionAdapter);
        loadBatchNames();

        view.submitItem();
    }

    @Override
    public void saveBatch(String code, String name, String quantity,
                          String remarks, boolean autoSubmit) {

        if (StringUtils.isNullOrEmpty(code) && StringUtils.isNullOrEmpty(itemCode)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_code_error));
            return;
        }

        if (isNewEntry && StringUtils.isNullOrEmpty(name)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_name_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getGradeCode1())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_grade_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getUomCode())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_uom_error));
            return;
        }

        if (isBatchEnabled()) {
            if (batches.size() == 0) {
                view.showErrorDialog(view.getContext().getString(R.string.mdo_batch_quantity_error));
                return;
            }
        } else {
            if (StringUtils.isNullOrEmpty(quantity)) {
                view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_error));
                return;
            }
        }
        // An empty quantity parses as 0, which only batch mode can reach, since the non-batch
        // branch above already rejects it.
        Double qty;
        try {
            qty = TextUtils.isEmpty(quantity) ? 0d : Double.parseDouble(quantity);
        } catch (NumberFormatException e) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_error));
            return;
        }

        // An empty quantity in batch mode is saved as 0 below.
        if (qty <= 0 && !TextUtils.isEmpty(quantity)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_0_error));
            return;
        }

        // Example: with maxQuantity 10 while editing, a quantity of "12" fails and the message
        // shows "10.0".
        if (isEditing()) {
            if (!TextUtils.isEmpty(quantity)) {
                if (qty > maxQuantity) {
                    view.showErrorDialog(String.format(view.getContext().getString(R.string.mdo_quantity_exceed_error), String.valueOf(maxQuantity)));
                    return;
                }
            }
        }

        currentItem.setBatchList(batches);
        if (TextUtils.isEmpty(quantity))
            quantity = "0";
        currentItem.setQuantity(Double.parseDouble(quantity));
        currentItem.setPrevQuantity(String.valueOf(maxQuantity));
        currentItem.setRemarks(remarks);

        // A selected or loaded item's code and description take precedence over the typed ones.
        if (itemCode != null && !itemCode.isEmpty()) {
            currentItem.setItemCode(itemCode);
        } else {
            currentItem.setItemCode(code);
        }
        if (itemDescription != null && !itemDescription.isEmpty()) {
            currentItem.setItemDesc(itemDescription);
        } else {
            currentItem.setItemDesc(name);
        }

        currentItem.setSelected(isNewEntry);

        currentItem.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));

        // Reference ids come only from a search selection.
        if (selectedSearchResult != null) {
            currentItem.setRefHeaderSysId(selectedSearchResult.getItemHeadSysId());
            currentItem.setRefItemSysId(selectedSearchResult.getItemSysId());
        }
        currentItem.setItemType(stockMode);
        addedItems.add(currentItem);
        // With autoSubmit a fresh item replaces currentItem so the form can take another entry;
        // otherwise the whole list goes back to the view.
        if (autoSubmit) {
            currentItem = new DispatchItem();
            view.setBatchSwitchEnabled(false);
            view.setSelectedItemCode("");
            view.setSearchItemName("");
            view.resetForm();
        } else {
            (view).returnItemList(addedItems);
        }
    }

    @Override
    public ArrayList<DispatchItem> getSelectedItems() {
        return addedItems;
    }

    @Override
    public void switchToManualEntry() {
        currentItem = new DispatchItem();
        view.setFormEnabled(false);
        view.setSelectedItemCode("");
        view.setSearchItemName("");
        view.setSelectedItemName("");
        batchNames.clear();
        loadBatchNames();
        view.clearItemFields();
    }

    @Override
    public void initSuggestions() {
        settings = SessionManager.getSelectedTransactionType(view.getContext());
    }

    @Override
    public void updateBatchItem(MaterialDocBatch batch, String code, String name) {
        if (StringUtils.isNullOrEmpty(code)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_code_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(name)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_name_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getGradeCode1())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_grade_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getUomCode())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_uom_error));
            return;
        }

        // Label carries the grade, remark the description, and contact the UOM code.
        LocationInfo info = new LocationInfo();
        info.setLabel(currentItem.getGradeCode1());
        info.setRemark(currentItem.getItemDesc());
        info.setCode(code);
        info.setContact(currentItem.getUomCode());
        view.showAddBatchDialog(batch, info);
    }

    @Override
    public void setBatchMode(boolean isChecked) {
        stockMode = isChecked ? 1 : 0;
        view.setBatchMode(isBatchEnabled());
        if (!isChecked) {
            view.setQuantity(0);
            view.setBatchPieces(0);
        } else {
            clearBatchItems();
            clearBatchTotals();
        }
    }

    @Override
    public void onGradeSelected(int position) {
        currentItem.setGradeCode1(batchNames.get(position));
        currentItem.setGradeCode2(batchNames.get(position));
    }

    @Override
    public void onSuggestionSelected(String selectedName, int position) {
        selectedSearchResult = searchResults.get(position);
        String itemName = TextUtils.isEmpty(selectedSearchResult.getItemCode())
                ? selectedSearchResult.getItemName()
                : selectedSearchResult.getItemLabel();
        if (itemName.equals(selectedName)) {
            applyItemSelection(itemName, selectedSearchResult);
        }
    }

    @Override
    public void clearBatchItems() {
        double quantity = 0;
        if (isBatchEnabled()) {
            if (batches != null && !batches.isEmpty()) {
                for (MaterialDocBatch batch : batches) {
                    quantity += batch.getQty();
                }
            }
        } else {
            if (batches == null || batches.isEmpty())
                return;
            for (MaterialDocBatch batch : batches) {
                quantity += batch.getQty();
            }
        }
        view.setQuantity(quantity);
    }

    @Override
    public void onSearchCleared() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Matches by code ignoring case; returns 0 when there is no match, so the first unit gets
     * selected.
     */
    public int findUomIndex(UnitOfMeasure uom) {
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).getUomCode().equalsIgnoreCase(uom.getUomCode())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void addItem(String itemCode, String itemName) {
        if (StringUtils.isNullOrEmpty(itemCode)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_code_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(itemName)) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_name_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getGradeCode1())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_grade_error));
            return;
        }

        if (StringUtils.isNullOrEmpty(currentItem.getUomCode())) {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_uom_error));
            return;
        }

        // Same checks as updateBatchItem, then opens the batch dialog with the current batch list.
        // The item's code is the one on screen: currentItem gets it only when the item is saved.
        LocationInfo info = new LocationInfo();
        info.setLabel(currentItem.getGradeCode1());
        info.setRemark(currentItem.getItemDesc());
        info.setCode(itemCode);
        info.setContact(currentItem.getUomCode());
        ((MDOAddItemView) view).showBatchDialogWithList(info, batches);
    }

    /**
     * Appends the session's grades without clearing, then selects the first entry; callers that
     * reload clear batchNames first to avoid duplicates.
     */
    public void loadBatchNames() {
        batchNames.addAll(getSession().getGradeList());
        ((MDOAddItemView) view).setGradeList(batchNames, 0);
    }

    /**
     * With true, units is replaced by the session list and "PCS" is preselected if present; with
     * false, the current units are shown with the first one selected.
     */
    public void loadUoms(boolean isOpen) {
        if (isOpen) {
            units.clear();
            units.addAll(getSession().getUomListDto());
            ((MDOAddItemView) view).setUomList(units, getDefaultUomIndex());
        } else {
            ((MDOAddItemView) view).setUomList(units, 0);
        }
    }

    @Override
    public void removeBatch(MaterialDocBatch materialDocBatch) {
        if (batches == null)
            batches = new ArrayList<>();
        batches.add(materialDocBatch);
        for (int i = 0; i < batches.size(); i++) {
            MaterialDocBatch batch = batches.get(i);
            batch.setSequence(i);
        }
        if (batches.size() > 1) {
            ((MDOAddItemView) view).updateBatchList(batches);
        } else {
            ((MDOAddItemView) view).showBatchList(batches);
        }
    }
}
