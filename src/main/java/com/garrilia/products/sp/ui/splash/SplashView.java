/*
 * Navigation callbacks the splash presenter drives: go home, open the update screen with a
 * version, or close.
 */
package com.garrilia.products.sp.ui.splash;

import com.garrilia.products.sp.base.BaseView;

interface SplashView extends BaseView {

    void goToHome();
    void closeSplash();
    void showAppUpdate(String version);
}
