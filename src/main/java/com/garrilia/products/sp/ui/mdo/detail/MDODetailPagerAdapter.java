package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.n;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocHeader;

/**
 * Provides the two tabs of the detail screen, both built from the same order.
 */
public class MDODetailPagerAdapter extends n {

    private final Context context;
    private final MaterialDocHeader mdoDetails;

    public MDODetailPagerAdapter(i_2 fm, Context context, MaterialDocHeader mdoDetails) {
        super(fm);
        this.context = context;
        this.mdoDetails = mdoDetails;
    }

    @Override
    public int c() {
        // Always 2; e and p treat position 0 as the header and every other position as the items.
        return 2;
    }

    @Override
    public CharSequence e(int position) {
        return position == 0 ? context.getString(R.string.mdo_create_entry_header) : context.getString(R.string.mdo_create_entry_item);
    }

    @Override
    public Fragment p(int position) {

        Bundle bundle = new Bundle();

        // Each fragment gets the same whole order under this key.
        bundle.putParcelable("KEY_MDO_DETAILS_OBJECT", mdoDetails);

        if (position == 0) {
            MDODetailHeaderFragment fragment = MDODetailHeaderFragment.newInstance(bundle);
            return fragment;
        } else {
            MDODetailItemsFragment fragment = MDODetailItemsFragment.newInstance(bundle);
            return fragment;

        }

    }
}
