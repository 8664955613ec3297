/*
 * Actions the collection screen's activity hands to its presenter: exit answers, back and up
 * navigation, loading, search queries and clearing, customer selection or discard, and the
 * unsaved-changes check that gates selection.
 */
package com.garrilia.products.sp.ui.collection.create;

import com.garrilia.products.sp.base.Presenter;

interface CollectionCreatePresenter extends Presenter<CollectionCreateView> {

    void confirmExit();

    void cancelExit();

    void onFragmentBackPressed();

    void loadCollection();

    void onNavigateUp();

    void onSearchQuery(String query);

    void selectCustomer(String customer, int position);

    void discardSelection();

    void clearSearch();

    boolean hasUnsavedChanges();
}
