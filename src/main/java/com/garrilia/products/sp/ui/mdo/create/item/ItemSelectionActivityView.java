/*
 * Presenter contract over ItemsView: it finishes with a result, reports editability, clears the
 * cart, shows the item fragment, toggles loading and sets a cart row's enabled state.
 */
package com.garrilia.products.sp.ui.mdo.create.item;

import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.model3.DocumentHeader;

interface ItemSelectionActivityView extends Presenter<ItemsView> {
    void finishWithResult();

    boolean isEditable();

    void clearCart();

    void showItemFragment(DocumentHeader selectedReferenceDocument, String referenceType);

    void setLoading(boolean isLoading);

    void setCartItemState(boolean enabled, int position);
}
