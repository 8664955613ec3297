/*
 * Drives the batch dialog through BatchView and keeps its search state. searchBatches posts a
 * request built from productInfo and session values and keeps the call in pendingFetch, so that
 * cancelFetch can drop it. The response becomes a MatrixCursor of batch numbers plus a suggestions
 * list in the same row order. selectSuggestion uses a row position to set selectedSuggestion,
 * which saveBatch requires when adding a batch. Once editBatch has received a batch, saveBatch
 * keeps that batch's ids and dates and takes only quantity, size and pieces from the form.
 */
package com.garrilia.products.sp.mdo.batch;

import android.database.MatrixCursor;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model3.BatchSuggestion;
import com.garrilia.products.sp.model3.ItemListResponse;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.mdo.BatchListRequestBody;

import java.util.ArrayList;

public class BatchPresenterImpl extends BasePresenter<BatchView> implements BatchPresenter {
    ItemListResponse batchResponse;
    /**
     * This stays null until a clicked suggestion matches. clearSearch resets it, and without it
     * saveBatch refuses to add a batch.
     */
    BatchSuggestion selectedSuggestion;
    /**
     * Kept in the same order as the cursor rows, so a row position indexes it directly.
     */
    ArrayList<BatchSuggestion> suggestions = new ArrayList<>();
    private androidx.cursoradapter.widget.SimpleCursorAdapter suggestionAdapter;
    /**
     * Holds the last call that was enqueued. cancelFetch sets it to null, and the no-connection
     * callback checks for that.
     */
    private retrofit2.Call pendingFetch;
    /**
     * Set only when editBatch gets a non-null batch, and then saveBatch takes the update path.
     */
    private MaterialDocBatch batchItem;
    LocationInfo productInfo;

