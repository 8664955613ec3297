/*
 * Callbacks from the list adapter: footer shown for more data, and row tapped.
 */
package com.garrilia.products.sp.ui.collection.list;

public interface CollectionItemListener {
    void loadMore();
    void openItem(int position);
}
