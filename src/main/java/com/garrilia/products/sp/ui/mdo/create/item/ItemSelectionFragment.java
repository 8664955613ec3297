/*
 * Item step of material document entry. It lists the current dispatch lines, lets the user add,
 * edit and delete them (by swipe or by tap), and passes the lines to the host
 * MDOItemEntryNavigator to save as a draft or submit. The list itself lives in
 * ItemSelectionPresenter; this fragment renders what it is told and forwards clicks. initViews
 * passes the parcelled header to presenter.loadDetails, which fills the list and then calls
 * bindListeners, and every onResume reloads from session state. Adding and editing go through
 * MDOAddItemActivity with request codes 103 and 104. Items returned from that activity are either
 * appended or replaced by position.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.ProjectFrameworkCardView;
import com.garrilia.products.sp.listener.ItemSelectionListener;
import com.garrilia.products.sp.listener.SwipeDeleteCallback;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchLine;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.ui.mdo.create.MDOItemEntryNavigator;
import com.garrilia.products.sp.ui.mdo.item.MDOAddItemActivity;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class ItemSelectionFragment extends BaseFragment<ItemSelectionPresenter>
        implements ItemSelectionView {

    AppCompatTextView titleView;
    AppCompatTextView emptyView;
    RecyclerView itemsRecyclerView;
    ItemAdapter adapter;
    /**
     * Read from the arguments in onCreate. It stays null when there are no arguments, and then
     * loadDetails leaves the list empty.
     */
    MaterialDocHeader details = null;
    /**
     * Set in onAttach only if the activity implements MDOItemEntryNavigator; otherwise it stays
     * null.
     */
    MDOItemEntryNavigator host;
    ProjectFrameworkCardView headerCardView;
    ProjectFrameworkCardView listCardView;
    AppCompatTextView addItemButton;
    AppCompatTextView saveDraftsButton;
    AppCompatTextView submitButton;
    AppCompatTextView previousButton;
    AppCompatTextView swipeHintView;

    /**
     * Asks for confirmation before removing a swiped row. The swipe has already moved the row off
     * screen, so cancelling calls refreshItems to draw it back.
     */
    private void setupSwipeToDelete() {
        SwipeDeleteCallback callback = new SwipeDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Taken when the swipe happens. removeItem then renumbers the remaining lines, so
                // positions stay equal to their indexes.
                int position = viewHolder.getAdapterPosition();
                DialogUtils.showConfirmationDialog(ItemSelectionFragment.this.getContext(), R.style.AlertDialog_Theme, (dialog, which) -> confirmDelete(position, dialog, which),
                        (dialog, which) ->  cancelDelete( dialog, which), ItemSelectionFragment.this.getString(R.string.yes), ItemSelectionFragment.this.getString(R.string.no), ItemSelectionFragment.this.getString(R.string.alert_are_you_sure_you_want_to_delete), ItemSelectionFragment.this.getString(R.string.warning));
            }

            private void confirmDelete(int position, DialogInterface dialog, int which) {
                ItemSelectionFragment.this.presenter.removeItem(position);
            }

            private void cancelDelete(DialogInterface dialog, int which) {
                ItemSelectionFragment.this.presenter.refreshItems();
                dialog.dismiss();
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(itemsRecyclerView);
    }

    private void onPreviousClicked(View view) {
        host.showFirstPage();
    }

    /**
     * Code 2 means save as draft: the presenter calls appendItems, which passes the lines to
     * host.saveAsDraft.
     */
    private void onSaveDraftsClicked(View view) {
        presenter.submitItems(2);
    }

    private void onAddItemClicked(View view) {
        presenter.onAddItemRequested();
    }

    /**
     * Code 3 submits: the presenter calls showSelectedItems, which passes the lines to
     * host.submitEntries.
     */
    private void onSubmitClicked(View view) {
        presenter.submitItems(3);
    }

    /**
     * Puts the header into the arguments so it survives fragment recreation; onCreate reads it
     * back under the same key.
     */
    public static ItemSelectionFragment newInstance(MaterialDocHeader details) {
        Bundle arguments = new Bundle();
        ItemSelectionFragment fragment = new ItemSelectionFragment();
        arguments.putParcelable("KEY_MDO_DETAILS_OBJECT", details);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void openItemEditor(DispatchItem item, int mode) {
        Intent intent = new Intent(getContext(), MDOAddItemActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("ARG_KEY_ITEM", item);
        data.putBoolean("ARG_KEY_EDITABLE", true);
        data.putInt("ARG_KEY_REFERENCE", mode);
        intent.putExtras(data);
        startActivityForResult(intent, 104);
    }

    /**
     * Runs on every resume, including after the editor closes, so loadItems can apply any change
     * to the session's reference type.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
    }

    /**
     * The argument is the message text. The listener is always removed first, so only the
     * mdo_click_to_select_item message becomes clickable. Tapping it opens item selection for the
     * session's reference document. This needs a transaction type in the presenter.
     */
    @Override
    public void showEmptyMessage(String visibility) {
        emptyView.setText(visibility);
        emptyView.setOnClickListener(null);
        if (visibility.equalsIgnoreCase(getString(R.string.mdo_click_to_select_item))) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DocumentHeader header = SessionManager.getSelectedReferenceDocument(getContext());
                    host.openItemSelection(header, presenter.getTransactionType());
                }
            });
        }
    }

    /**
     * Handles the end of code 3: the host stores the lines tagged 3, then submits them.
     */
    @Override
    public void showSelectedItems(ArrayList<DispatchItem> data) {
        host.setSelectedItems(data, 3);
        host.submitEntries();
    }

    @Override
    public void setItems(ArrayList<DispatchItem> data) {
        host.setItems(data);
    }

    @Override
    public void openAddItem() {
        Intent intent = new Intent(getContext(), MDOAddItemActivity.class);
        startActivityForResult(intent, 103);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_create_mdo_entry_items;
    }

    @Override
    public void setAddItemVisible(boolean visible) {
        addItemButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected ItemSelectionPresenter createPresenter() {
        return new ItemSelectionPresenterImpl();
    }

    /**
     * Handles the end of code 2: the host stores the lines tagged 2, then saves a draft.
     */
    @Override
    public void appendItems(ArrayList<DispatchItem> data) {
        host.setSelectedItems(data, 2);
        host.saveAsDraft();
    }

    /**
     * Both request codes return their list under KEY_MDO_ITEM_LIST. Code 103 appends each item,
     * and the presenter gives it the next position. Code 104 replaces each item at the position it
     * carried when the editor opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            ArrayList<DispatchItem> items = data.getParcelableArrayListExtra("KEY_MDO_ITEM_LIST");
            if (items != null && !items.isEmpty()) {
                for (DispatchItem item : items) {
                    presenter.addItem(item);
                }
            }
        }
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            ArrayList<DispatchItem> items = data.getParcelableArrayListExtra("KEY_MDO_ITEM_LIST");
            if (items != null && !items.isEmpty()) {
                for (DispatchItem item : items) {
                    presenter.replaceItem(item);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void reloadItems() {
        presenter.loadItems();
    }

    /**
     * Lets the host start a hand-off with the same codes and reports whether lines were passed on.
     * Code 1 goes to host.setItems and never shows an empty-list dialog.
     */
    public boolean submitItems(int code) {
        return presenter.submitItems(code);
    }

    /**
     * The first call builds the adapter around the presenter's own list. Later calls only notify,
     * because the presenter always passes that same list object.
     */
    @Override
    public void displayItems(ArrayList<DispatchLine> lineItems) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            ItemSelectionListener listener = new ItemSelectionListener() {
                @Override
                public void onEditRequested(String index) {
                    try {
                        presenter.editItem(Integer.parseInt(index));
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onRefreshRequested() {

                }

                @Override
                public void onSelectionChanged(boolean selected, int index) {

                }

                private void confirmDelete(int index, DialogInterface dialog, int which) {
                    ItemSelectionFragment.this.presenter.removeItem(index);
                }

                // A tap on delete asks for confirmation. "No" only dismisses the dialog, because
                // nothing was removed from the screen.
                @Override
                public void onDeleteRequested(int index) {
                    DialogUtils.showConfirmationDialog(getContext(), R.style.AlertDialog_Theme, (dialog, which) -> confirmDelete(index, dialog, which),
                            (dialog, which) ->  {
                                dialog.dismiss();
                            }, getString(R.string.yes), getString(R.string.no), getString(R.string.alert_are_you_sure_you_want_to_delete), getString(R.string.warning));
                }
            };
            // selectable is false, so rows show the delete icon and no checkbox.
            adapter = new ItemAdapter(getContext(), lineItems, false, listener);
            itemsRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (MDOItemEntryNavigator) context;
        } catch (Exception E) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            details = getArguments().getParcelable("KEY_MDO_DETAILS_OBJECT");
        }
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(R.id.atv_MDOEntryItemsTitle);
        previousButton = view.findViewById(R.id.atv_ItemsPrevious);
        emptyView = view.findViewById(R.id.danube_no_data_view);

        saveDraftsButton = view.findViewById(R.id.atv_ItemSaveDrafts);
        submitButton = view.findViewById(R.id.atv_MDOSubmit);

        addItemButton = view.findViewById(R.id.atv_AddItem);

        headerCardView = view.findViewById(R.id.header_view);
        listCardView = view.findViewById(R.id.list_card_view);
        swipeHintView = view.findViewById(R.id.card_view_mdo_entry_item_swipe_delete_id);

        itemsRecyclerView = view.findViewById(R.id.rc_MDOProductList);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // loadDetails ends by calling bindListeners, so the buttons are connected through this
        // call. Swipe-to-delete is attached afterwards.
        presenter.loadDetails(details);
        setupSwipeToDelete();

    }

    @Override
    public void showContent(boolean isError) {
        if (isError) {
            headerCardView.setVisibility(View.VISIBLE);
            listCardView.setVisibility(View.VISIBLE);
            swipeHintView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            headerCardView.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            swipeHintView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListeners() {

        previousButton.setOnClickListener(this::onPreviousClicked);
        saveDraftsButton.setOnClickListener(this::onSaveDraftsClicked);
        addItemButton.setOnClickListener(this::onAddItemClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void showItemCount(int count) {
        // A positive count fills the title's format string (for example, 3 goes into
        // mdo_create_entry_txn_item_added). Zero makes the title INVISIBLE, so it keeps its space
        // in the layout.
        if (count > 0) {
            String message = String.format(getString(R.string.mdo_create_entry_txn_item_added), count);
            titleView.setText(message);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }
}