    /**
     * Matching is exact and case-sensitive on the batch number, and a null list counts as having
     * no duplicate.
     */
    private boolean containsBatch(String batchNo, ArrayList<MaterialDocBatch> materialDocBatches) {
        if (materialDocBatches != null) {
            for (MaterialDocBatch materialDocSummary : materialDocBatches) {
                if (materialDocSummary.getBatchNo().equals(batchNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The adapter maps the "Customer" column to the suggestion text view. It starts with no
     * cursor, and flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER. It uses view for the
     * context, so it must be built after the view is attached.
     */
    private void createSuggestionAdapter() {
        String[] fromArray = new String[]{"Customer"};
        int[] to = new int[]{R.id.search_suggestion_text_view};
        suggestionAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(view.getContext(),
                R.layout.layout_search_suggestion_text_view,
                null,
                fromArray,
                to,
                2);
    }

    /**
     * Parses the response text. Three records, for example, give cursor rows (0, b1), (1, b2) and
     * (2, b3) and a suggestions list of size 3. "_id" is the row id column that CursorAdapter
     * requires. If parsing gives null, the server message is shown, or a default fetch error when
     * the message is empty.
     */
    private void handleBatchResponse(String rm) {
        batchResponse = ApiResponseParser.parseItemRecords(rm);
        if (batchResponse != null) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "Customer"});
            // Cleared so that positions line up with the new cursor; an empty result still pushes
            // an empty cursor, which removes old suggestions.
            suggestions.clear();
            if (batchResponse != null && batchResponse.data != null &&
                    batchResponse.data.size() > 0) {
                int rowIndex = 0;
                for (BatchSuggestion suggestion : batchResponse.data) {
                    String batchNo = suggestion.batchNo;
                    cursor.addRow(new Object[]{rowIndex, batchNo});
                    suggestions.add(suggestion);
                    rowIndex++;
                }
            }
            // changeCursor closes the previous cursor. focusSearch then puts the query text back.
            suggestionAdapter.changeCursor(cursor);
            view.updateSuggestions(cursor);
            suggestionAdapter.notifyDataSetChanged();
            view.focusSearch();
        } else {
            String msg = ApiResponseParser.parseMessage(rm);
            if (StringUtils.isNullOrEmpty(msg)) {
                msg = view.getContext().getString(R.string.mdo_batch_fetch_error);
            }
            view.showWarningAndReset(msg);
        }
    }

    @Override
    public void setProductInfo(LocationInfo info) {
        this.productInfo = info;
    }

    @Override
    public void editBatch(MaterialDocBatch batchItem) {
        // A null batch leaves the dialog in add mode.
        if (batchItem != null) {
            this.batchItem = batchItem;
            view.hideSearchLayout();
            view.showUpdateTitle();
            view.showBatchNo(batchItem.batchNo);
            // showBatchNo shows and fills the field first, and disableBatchNo then stops it from
            // being edited.
            view.disableBatchNo(batchItem.batchNo);
            view.setQuantity(batchItem.getQty());
            view.setNoOfPcs(batchItem.getPieces());
            view.setSize(batchItem.getSize());
        }
    }

    @Override
    public void setupSuggestions() {
        createSuggestionAdapter();
        view.setSuggestionsAdapter(suggestionAdapter);
    }

    @Override
    public void selectSuggestion(String batchNo, int position) {
        // The entry at the position must still carry the clicked number, compared
        // case-sensitively; otherwise nothing is selected. "NEW" itself is matched ignoring case.
        BatchSuggestion batchSuggestion = suggestions.get(position);
        if (batchSuggestion.getBatchNo().equals(batchNo)) {
            selectedSuggestion = batchSuggestion;
            // "NEW" lets the user enter the batch number by hand.
            if (batchSuggestion.getBatchNo().equalsIgnoreCase("NEW")) {
                view.showManualEntryAlert();
            } else {
                view.setSearchQuery(batchNo);
                // The manual field is hidden because the number comes from the suggestion.
                view.setBatchContainerVisible(false);
            }
        }
    }

    @Override
    public void saveBatch(String quantity, String size, String pcs, String batchNo, ArrayList<MaterialDocBatch> batchList) {
        if (batchItem != null) {
            // Only the first missing field is reported, checked in the order quantity, pieces,
            // size.
            if (StringUtils.isNullOrEmpty(quantity) || StringUtils.isNullOrEmpty(size) || StringUtils.isNullOrEmpty(pcs)) {
                if (StringUtils.isNullOrEmpty(quantity)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_error));
                } else if (StringUtils.isNullOrEmpty(pcs)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_no_of_pieces_error));
                } else if (StringUtils.isNullOrEmpty(size)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_no_of_size_error));
                }
            } else {
                String date = DateUtils.getCurrentDate();
                // The form text is parsed as whole numbers, so "12" gives 12.
                int intQuantity = Integer.parseInt(quantity);
                int intPcs = Integer.parseInt(pcs);
                MaterialDocBatch batch = new MaterialDocBatch();
                // The ids, sequence and original dates come from the batch being edited; only the
                // update date is set to today.
                batch.setBatchNo(batchItem.getBatchNo());
                batch.setSysId(batchItem.sysId);
                batch.setMdhSysId(batchItem.mdhSysId);
                batch.setMdiSysId(batchItem.mdiSysId);
                batch.setQty(intQuantity);
                batch.setSize(size);
                batch.setPieces(intPcs);
                batch.setSequence(batchItem.getSequence());
                batch.setExpDt(batchItem.getExpDt());
                batch.setManfDt(batchItem.getManfDt());
                batch.setCrDt(batchItem.getCrDt());
                batch.setUpdDt(date);
                batch.setClientId("");
                view.submitBatch(batch);
            }
        } else {
            // In add mode the error shown is the first that applies: no suggestion chosen, no
            // manual number for "NEW", then quantity, pieces, size.
            if (StringUtils.isNullOrEmpty(quantity) || StringUtils.isNullOrEmpty(size) || selectedSuggestion == null ||
                    (selectedSuggestion.getBatchNo().equalsIgnoreCase("NEW") && StringUtils.isNullOrEmpty(batchNo)) || StringUtils.isNullOrEmpty(pcs)) {
                if (selectedSuggestion == null) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_batch_no_fetch_error));
                } else if (selectedSuggestion.getBatchNo().equalsIgnoreCase("NEW") && StringUtils.isNullOrEmpty(batchNo)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_batch_no_manual_error));
                } else if (StringUtils.isNullOrEmpty(quantity)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_error));
                } else if (StringUtils.isNullOrEmpty(pcs)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_no_of_pieces_error));
                } else if (StringUtils.isNullOrEmpty(size)) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_no_of_size_error));
                }
            } else {
                String date = DateUtils.getCurrentDate();
                int intQuantity = Integer.parseInt(quantity);
                int intPcs = Integer.parseInt(pcs);
                MaterialDocBatch batch = new MaterialDocBatch();
                // For "NEW" the number comes from the manual field; otherwise it is the
                // suggestion's own number.
                if (selectedSuggestion.getBatchNo().equalsIgnoreCase("NEW")) {
                    batch.setBatchNo(batchNo);
                } else {
                    batch.setBatchNo(selectedSuggestion.getBatchNo());
                }
                // The quantity must be positive, so "0" is rejected here even though it parsed.
                if (Double.parseDouble(quantity) <= 0) {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_quantity_0_error));
                } else {
                    // A batch number already on the item is rejected before the batch is built.
                    if (containsBatch(batch.getBatchNo(), batchList)) {
                        view.showErrorDialog(view.getContext().getString(R.string.mdo_batch_no_exists_error));
                    } else {
                        batch.setQty(intQuantity);
                        batch.setSize(size);
                        batch.setPieces(intPcs);
                        // A new batch gets today's date for expiry, manufacture, creation and
                        // update alike.
                        batch.setExpDt(date);
                        batch.setManfDt(date);
                        batch.setCrDt(date);
                        batch.setUpdDt(date);
                        batch.setClientId("");
                        view.submitBatch(batch);
                    }
                }
            }
        }
    }

    @Override
    public void cancelFetch() {
        if (pendingFetch != null) {
            pendingFetch.cancel();
            // Setting it to null after cancelling marks that no fetch is pending.
            pendingFetch = null;
        }
    }

    @Override
    public void searchBatches(String searchString) {
        // The manual field is hidden and emptied before each search, because a new selection is
        // expected.
        view.setBatchContainerVisible(false);
        view.clearBatchNo();
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String rm) {
                if (StringUtils.isNullOrEmpty(rm)) {
                    rm = view.getContext().getString(R.string.mdo_batch_fetch_error);
                }
                view.showWarningAndReset(rm);
            }

            @Override
            public void onNoConnection() {
                // A fetch dropped by cancelFetch also ends here; it shows no warning.
                if (pendingFetch == null) {
                    return;
                }
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_batch_fetch_error));
            }

            @Override
            public void onUnauthorized() {
                // An unauthorized reply logs the user out through logout2.
                logout2();
            }

            @Override
            public void onSessionError(String rm) {
                // Response text delivered to onSessionError is what gets parsed as the batch list.
                handleBatchResponse(rm);
            }
        }, view);
        String url = getStringResource("v4/ManualDeliveryOrder/GetBatchDetails");

        BatchListRequestBody batchListRequestBody = new BatchListRequestBody();
        batchListRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        // The grade comes from the product's label, the item from its code and the unit of measure
        // from its contact; the company and location come from the session.
        batchListRequestBody.setGrade(productInfo.getLabel());
        batchListRequestBody.setItemCode(productInfo.getCode());
        batchListRequestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        batchListRequestBody.setUOMCode(productInfo.getContact());
        batchListRequestBody.setSearchString(searchString);

        // The call is stored before enqueue so that cancelFetch can reach it.
        pendingFetch = getApi().postRequestWithAuth(getAuthHeader(), url, batchListRequestBody);
        pendingFetch.enqueue(callback);
    }

    @Override
    public void clearSearch() {
        // Forgets the selection so that saveBatch will ask for a new one, then hides the manual
        // field and empties both the query and the batch number.
        selectedSuggestion = null;
        view.setBatchContainerVisible(false);
        view.setSearchQuery("");
        view.clearBatchNo();
    }
}
