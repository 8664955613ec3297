/*
 * Operations the void dialog needs: loading reasons, tracking the selection, checking for changes
 * and a valid description, and looking up the reason code.
 */
package com.garrilia.products.sp.voidcollection;

import com.garrilia.products.sp.base.Presenter;

interface VoidPresenter extends Presenter<VoidView>
{
    boolean isReasonChanged();

    boolean isDescriptionValid(String description);

    void loadReasons();

    String getSelectedReasonCode();
    void setSelectedReason(String reason);
}
