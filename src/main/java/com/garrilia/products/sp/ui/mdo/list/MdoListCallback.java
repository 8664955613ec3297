/*
 * Declares three requests a listener handles: delete at a position, edit by title, and refresh.
 */
package com.garrilia.products.sp.ui.mdo.list;

public interface MdoListCallback {
    void onDeleteRequested(int position);

    void onEditRequested(String title);

    void onRefreshRequested();
}
