/*
 * A dialog for adding a batch to an item or editing one already on it; the fragment owns the views
 * and hands each user action to a BatchPresenterImpl, which answers through the BatchView methods.
 * Callers set the batch list, the batch being edited, product info and a listener before it is
 * shown. Text in the search view is debounced for one second and then starts a batch search, and
 * the results come back as a cursor of suggestions. Picking a suggestion either fills in the query
 * or offers manual entry. Pressing save goes through the presenter's checks and ends in
 * submitBatch, which tells the listener and closes the dialog.
 */
package com.garrilia.products.sp.mdo.batch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseDialogFragment;
import com.garrilia.products.sp.base.SearchQueries;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;
import com.garrilia.products.sp.ui.mdo.item.ItemBatchListener;
import com.garrilia.products.sp.utils.DialogUtils;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BatchDialogFragment extends BaseDialogFragment<BatchPresenter> implements BatchView {

    TextInputLayout quantityLayout;
    TextInputLayout noOfPcsLayout;
    TextInputLayout sizeLayout;
    TextInputLayout manualBatchNoLayout;
    LinearLayoutCompat batchNoContainer;
    AppCompatTextView addButton;
    LinearLayoutCompat searchLayout;
    SearchView searchView;
    AppCompatTextView titleView;
    MaterialDocBatch batchItem;
    /**
     * Holds the last text that was searched, or empty after a clear. The search view gets it back
     * on focus, on a search click and after results arrive, and handleSearchText compares against
     * it to skip repeat searches.
     */
    String searchQuery = "";
    LocationInfo productInfo;
    /**
     * These are the batches already on the item. The list is passed unchanged to saveBatch so that
     * a new batch number can be checked for duplicates.
     */
    private ArrayList<MaterialDocBatch> batchList;
    private androidx.cursoradapter.widget.SimpleCursorAdapter suggestionAdapter;
    ItemBatchListener itemListener;

    /**
     * Receives the debounced text. Empty text cancels any fetch in flight and resets the stored
     * query. Text that matches the last query ignoring case, such as "ab12" after "AB12", does
     * nothing. Any other text is stored and searched.
     */
    private void handleSearchText(String text) {
        if (text.isEmpty()) {
            presenter.cancelFetch();
            searchQuery = text;
        } else if (text.equalsIgnoreCase(searchQuery)) {

        } else {
            searchQuery = text;
            presenter.searchBatches(text);
        }
    }

    /**
     * This is the positive button of the manual-entry alert. It reveals the field for typing a
     * batch number.
     */
    private void onAddManuallyClicked(DialogInterface dialogInterface, int i) {
        setBatchContainerVisible(true);
        dialogInterface.dismiss();
    }

    /**
     * This is the negative button. It makes the presenter forget the chosen suggestion and empty
     * the query.
     */
    private void onCancelAlertClicked(DialogInterface dialogInterface, int i) {
        presenter.clearSearch();
        dialogInterface.dismiss();
    }

    @Override
    public void setQuantity(int quantity) {
        // Concatenating with "" turns the int into text, so 5 becomes "5".
        quantityLayout.getEditText().setText("" + quantity);
    }

    // Transparent background, 85% of the screen width, centered.
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resources.getSystem() gives metrics for the whole display, so a 1080 px wide screen
        // gives 1080 * 0.85 = 918 px.
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.85);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void showManualEntryAlert() {
        DialogUtils.showAlert(getContext(),
                R.style.AlertDialog_Theme,
                ((dialogInterface, i) -> onAddManuallyClicked(dialogInterface, i)),
                ((dialogInterface, i) -> onCancelAlertClicked(dialogInterface, i)),
                getString(R.string.mdo_batch_manual_entry_alert_add_manually),
                getString(R.string.cancel),
                getString(R.string.mdo_batch_manual_entry_alert_description),
                getString(R.string.mdo_batch_manual_entry_alert_title)
        );
    }

    @Override
    public void setBatchContainerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
        if (visible) {
            batchNoContainer.setVisibility(View.VISIBLE);
        } else {
            batchNoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSize(String size) {
        sizeLayout.getEditText().setText(size);
    }

    // Once the view exists: prepare the suggestions and fill in the batch being edited, if any.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setupSuggestions();
        presenter.editBatch(batchItem);
    }

    @Override
    public void setNoOfPcs(int pcs) {
        noOfPcsLayout.getEditText().setText("" + pcs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_mdo_add_batch;
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    protected BatchPresenter createPresenter() {
        return new BatchPresenterImpl();
    }

    @Override
    public void clearBatchNo() {
        // Both null checks turn the call into a no-op when the layout or its edit text is absent,
        // since the presenter calls this from searchBatches and clearSearch.
        if (manualBatchNoLayout != null) {
            if (manualBatchNoLayout.getEditText() != null) {
                manualBatchNoLayout.getEditText().setText("");
            }
        }
    }

    void setupSearchView() {
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting searches at once, bypassing both the debounce and the repeat check in
                // handleSearchText. Returning false leaves the SearchView's default submit
                // handling in place.
                presenter.searchBatches(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false here because typed text is handled by the debounced observable
                // set up in setupSearchListeners.
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {
            // Closing drops any pending fetch. Returning false lets the SearchView clear and
            // collapse as usual.
            presenter.cancelFetch();

            return false;
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionClick(int position) {
                // The "Customer" column is where the presenter's cursor stores each batch number.
                // The position goes with it so the presenter can find the matching entry in its
                // parallel suggestions list. An empty value is ignored.
                Cursor cursor = (Cursor) suggestionAdapter.getItem(position);
                String colName = "Customer";
                String selection = cursor.getString(cursor.getColumnIndex(colName));
                if (!selection.isEmpty()) {
                    presenter.selectSuggestion(selection, position);
                    hideKeyboard();
                }
                // Returning true marks the click as handled, so the SearchView takes no default
                // action of its own.
                return true;
            }

            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true stops the SearchView from rewriting the query while suggestions
                // are moved through.
                return true;
            }
        });
        setupSearchListeners();
    }

    public void setBatchList(ArrayList<MaterialDocBatch> batchList) {
        this.batchList = batchList;
    }

    /**
     * A non-null batch puts the dialog in update mode in onViewCreated and makes submitBatch
     * report an update instead of an add.
     */
    public void setBatchItem(MaterialDocBatch batchItem) {
        this.batchItem = batchItem;
    }

    @Override
    public void setSuggestionsAdapter(androidx.cursoradapter.widget.SimpleCursorAdapter adapter) {
        suggestionAdapter = adapter;
    }

    public void setProductInfo(LocationInfo info) {
        this.productInfo = info;
    }

    public void setItemListener(ItemBatchListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void disableBatchNo(String batchNo) {
        // Only the field's enabled state changes here; showBatchNo is what fills in the number.
        manualBatchNoLayout.setEnabled(false);
    }

    @Override
    public void focusSearch() {
        // Called after results arrive. The stored query is put back with submit false, so no new
        // submit is triggered.
        searchView.requestFocus();
        searchView.setQuery(searchQuery, false);
    }

    @Override
    public void initViews(View view) {
        // The presenter needs the product info to build the fields of its search request.
        presenter.setProductInfo(productInfo);

        AppCompatImageView batchClose = view.findViewById(R.id.aiv_MDOBatchClose);
        AppCompatTextView batchCancel = view.findViewById(R.id.atv_MDOBatchCancel);
        addButton = view.findViewById(R.id.atv_MDOBatchAddBatch);
        searchView = view.findViewById(R.id.sv_BatchNo);
        titleView = view.findViewById(R.id.dialogTitle);
        searchLayout = view.findViewById(R.id.searchLayout);
        quantityLayout = view.findViewById(R.id.til_MDOBatchQuantity);
        noOfPcsLayout = view.findViewById(R.id.til_MDOBatchNoOfPcs);
        sizeLayout = view.findViewById(R.id.til_MDOBatchSize);
        manualBatchNoLayout = view.findViewById(R.id.til_MDOBatchManuallyBatchNo);
        batchNoContainer = view.findViewById(R.id.ll_BatchNoContainer);

        batchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        batchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text goes to the presenter, which checks it and parses the
                // numbers; batchList goes along for the duplicate check.
                presenter.saveBatch(quantityLayout.getEditText().getText().toString(),
                        sizeLayout.getEditText().getText().toString(),
                        noOfPcsLayout.getEditText().getText().toString(),
                        manualBatchNoLayout.getEditText().getText().toString(),
                        batchList);
            }
        });
        setupSearchView();
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the lint suppression covers.
     * Both listeners below put the stored query back when the search view is opened or gains
     * focus.
     */
    @SuppressLint("CheckResult")
    public void setupSearchListeners() {
        // Search after the typed text has been stable for one second.
        SearchQueries.queryObservable(searchView)
                .debounce(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> handleSearchText(text));

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery(searchQuery, false);
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchView.setQuery(searchQuery, false);
                }
            }
        });
    }

    @Override
    public void hideSearchLayout() {
        // Edit mode hides the search area because the batch number is fixed.
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void setSearchQuery(String s) {
        // Passing false as the second argument sets the text without submitting it.
        searchView.setQuery(s, false);
    }

    @Override
    public void showBatchNo(String batchNo) {
        batchNoContainer.setVisibility(View.VISIBLE);
        manualBatchNoLayout.getEditText().setText(batchNo);
    }

    @Override
    public void showUpdateTitle() {
        // The title and the button share one string in update mode.
        titleView.setText(R.string.mdo_update_batch);
        addButton.setText(R.string.mdo_update_batch);
    }

    @Override
    public void updateSuggestions(MatrixCursor cursor) {
        // A null cursor is ignored. Otherwise the presenter's adapter gets the new rows and is
        // attached to the search view again.
        if (cursor != null) {
            suggestionAdapter.changeCursor(cursor);
            searchView.setSuggestionsAdapter(suggestionAdapter);
        }
    }

    @Override
    public void submitBatch(MaterialDocBatch batch) {
        // Whether a batch was being edited decides whether the listener hears an update or an add;
        // the dialog closes in both cases.
        if (batchItem != null) {
            itemListener.onBatchUpdated(batch);
        } else {
            itemListener.onBatchAdded(batch);
        }
        closeDialog();
    }

}
