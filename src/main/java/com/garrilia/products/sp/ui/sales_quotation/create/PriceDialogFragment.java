/*
 * Shows a list of price documents in a vertical RecyclerView through PriceListAdapter and passes
 * along the listener set by the caller. Both setters must be called before the view is created,
 * because onCreateView reads the two fields only once.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.product.PriceDocument;

import java.util.ArrayList;

/**
 * Lists a line's minimum, maximum and earlier prices. A tapped price goes to the item listener.
 */
public class PriceDialogFragment extends DialogFragment {

    /**
     * setItems stores the caller's list itself, replacing this empty default. Neither field is
     * saved in the instance state, so a fragment recreated by the system starts with an empty list
     * and no listener.
     */
    private ArrayList<PriceDocument> items = new ArrayList<>();
    private PriceItemListener itemListener;

    public void setItems(ArrayList<PriceDocument> items) {
        this.items = items;
    }

    public void setItemListener(PriceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_create_quotation_price_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.create_quotation_price_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the field values as they are at this moment; later calls to the setters
        // do not reach an adapter that is already built.
        recyclerView.setAdapter(new PriceListAdapter(items, itemListener));
        return view;
    }
}
