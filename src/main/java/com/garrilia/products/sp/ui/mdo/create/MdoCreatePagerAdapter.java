package com.garrilia.products.sp.ui.mdo.create;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.ui.mdo.create.delivery.MdoEntryFragment;
import com.garrilia.products.sp.ui.mdo.create.item.ItemSelectionFragment;

/**
 * Two fixed pages: the entry page at position 0 and the item page at every other position, both
 * built from the same details.
 */
public class MdoCreatePagerAdapter extends androidx.fragment.app.n {

    private final Context context;
    MdoEntryFragment entryFragment;
    ItemSelectionFragment itemFragment;
    MaterialDocHeader manualDeliveryDetails;

    public MdoCreatePagerAdapter(i_2 supportFragmentManager, Context context, MaterialDocHeader manualDeliveryDetails) {
        super(supportFragmentManager);
        this.context = context;
        this.manualDeliveryDetails = manualDeliveryDetails;
    }

    @Override
    public int c() {
        return 2;
    }

    @Override
    public CharSequence e(int position) {
        return position == 0 ? context.getString(R.string.mdo_create_entry_header) : context.getString(R.string.mdo_create_entry_item);
    }

    @Override
    public Fragment p(int position) {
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
     * itemFragment is null until p has built the item page, so this and isItemValid must not run
     * earlier. isEntryValid likewise needs the entry page.
     */
    public void refreshItemFragment() {
        itemFragment.refresh();
    }

    boolean isEntryValid(int position) {
        return entryFragment.isValid(position);
    }

    boolean isItemValid(int position) {
        return itemFragment.isValid(position);
    }
}
