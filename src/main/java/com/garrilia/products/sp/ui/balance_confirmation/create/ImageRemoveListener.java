/*
 * Callback given to the cheque image adapter to report a removed position.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

public interface ImageRemoveListener {

    void onImageRemoved(int position);
}
