/*
 * View contract the update presenter drives to open the store and finish.
 */
package com.garrilia.products.sp.ui.app_update;

import com.garrilia.products.sp.base.BaseView;

interface AppUpdateView extends BaseView {

    void openPlayStore();

    void close();
}
