/*
 * Actions the presenter asks of the details screen: closing it, deciding back navigation, and
 * popping the cheque list.
 */
package com.garrilia.products.sp.ui.soa.details;

import com.garrilia.products.sp.base.BaseView;

public interface SOADetailsView extends BaseView {

    void closeScreen();

    void handleBackNavigation();

    void popChequeFragment();
}
