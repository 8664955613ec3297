/*
 * Shows the lines of a reference document as a checkable list and lets the user confirm or cancel.
 * newInstance stores the document and reference type as arguments, and onCreate reads them back.
 * initViews then binds the widgets, wires the buttons and asks the ItemsPresenter from
 * createPresenter to fetch the items. The presenter drives the screen through the ItemsView
 * methods, while done, cancel and the select-all box call back into it. Each close path ends in
 * close(), which finishes the hosting activity.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ProjectFrameworkCardView;
import com.garrilia.products.sp.listener.ItemSelectionListener;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemsFragment extends BaseFragment<ItemSelectionActivityView> implements ItemsView {

    ItemAdapter adapter;
    RecyclerView itemsRecyclerView;
    AppCompatTextView cancelButton;
    AppCompatTextView emptyMessageView;
    ProjectFrameworkCardView listCardView;
    AppCompatCheckBox selectAllCheckBox;
    AppCompatTextView doneButton;
    ProjectFrameworkCardView headerView;

    /**
     * Both stay null without arguments, but showItemFragment reads the document's transaction
     * code, so the fragment must be built through newInstance with a document.
     */
    DocumentHeader referenceDocument = null;
    String referenceType = null;

    /**
     * isEditable is true only while the presenter holds no lines, so an empty or failed list
     * closes at once and a loaded list asks before discarding.
     */
    public void handleBack() {
        if (presenter.isEditable()) {
            close();
        } else {
            showDiscardDialog();
        }
    }

    private void showDiscardDialog() {
        // The positive button closes the screen; the negative one only dismisses the dialog and
        // keeps the checked state.
        DialogUtils.showConfirmDialog(getContext(), R.style.AlertDialog_Theme, (dialog, which) -> close(), (dialog, which) -> dialog.dismiss(), getString(R.string.discard), getString(R.string.cancel), getString(R.string.alert_are_you_sure_you_want_to_discard), getString(R.string.alert));
    }

    @Override
    public void close() {
        // Finishes the hosting activity rather than removing just this fragment; the presenter
        // calls it after saving the selection.
        requireActivity().finish();
    }

    private void onDoneClicked(View view) {
        // Confirms the selection: clearCart gathers the enabled lines, saves them and closes, or
        // shows an error if none is enabled.
        presenter.clearCart();
    }

    private void onCancelClicked(View view){
        handleBack();
    }

    private void onSelectAllChanged(CompoundButton button, boolean state) {
        // setSelectAllChecked changes this box from code, which also fires this listener; the
        // isPressed check limits bulk toggling to real taps, so syncing the box after one row
        // changes does not flip every row.
        if(button.isPressed()) {
            presenter.setLoading(state);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_mdo_items;
    }

    @Override
    protected ItemSelectionActivityView createPresenter() {
        return new ItemsPresenter();
    }

    @Override
    public void initViews(View view) {
        AppCompatTextView titleTextView = view.findViewById(R.id.atv_MDOEntryItemsTitle);
        cancelButton = view.findViewById(R.id.atv_cancelButton);
        emptyMessageView = view.findViewById(R.id.danube_no_data_view);
        doneButton = view.findViewById(R.id.atv_doneButton);
        headerView = view.findViewById(R.id.header_view);
        listCardView = view.findViewById(R.id.list_card_view);
        itemsRecyclerView = view.findViewById(R.id.rc_MDOProductList);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        selectAllCheckBox = view.findViewById(R.id.checkbox_item_select_all);
        setListeners();
        // The arguments were read in onCreate, which runs before the view exists, and the
        // listeners are wired before the fetch starts.
        presenter.showItemFragment(referenceDocument, referenceType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            referenceDocument = (DocumentHeader) getArguments().getSerializable("ARG_REFERENCE_DOCUMENT");
            referenceType = getArguments().getString("ARG_SELECTED_REFERENCE_TYPE");
        }
    }

    @Override
    public void showItems(ArrayList<DispatchLine> items) {
        // The adapter is built once around the first list and keeps that reference; later calls
        // only refresh it, so callers must keep changing that same list, as the presenter does
        // with its items field.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // Only onSelectionChanged forwards anything, passing the new state and the row
            // position to setCartItemState.
            adapter = new ItemAdapter(getContext(), items, true, new ItemSelectionListener() {
                @Override
                public void onSelectionChanged(boolean bol, int position) {
                    ((ItemSelectionActivityView)presenter).setCartItemState(bol, position);
                }
                @Override
                public void onEditRequested(String rmk) {

                }

                @Override
                public void onDeleteRequested(int adapterPosition) {

                }

                @Override
                public void onRefreshRequested() {

                }
            });
            itemsRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        emptyMessageView.setText(message);
    }

    @Override
    public void setSelectAllChecked(boolean isChecked) {
        selectAllCheckBox.setChecked(isChecked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.finishWithResult();
    }

    public void setListeners() {
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
        doneButton.setOnClickListener(view -> onDoneClicked(view));
        selectAllCheckBox.setOnCheckedChangeListener((compoundButton, state) -> onSelectAllChanged(compoundButton, state));
    }

    /**
     * Uses the same two argument keys that onCreate reads, so renaming either side breaks the
     * hand-off.
     */
    public static ItemsFragment newInstance(Serializable referenceDocument, String referenceType) {
        Bundle arguments = new Bundle();
        ItemsFragment fragment = new ItemsFragment();
        arguments.putSerializable("ARG_REFERENCE_DOCUMENT", referenceDocument);
        arguments.putString("ARG_SELECTED_REFERENCE_TYPE", referenceType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setButtonsEnabled(boolean enable) {
        // Cancel is disabled too, so while the fetch is pending none of these three controls can
        // be used.
        cancelButton.setEnabled(enable);
        doneButton.setEnabled(enable);
        selectAllCheckBox.setEnabled(enable);
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Content and the empty message are exclusive: true shows header, select-all and list and
        // hides the message, false does the reverse.
        if(visible) {
            headerView.setVisibility(View.VISIBLE);
            selectAllCheckBox.setVisibility(View.VISIBLE);
            listCardView.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWarningAndReset(String message) {
        // Acknowledging the alert closes the screen, so a failed fetch ends it once the user taps
        // OK.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), message, R.string.ok, true, (dialog, which) -> close());
    }

    @Override
    public void hideDoneButton() {
        // Called when no lines came back, since there is then nothing to confirm.
        doneButton.setVisibility(View.GONE);
    }
}
