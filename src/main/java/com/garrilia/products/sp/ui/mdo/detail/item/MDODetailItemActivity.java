/*
 * Shows one dispatch item of a material document read-only, reusing the add-item layout with its
 * add-more title, save button and item name input hidden. onCreate reads the item and its
 * reference from the intent extras. presenter.onViewReady then leads to showItemDetails, which
 * passes both to presenter.bindItem, and the presenter calls the setters here to fill spinners,
 * text fields and the batch list. The value setters disable their own inputs; disableInputs locks
 * the spinners and hides the search box.
 */
package com.garrilia.products.sp.ui.mdo.detail.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocBatch;

import java.util.ArrayList;

public class MDODetailItemActivity extends BaseActivity<ItemPresenter> implements ItemView {
    private AppCompatEditText quantityInput;
    private AppCompatEditText batchPiecesInput;
    private LinearLayoutCompat batchPiecesLayout;
    private AppCompatEditText remarksInput;
    private AppCompatTextView selectedItemNameText;
    private AppCompatSpinner gradeSpinner;
    private AppCompatSpinner uomSpinner;
    private SearchView itemSearchView;
    private SwitchCompat batchSwitch;
    private RecyclerView batchList;
    private AppCompatTextView selectedItemLabel;
    private AppCompatEditText selectedItemNameInput;

    /**
     * Set only from the launching intent. Without extras, item stays null and itemReference stays
     * -1, so nothing is bound.
     */
    private DispatchItem item;
    private int itemReference = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            item = args.getParcelable("ARG_KEY_ITEM");
            // getInt yields 0 when this extra is missing, and the presenter treats 0 as a
            // reference that locks the inputs.
            itemReference = args.getInt("ARG_KEY_REFERENCE");
            // Any extras bundle must carry ARG_KEY_ITEM, since the item is dereferenced here.
            setActionBarTitle(item.getItemCodeText());
        }
        // Comes after the extras are read, because it ends in showItemDetails, which binds only a
        // non-null item.
        presenter.onViewReady();
    }

    private void setActionBarTitle(String title) {
        ((AppCompatTextView) toolbar.findViewById(R.id.action_bar_title)).setText(title);
    }

    @Override
    protected ItemPresenter createPresenter() {
        return new ItemPresenterImpl();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mdoadd_item;
    }

    @Override
    public void initViews(View view) {
        // The widget fields are looked up here, so the setters below depend on this having run
        // before binding.
        super.initViews(view);

        AppCompatTextView title = findViewById(R.id.atv_AddMore);
        title.setVisibility(View.GONE);

        gradeSpinner = findViewById(R.id.acs_GradeList);
        uomSpinner = findViewById(R.id.acs_UOM);
        batchSwitch = findViewById(R.id.sc_BatchSwitch);
        quantityInput = findViewById(R.id.aet_AddItemQuantity);
        batchPiecesInput = findViewById(R.id.aet_BatchItemPieces);
        batchPiecesLayout = findViewById(R.id.layout_batch_pieces);
        remarksInput = findViewById(R.id.aet_AddItemRemarks);
        remarksInput.setEnabled(false);
        selectedItemLabel = findViewById(R.id.atv_SelectedItemNameLabel);
        selectedItemNameInput = findViewById(R.id.atv_SelectedItemName);
        selectedItemNameText = findViewById(R.id.atv_SelectedItemNameTextWrapped);
        itemSearchView = findViewById(R.id.sv_ItemSearch);
        batchList = findViewById(R.id.rc_BatchList);
        batchList.setLayoutManager(new LinearLayoutManager(this));
        AppCompatTextView saveButton = findViewById(R.id.atv_SaveItem);
        // Hiding the save button and the add-more title turns the add-item layout into a view-only
        // screen.
        saveButton.setVisibility(View.GONE);
        selectedItemNameInput.setVisibility(View.GONE);
        selectedItemLabel.setVisibility(View.GONE);
    }

    @Override
    public boolean onNavigateBack() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setSearchText(String text){
        // A null text clears the name and the search query. Otherwise the query listener is
        // removed first, so setting the query text does not trigger it.
        if(text == null) {
            selectedItemNameInput.setText("");
            itemSearchView.setQuery("", false);
        } else {
            itemSearchView.setOnQueryTextListener(null);
            selectedItemNameInput.setVisibility(View.GONE);
            selectedItemLabel.setVisibility(View.GONE);
            selectedItemNameText.setText(text);
            itemSearchView.setQuery(text, false);
        }
    }

    @Override
    public void setBatchVisible(boolean value) {
        // With batches present, the quantity field is cleared so that the presenter can write the
        // batch total into it.
        batchSwitch.setChecked(value);
        batchList.setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            quantityInput.setText("");
        }
    }

    @Override
    public void setGradeSelection(final int position) {
        gradeSpinner.setSelection(position);
    }

    @Override
    public void setGradeOptions(ArrayList<String> options, int position) {
        getContext();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_text_view, options);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        gradeSpinner.setAdapter(adapter);
        // The presenter passes 0 here and then sets the grade's own index through
        // setGradeSelection.
        gradeSpinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setBatchSwitchEnabled(boolean value) {
        batchSwitch.setEnabled(value);
    }

    @Override
    public void setBatchPieces(double pieces) {
        // Pieces are shown as a double, so 3 pieces display as 3.0. The field is made visible but
        // not editable.
        batchPiecesInput.setText(String.valueOf(pieces));
        batchPiecesLayout.setVisibility(View.VISIBLE);
        batchPiecesInput.setEnabled(false);
    }

    @Override
    public void setUomOptions(ArrayList<UnitOfMeasure> options, int position) {
        getContext();
        ArrayAdapter<UnitOfMeasure> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_text_view, options);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        uomSpinner.setAdapter(adapter);
        uomSpinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUomSelection(final int position) {
        uomSpinner.setSelection(position);
    }

    @Override
    public void setProgressVisible(boolean value) {
    }

    @Override
    public void setRemarks(String remarks) {
        // Remarks are written and disabled in one step, so the field stays locked once it is
        // filled.
        remarksInput.setText(remarks);
        remarksInput.setEnabled(false);
    }

    @Override
    public void setQuantity(double quantity) {
        // A whole quantity such as 12 shows as 12.0, and the field is disabled as soon as it is
        // written.
        quantityInput.setText(String.valueOf(quantity));
        quantityInput.setEnabled(false);
    }

    @Override
    public void disableInputs() {
        // Only the spinners, the name input and the search box are changed here.
        gradeSpinner.setEnabled(false);
        uomSpinner.setEnabled(false);
        selectedItemNameInput.setEnabled(false);
        itemSearchView.setVisibility(View.GONE);
    }

    @Override
    public void showItemDetails() {
        // A missing item leaves the screen unbound. Otherwise the presenter receives the stored
        // reference, which decides whether the inputs are locked.
        if (item != null) {
            presenter.bindItem(item, itemReference);
        }
    }

    @Override
    public void showBatches(ArrayList<MaterialDocBatch> list) {
        // Each call builds a new adapter over the given list and replaces any earlier one.
        BatchAdapter adapter = new BatchAdapter(this, list);
        batchList.setAdapter(adapter);
    }

    @Override
    public int getTitleResId() {
        return R.string.mdo_create_entry_add_txn_items_title;
    }
}
