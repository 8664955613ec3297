/*
 * Callback that reports an item at a given list position being checked or unchecked.
 */
package com.garrilia.products.sp.listener;

import com.garrilia.products.sp.ui.mdo.list.MdoListCallback;

/**
 * Notify the selected item position.
 */
public interface ItemSelectionListener extends MdoListCallback {

	void onSelectionChanged(boolean isChecked, int position);
}
