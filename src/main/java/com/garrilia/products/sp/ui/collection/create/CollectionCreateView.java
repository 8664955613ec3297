/*
 * Calls a presenter makes on the collection screen: open or update the collection fragment with a
 * customer account, show exit prompts or snackbars, set up and focus the search view and its
 * suggestions adapter, pop fragments, rebuild the menu, or close the screen.
 */
package com.garrilia.products.sp.ui.collection.create;

import androidx.cursoradapter.widget.CursorAdapter;

import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.base.BaseView;

interface CollectionCreateView extends BaseView {

    void openCollectionFragment(CustomerAccount customerAccount);

    void showExitConfirmation();

    void setupSearchView();

    void focusSearchView();

    void updateCollectionFragment(CustomerAccount customerAccount);

    void setSuggestionsAdapter(CursorAdapter cursorAdapter);

    void close();

    void popCollectionFragments();

    void showSnackbar(String message);

    void refreshOptionsMenu();
}
