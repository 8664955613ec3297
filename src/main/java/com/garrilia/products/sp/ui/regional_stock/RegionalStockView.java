/*
 * Callbacks the regional stock presenter uses to pop fragments or close the activity.
 */
package com.garrilia.products.sp.ui.regional_stock;

import com.garrilia.products.sp.base.BaseView;

public interface RegionalStockView extends BaseView {

    void onLocationFragmentBack();

    void popLocationFragments();

    void finishActivity();
}
