/*
 * Screen for adding or editing one dispatch item on a manual delivery. It has an item search box
 * with cursor suggestions, grade and unit spinners, quantity and remarks fields, and an optional
 * batch list. User actions go to the MDOAddItemPresenter, which fills spinners, suggestions,
 * fields and the batch list back through MDOAddItemView. Batch rows and BatchDialogFragment report
 * back through ItemBatchListener. Code detaches the batch switch listener whenever it changes the
 * switch itself, so only user toggles reach onBatchSwitchChanged. On back, any items the presenter
 * holds are returned to the caller as the result.
 */
package com.garrilia.products.sp.ui.mdo.item;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.SearchQueries;
import com.garrilia.products.sp.mdo.batch.BatchDialogFragment;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.LocationInfo;
import com.garrilia.products.sp.model3.MaterialDocBatch;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MDOAddItemActivity extends BaseActivity<MDOAddItemPresenter> implements MDOAddItemView, ItemBatchListener {
    private RecyclerView batchRecyclerView;
    private AppCompatTextView addBatchText;
    private AppCompatTextView addMoreText;
    private AppCompatTextView saveItemText;
    private AppCompatEditText quantityEditText;
    private AppCompatEditText batchPiecesEditText;
    private LinearLayoutCompat batchPiecesLayout;
    private AppCompatEditText remarksEditText;
    private AppCompatTextView cancelText;

    private AppCompatSpinner gradeSpinner;
    private AppCompatSpinner uomSpinner;
    private SwitchCompat batchSwitch;
    private SearchView itemSearchView;
    private SimpleCursorAdapter suggestionsAdapter;

    private AppCompatTextView selectedItemCodeLabel;
    private AppCompatEditText selectedItemCodeEditText;
    private AppCompatTextView selectedItemNameLabel;
    private AppCompatEditText selectedItemNameEditText;
    private AppCompatTextView selectedItemNameText;

    private BatchListAdapter batchAdapter;
    /**
     * Launch arguments. Without extras the screen opens with no item, editable, and reference -1.
     */
    private DispatchItem item;
    private boolean editable = true;
    private int reference = -1;

    @Override
    protected MDOAddItemPresenter createPresenter() {
        return new ManualDeliveryItemPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);

        // If extras exist but a key is missing, Bundle gives false for getBoolean and 0 for
        // getInt, not the field defaults above.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = bundle.getParcelable("ARG_KEY_ITEM");
            editable = bundle.getBoolean("ARG_KEY_EDITABLE");
            reference = bundle.getInt("ARG_KEY_REFERENCE");
        }
        // Called after the extras are read, so item, editable and reference are already set when
        // the presenter calls back (submitItem reads all three).
        presenter.loadInitialData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mdoadd_item;
    }

    @Override
    public int getTitleResId() {
        return R.string.mdo_create_entry_add_txn_items_title;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        batchRecyclerView = findViewById(R.id.rc_BatchList);
        addBatchText = findViewById(R.id.atv_AddBatch);
        addMoreText = findViewById(R.id.atv_AddMore);
        saveItemText = findViewById(R.id.atv_SaveItem);

        gradeSpinner = findViewById(R.id.acs_GradeList);
        uomSpinner = findViewById(R.id.acs_UOM);
        batchSwitch = findViewById(R.id.sc_BatchSwitch);
        quantityEditText = findViewById(R.id.aet_AddItemQuantity);
        batchPiecesEditText = findViewById(R.id.aet_BatchItemPieces);
        batchPiecesLayout = findViewById(R.id.layout_batch_pieces);
        remarksEditText = findViewById(R.id.aet_AddItemRemarks);

        selectedItemCodeLabel = findViewById(R.id.atv_SelectedItemCodeLabel);
        selectedItemCodeEditText = findViewById(R.id.atv_SelectedItemCode);
        selectedItemNameLabel = findViewById(R.id.atv_SelectedItemNameLabel);
        selectedItemNameText = findViewById(R.id.atv_SelectedItemNameTextWrapped);
        selectedItemNameEditText = findViewById(R.id.atv_SelectedItemName);

        itemSearchView = findViewById(R.id.sv_ItemSearch);
        cancelText = findViewById(R.id.atv_create_entry_cancel_id);

        batchRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.onGradeSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.onUomSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The add-more control saves with shouldAddMore true, and the save control saves with
        // false.
        addMoreText.setOnClickListener(this::onAddBatchClicked);
        saveItemText.setOnClickListener(this::onSaveItemClicked);

        // Attaches the switch listener before the user can toggle it.
        setBatchListenerEnabled(true);

        addBatchText.setOnClickListener(this::onAddItemClicked);

        addMoreText.setVisibility(View.GONE);

        cancelText.setVisibility(View.VISIBLE);
        cancelText.setOnClickListener(this::onCancelClicked);
        // use to setup the autocomplete adapter.
        initSearchView();
    }

    @Override
    public void setUomList(ArrayList<UnitOfMeasure> uomList, int newIndex) {
        // Builds a new adapter on each call. newIndex is a position in uomList.
        ArrayAdapter<UnitOfMeasure> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, uomList);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        uomSpinner.setAdapter(adapter);
        uomSpinner.setSelection(newIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearQuantity() {
        quantityEditText.setText("");
    }

    void initSearchView() {
        // search_src_text is the text field inside the AppCompat SearchView, used here only to set
        // the hint.
        TextView searchTextView = itemSearchView.findViewById(R.id.search_src_text);
        searchTextView.setHint(R.string.mdo_create_entry_item_search_hint);

        // initSuggestions must run first, because the presenter hands the adapter back through
        // setSuggestionsAdapter and the next line reads that field.
        presenter.initSuggestions();
        itemSearchView.setSuggestionsAdapter(suggestionsAdapter);

        setupQueryListener();
        setupCloseListener();
        setupSuggestionListener();
        initSearchListeners();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initSearchListeners() {
        // Query changes are debounced by one second and delivered on the main thread. Typing
        // "bolt" quickly therefore runs one search instead of four. The subscription is not kept,
        // hence the CheckResult suppression.
        SearchQueries.queryObservable(itemSearchView).debounce(1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSearchTextChanged);
        itemSearchView.setOnSearchClickListener(this::onSearchOpened);
        itemSearchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);
    }

    @Override
    public void focusSearch() {
        itemSearchView.requestFocus();
        // Puts the presenter's last query back without submitting it.
        itemSearchView.setQuery(presenter.getSearchQuery(), false);
    }

    private void onCancelClicked(View view) {
        finish();
    }

    public void setBatchListenerEnabled(boolean enable) {
        // Passing null detaches the listener so code can call setChecked without running
        // onBatchSwitchChanged, which shows the warning dialog on uncheck. Callers detach, set the
        // switch, then reattach.
        batchSwitch.setOnCheckedChangeListener(enable ? (buttonView, isChecked) -> onBatchSwitchChanged(buttonView, isChecked) : null);
    }

    private void onAddItemClicked(View view) {
        // Both texts only need to be non-null. Empty strings still reach the presenter.
        if (selectedItemCodeEditText.getText() != null && selectedItemNameEditText.getText() != null) {
            presenter.addItem(selectedItemCodeEditText.getText().toString(), selectedItemNameEditText.getText().toString());
        }
    }

    @Override
    public void setUomSelection(int newIndex) {
        uomSpinner.setSelection(newIndex);
    }

    @Override
    public void setQuantityDecimal(boolean wholeNumber) {
        // Whole-number units accept digits only. Other units also accept a decimal point.
        quantityEditText.setInputType(wholeNumber ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void setupQueryListener() {
        itemSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView. Searches while typing come from the
                // debounced stream.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting searches at once instead of waiting for the debounce.
                presenter.searchItems(query);
                return true;
            }
        });
    }

    private void setupCloseListener() {
        itemSearchView.setOnCloseListener(() -> onSearchClosed());
    }

    private void setupSuggestionListener() {
        itemSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
                // Suggestion rows carry the item text in the column named Customer.
                String selection = cursor.getString(cursor.getColumnIndex("Customer"));
                // Blank rows and the placeholder row whose text equals the searching string are
                // ignored, so tapping the in-progress row does nothing.
                if (!selection.isEmpty() && !selection.equals(getString(R.string.searching))) {
                    presenter.onSuggestionSelected(selection, position);
                    hideKeyboard();
                }
                // Returning false lets SearchView continue its default suggestion handling after
                // the presenter has been told.
                return false;
            }
        });
    }

    private boolean onSearchClosed() {
        presenter.onSearchCleared();
        // False lets SearchView do its default close, which clears the query.
        return false;
    }

    private void onAddBatchClicked(View view) {
        saveItem(true);
    }

    private void onSaveItemClicked(View view) {
        saveItem(false);
    }

    private void onSearchTextChanged(String newText) {
        // Empty text clears results. Text equal to the current query ignoring case, such as "Bolt"
        // after "bolt", is not searched again. This also keeps a query restored through setQuery
        // from causing a repeat search.
        if (newText.isEmpty()) {
            presenter.onSearchCleared();
        } else if (!newText.equalsIgnoreCase(presenter.getSearchQuery())) {
            presenter.searchItems(newText);
        }
    }

    private void onSearchOpened(View view) {
        // Refills the box with the last query, without submitting, when the search opens. The
        // focus handler below does the same.
        itemSearchView.setQuery(presenter.getSearchQuery(), false);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            itemSearchView.setQuery(presenter.getSearchQuery(), false);
        }
    }

    @Override
    public void setFormEnabled(boolean manualEntry) {
        // Resets first, which also unchecks the batch switch and clears the presenter's batch
        // state. The code and name fields are then enabled and shown only for manual entry.
        resetForm();

        selectedItemCodeEditText.setEnabled(manualEntry);
        selectedItemNameEditText.setEnabled(manualEntry);

        setBatchSectionVisible(manualEntry);
    }

    @Override
    public void setBatchMode(boolean isBatchPresent) {
        // Only an uncheck is done with the listener detached, which avoids the warning dialog. A
        // check is done with the listener attached, so if the switch was off, onBatchSwitchChanged
        // informs the presenter and shows the add-batch control and list.
        if (!isBatchPresent) {
            setBatchListenerEnabled(false);
        }

        batchSwitch.setChecked(isBatchPresent);
        setBatchListenerEnabled(true);

        // In batch mode the quantity field is cleared and locked, and the pieces field is shown.
        if (isBatchPresent) {
            quantityEditText.setText("");
            quantityEditText.setEnabled(false);
            batchPiecesLayout.setVisibility(View.VISIBLE);
        } else {
            batchPiecesLayout.setVisibility(View.GONE);
            quantityEditText.setEnabled(true);
        }
    }

    private void onBatchSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // The presenter learns of an uncheck before the user answers the warning. OK then clears
        // batch state. Cancel re-checks the switch, which runs this handler again with true.
        presenter.setBatchMode(isChecked);

        if (isChecked) {
            addBatchText.setVisibility(View.VISIBLE);
            batchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme,
                    this::onBatchDisabled,
                    this::onBatchWarningRejected,
                    getString(R.string.ok), getString(R.string.cancel),
                    getString(R.string.mdo_batch_switch_warning),
                    getString(R.string.warning));
        }
    }

    @Override
    public void showAddManuallyDialog() {
        // The positive button enables manual entry in the form. The negative button calls
        // presenter.switchToManualEntry.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme,
                this::onManualEntryConfirmed, this::onManualEntryCancelled,
                getString(R.string.mdo_batch_manual_entry_alert_add_manually),
                getString(R.string.cancel),
                getString(R.string.mdo_batch_manual_entry_alert_description),
                getString(R.string.mdo_batch_manual_entry_alert_title));
    }

    private void saveItem(boolean shouldAddMore) {
        // Quantity is passed as raw text for the presenter to parse. Remarks are read without a
        // null check.
        if (selectedItemCodeEditText.getText() != null && selectedItemNameEditText.getText() != null && quantityEditText.getText() != null)
            presenter.saveBatch(selectedItemCodeEditText.getText().toString(), selectedItemNameEditText.getText().toString(), quantityEditText.getText().toString(), remarksEditText.getText().toString(), shouldAddMore);
    }

    @Override
    public void setGradeList(ArrayList<String> gradeList, int newIndex) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, gradeList);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        gradeSpinner.setAdapter(adapter);
        gradeSpinner.setSelection(newIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSearchItemName(String itemName) {
        // A null name clears the name fields and the search box and leaves listeners as they are.
        if (itemName == null) {
            selectedItemNameEditText.setText("");
            itemSearchView.setQuery("", false);
            selectedItemNameText.setText("");
        } else {
            // The query listener is removed while the name is written into the box. The submit
            // listener and the debounced stream are then attached again.
            itemSearchView.setOnQueryTextListener(null);
            selectedItemNameEditText.setText(itemName);
            itemSearchView.setQuery(itemName, false);
            setupQueryListener();
            initSearchListeners();
        }
    }

    @Override
    public void setRemarks(String remarks) {
        remarksEditText.setText(remarks);
    }

    @Override
    public void setBatchSectionVisible(boolean batchSectionVisible) {
        // One flag controls the visibility of both the code and the name labels and fields.
        int visibility = batchSectionVisible ? View.VISIBLE : View.GONE;

        selectedItemCodeLabel.setVisibility(visibility);
        selectedItemCodeEditText.setVisibility(visibility);
        selectedItemNameLabel.setVisibility(visibility);
        selectedItemNameEditText.setVisibility(visibility);
    }

    @Override
    public void showBatchList(ArrayList<MaterialDocBatch> materialDocBatchArrayList) {
        // Both list methods clear the presenter's batch items and totals first. This one builds a
        // fresh adapter with this activity as its listener.
        presenter.clearBatchItems();
        presenter.clearBatchTotals();

        this.batchAdapter = new BatchListAdapter(this, materialDocBatchArrayList, this);
        batchRecyclerView.setAdapter(batchAdapter);
    }

    @Override
    public void updateBatchList(ArrayList<MaterialDocBatch> materialDocBatchArrayList) {
        presenter.clearBatchItems();
        presenter.clearBatchTotals();

        // Reuses the adapter. Before showBatchList has created one, the list is not shown at all.
        if (batchAdapter != null) {
            batchAdapter.setItems(materialDocBatchArrayList);
            batchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAddBatchDialog(MaterialDocBatch materialDocBatch, LocationInfo locationInfo) {
        BatchDialogFragment batchDialogFragment = new BatchDialogFragment();
        // The dialog reports back through this activity's ItemBatchListener methods.
        batchDialogFragment.setItemListener(this);
        batchDialogFragment.setProductInfo(locationInfo);
        batchDialogFragment.setBatchItem(materialDocBatch);
        batchDialogFragment.show(getSupportFragmentManager(), "MDOAddBatchDialog");
    }

    @Override
    public void resetForm() {
        // Grade goes to its first entry and unit goes to the presenter's default.
        gradeSpinner.setSelection(0);
        uomSpinner.setSelection(presenter.getDefaultUomIndex());
        quantityEditText.setText("");
        remarksEditText.setText("");
        selectedItemCodeEditText.setText("");
        selectedItemNameEditText.setText("");

        // The switch is unchecked with its listener detached, so no warning dialog appears. Batch
        // state is cleared directly instead.
        setBatchListenerEnabled(false);
        batchSwitch.setChecked(false);
        setBatchListenerEnabled(true);

        addBatchText.setVisibility(View.GONE);
        batchRecyclerView.setVisibility(View.GONE);
        presenter.clearBatchState();
    }

    @Override
    public void hideAddMoreButton() {
        addMoreText.setVisibility(View.GONE);
    }

    @Override
    public void setBatchSwitchEnabled(boolean batchSwitchEnabled) {
        batchSwitch.setEnabled(batchSwitchEnabled);
    }

    @Override
    public void clearItemFields() {
        // The null checks allow a call before initViews has found the views.
        if (selectedItemNameEditText != null)
            selectedItemNameEditText.setText("");
        if (selectedItemCodeEditText != null)
            selectedItemCodeEditText.setText("");
    }

    @Override
    public void setSelectedItemCode(String itemCode) {
        selectedItemCodeEditText.setText(itemCode);
    }

    @Override
    public void setSelectedItemName(String itemName) {
        selectedItemNameText.setText(itemName);
    }

    @Override
    public void setGradeSelection(int index) {
        gradeSpinner.setSelection(index);
    }

    @Override
    public void setBatchPieces(int pieces) {
        batchPiecesEditText.setText(String.valueOf(pieces));
    }

    @Override
    public void returnItemList(ArrayList<DispatchItem> list) {
        // Reuses the launching intent as the result, with the items under KEY_MDO_ITEM_LIST.
        Intent intent = getIntent();
        intent.putExtra("KEY_MDO_ITEM_LIST", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ArrayList<DispatchItem> items = presenter.getSelectedItems();
        // If the presenter holds at least one item, back returns them as an OK result and
        // finishes. A null or empty list falls through to normal back handling.
        if (items != null && !items.isEmpty()) {
            returnItemList(items);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigateBack() {
        // Toolbar back takes the same path. Returning true marks it as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void showBatchDialogWithList(LocationInfo locationInfo, ArrayList<MaterialDocBatch> materialDocBatchArrayList) {
        BatchDialogFragment batchDialogFragment = new BatchDialogFragment();
        batchDialogFragment.setItemListener(this);
        batchDialogFragment.setProductInfo(locationInfo);
        batchDialogFragment.setBatchList(materialDocBatchArrayList);
        batchDialogFragment.show(getSupportFragmentManager(), "MDOAddBatchDialog");
    }

    @Override
    public void updateSuggestions(MatrixCursor cursor) {
        // A null cursor leaves the suggestions unchanged. changeCursor replaces and closes the old
        // cursor, and the adapter is attached here if the search box has none yet.
        if (cursor != null) {
            suggestionsAdapter.changeCursor(cursor);
            if (itemSearchView.getSuggestionsAdapter() == null) {
                itemSearchView.setSuggestionsAdapter(suggestionsAdapter);
            }
        }
    }

    @Override
    public void setQuantity(double quantity) {
        // String.valueOf on a double shows a decimal part, so 5 appears as 5.0.
        quantityEditText.setText(String.valueOf(quantity));
    }

    @Override
    public void submitItem() {
        // Runs only when the screen was launched with an item. The presenter loads it with the
        // launch flags, and the toolbar shows the item's code text.
        if (item != null) {
            presenter.loadItem(item, editable, reference);
            String codeAndDescription = item.getItemCodeText();
            setTitle(codeAndDescription);
        }
    }

    @Override
    public void setSuggestionsAdapter(SimpleCursorAdapter adapter) {
        suggestionsAdapter = adapter;
    }

    @Override
    public void disableFields() {
        // Read-only mode locks grade, unit, code and name, and hides the search box.
        gradeSpinner.setEnabled(false);
        uomSpinner.setEnabled(false);
        selectedItemCodeEditText.setEnabled(false);
        selectedItemNameEditText.setEnabled(false);
        itemSearchView.setVisibility(View.GONE);
    }

    @Override
    public void onBatchAdded(MaterialDocBatch item) {
        presenter.removeBatch(item);
    }

    @Override
    public void onBatchChanged(MaterialDocBatch item) {
        // A row tap passes the batch along with the code and name currently in the form.
        if ((selectedItemCodeEditText.getText() != null) && (selectedItemNameEditText.getText() != null)) {
            presenter.updateBatchItem(item, selectedItemCodeEditText.getText().toString(), selectedItemNameEditText.getText().toString());
        }
    }

    @Override
    public void onBatchRemoved(MaterialDocBatch item) {
        // Deletion waits for confirmation. Cancel only dismisses the dialog.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteBatch(item);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.ok), getString(R.string.cancel), getString(R.string.alert_are_you_sure_you_want_to_delete), getString(R.string.delete));
    }

    @Override
    public void onBatchUpdated(MaterialDocBatch item) {
        presenter.onBatchItemSelected(item);
    }

    private void onManualEntryCancelled(DialogInterface dialogInterface, int which) {
        presenter.switchToManualEntry();
        dialogInterface.dismiss();
    }

    private void onManualEntryConfirmed(DialogInterface dialogInterface, int which) {
        setFormEnabled(true);
        dialogInterface.dismiss();
    }

    private void onBatchDisabled(DialogInterface dialogInterface, int which) {
        // OK on the batch warning hides the add-batch control and the list and clears the
        // presenter's batch state. The switch stays off.
        addBatchText.setVisibility(View.GONE);
        batchRecyclerView.setVisibility(View.GONE);
        presenter.clearBatchState();
    }

    private void onBatchWarningRejected(DialogInterface dialogInterface, int which) {
        // Turns the switch back on with its listener attached, so batch mode is restored through
        // onBatchSwitchChanged.
        batchSwitch.setChecked(true);
        dialogInterface.dismiss();
    }

    private void setTitle(String title) {
        // Writes into the toolbar's own title view, not the activity title.
        AppCompatTextView tvTitle = (AppCompatTextView) toolbar.findViewById(R.id.action_bar_title);
        tvTitle.setText(title);
    }
}
