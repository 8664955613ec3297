/*
 * Calls the activity presenter makes back: open the create screen, and refresh, reload or search
 * the list.
 */
package com.garrilia.products.sp.ui.collection.list;

import com.garrilia.products.sp.base.BaseView;

interface CollectionListView extends BaseView {
    void openCreateCollection(String guid);
    void refreshList();
    void reloadList();
    void searchList(String text);
}
