package com.garrilia.products.sp.ui.mdo.list;

/**
 * Implemented by the screen hosting the list; the caller supplies position and title.
 */
public interface MdoListCallback {
    void selectPosition(int position);

    void showTitle(String title);

    void onRefreshRequested();
}
