/*
 * Shows one material document header as a two-tab pager. Position 0 is a header fragment and every
 * other position is an items fragment. Both fragments get the same header object in their
 * arguments, and tab titles come from string resources.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocHeader;

public class MDODetailPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final MaterialDocHeader mdoDetails;

    public MDODetailPagerAdapter(FragmentManager fm, Context context, MaterialDocHeader mdoDetails) {
        super(fm);
        this.context = context;
        this.mdoDetails = mdoDetails;
    }

    @Override
    public int getCount() {
        // Always 2; getPageTitle and getItem treat position 0 as the header and every other position as the items.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.mdo_create_entry_header) : context.getString(R.string.mdo_create_entry_item);
    }

    @Override
    public Fragment getItem(int position) {

        // A new Bundle is built on each call, so each fragment instance gets its own arguments
        // rather than a shared one.
        Bundle bundle = new Bundle();

        // Both fragment types receive the same header under this key, so they must read it with
        // the same key string.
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
