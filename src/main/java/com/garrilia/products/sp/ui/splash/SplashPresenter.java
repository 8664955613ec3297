/*
 * Declares the single entry point the splash screen calls to start its startup checks.
 */
package com.garrilia.products.sp.ui.splash;

import com.garrilia.products.sp.base.Presenter;

interface SplashPresenter extends Presenter<SplashView>
{
    void checkAppVersion();
}
