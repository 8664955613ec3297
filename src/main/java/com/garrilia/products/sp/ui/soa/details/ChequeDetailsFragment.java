/*
 * Shows post-dated cheques passed in through fragment arguments as a vertical list. initViews
 * binds the RecyclerView first and then, if a list is stored under "SOADetailsChequeList", hands
 * it to showCheques, which builds a new adapter on each call. No presenter is created for this
 * screen. The options menu is cleared so the host's toolbar items are hidden while this screen
 * shows.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.PostDatedCheque;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ChequeDetailsFragment extends BaseFragment  {

    private RecyclerView chequeList;

    private void bindViews(final View view) {
        chequeList = (RecyclerView)view.findViewById(R.id.soa_details_cheque_list);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_soa_details_cheque_details;
    }

    /**
     * Replaces any earlier adapter, so a second call swaps in the whole new list rather than
     * adding to it; chequeList must already be set by bindViews.
     */
    public void showCheques(List<PostDatedCheque> cheques) {
        final ChequeListAdapter adapter = new ChequeListAdapter(cheques);
        chequeList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chequeList.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below is called at all; without it the host's menu
        // would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(View view) {
        bindViews(view);

        // With no arguments, or no list under the key, the RecyclerView gets no adapter and shows
        // nothing.
        if (getArguments() != null) {
            Bundle args = getArguments();
            List<PostDatedCheque> cheques =
                    args.getParcelableArrayList("SOADetailsChequeList");

            if(cheques != null) {
                showCheques(args.getParcelableArrayList("SOADetailsChequeList"));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Override action bar menu to hide it from the Cheque details screen
        menu.clear();
    }
}
