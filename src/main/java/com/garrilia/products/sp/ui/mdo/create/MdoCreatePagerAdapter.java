package com.garrilia.products.sp.ui.mdo.create;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.ui.mdo.create.delivery.MdoEntryFragment;
import com.garrilia.products.sp.ui.mdo.create.item.ItemSelectionFragment;

/**
 * Two fixed pages: the entry page at position 0 and the item page at every other position, both
 * built from the same details.
 */
public class MdoCreatePagerAdapter extends FragmentPagerAdapter {

    // Counts the adapters built, so each one gives its pages ids of its own.
    private static long adaptersBuilt = 0;

    private final Context context;
    private final long firstPageId = 2 * adaptersBuilt++;
    MdoEntryFragment entryFragment;
    ItemSelectionFragment itemFragment;
    MaterialDocHeader manualDeliveryDetails;

    public MdoCreatePagerAdapter(FragmentManager supportFragmentManager, Context context, MaterialDocHeader manualDeliveryDetails) {
        super(supportFragmentManager);
        this.context = context;
        this.manualDeliveryDetails = manualDeliveryDetails;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.mdo_create_entry_header) : context.getString(R.string.mdo_create_entry_item);
    }

    /**
     * The FragmentManager keeps pages by id and gives a rebuilt adapter the old pages back without
     * calling getItem. New ids make it build fresh pages, so the fragment references are set.
     */
    @Override
    public long getItemId(int position) {
        return firstPageId + position;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Each call replaces the stored fragment reference with the new instance.
        if (position == 0) {
            entryFragment = MdoEntryFragment.newInstance(manualDeliveryDetails);
            fragment = entryFragment;
        } else {
            itemFragment = ItemSelectionFragment.newInstance(manualDeliveryDetails);
            fragment = itemFragment;
        }

        return fragment;
    }

    /**
     * Keeps the references on the page actually shown, which may be one the FragmentManager restored.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            entryFragment = (MdoEntryFragment) fragment;
        } else {
            itemFragment = (ItemSelectionFragment) fragment;
        }
        return fragment;
    }

    /**
     * itemFragment is null until the item page has been instantiated, so this and isItemValid must not run
     * earlier. isEntryValid likewise needs the entry page.
     */
    public void refreshItemFragment() {
        itemFragment.reloadItems();
    }

    boolean isEntryValid(int position) {
        return entryFragment.saveMdoDetails(position);
    }

    boolean isItemValid(int position) {
        return itemFragment.submitItems(position);
    }
}
