/*
 * Lists the items of one material document. When the view is created, the fragment calls the
 * presenter's refresh and then builds an MDODetailItemAdapter over the header's item list, taken
 * from the arguments under "KEY_MDO_DETAILS_OBJECT". A tapped row opens MDODetailItemActivity for
 * that item, together with a reference flag. The title shows how many items there are. initViews
 * must run before binding, because it assigns the list and the title view.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.listener.ItemSelectionListener;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.ui.mdo.detail.item.MDODetailItemActivity;

public class MDODetailItemsFragment extends BaseFragment<MDODetailItemsPresenter> implements BaseView {

    private AppCompatTextView entryTitleText;
    private RecyclerView productList;

    public static MDODetailItemsFragment newInstance(Bundle args) {
        MDODetailItemsFragment fragment = new MDODetailItemsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.refresh();

        if (getArguments() != null) {

            bindItems((MaterialDocHeader) getArguments().getParcelable("KEY_MDO_DETAILS_OBJECT"));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mdo_detail_items;
    }

    @Override
    protected MDODetailItemsPresenter createPresenter() {
        return new MDODetailItemsPresenterImpl();
    }


    private void bindItems(final MaterialDocHeader mdo) {

        // A null mdo or item list leaves the list and the title as the layout defines them.
        if (mdo == null || mdo.getItemList() == null)
            return;

        // Of the listener's methods, only the edit request does anything; selection, refresh and
        // delete are ignored.
        MDODetailItemAdapter adapter = new MDODetailItemAdapter(getContext(), mdo.getItemList(), new ItemSelectionListener() {

            @Override
            public void onEditRequested(String position) {

                // 2 when the document has a reference, otherwise 1
                int ref =  mdo.getRefFromNum() != null && mdo.getRefFromNum().longValue() != 1 ? 2 : 1;

                // The position text is parsed back into an index into the same list the adapter
                // shows, so "3" opens the fourth item.
                openItemDetail(
                        mdo.getItemList().get(
                                Integer.parseInt(position)
                        ), ref
                );
            }

            @Override
            public void onSelectionChanged(boolean isSelected, int position) {

            }

            @Override
            public void onRefreshRequested() {

            }

            @Override
            public void onDeleteRequested(int position) {
            }
        });

        productList.setAdapter(adapter);

        if (mdo.getItemList() != null) {

            // The item count fills the placeholder in the title string resource, so three items
            // pass 3.
            entryTitleText.setText(String.format(

                    getString(R.string.mdo_create_entry_txn_item_added),
                    mdo.getItemList().size()
            ));
        }
    }


    /**
     * Sends the item under "ARG_KEY_ITEM" and the reference flag, 1 or 2, under
     * "ARG_KEY_REFERENCE". This fragment stays open underneath.
     */
    public void openItemDetail(DispatchItem item, int referenceNo) {
        Intent intent = new Intent(getContext(), MDODetailItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_KEY_ITEM", item);
        bundle.putInt("ARG_KEY_REFERENCE", referenceNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void initViews(View view) {

        entryTitleText = view.findViewById(R.id.atv_MDOEntryItemsTitle);
        productList = view.findViewById(R.id.rc_MDOProductList);
        // The layout manager is set here so it is already in place when bindItems sets the
        // adapter.
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
