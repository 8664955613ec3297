/*
 * Shows the splash screen and leaves the startup decision to its presenter. onCreate asks for a
 * version check, and the presenter later calls back goToHome, showAppUpdate or closeSplash. Each
 * navigation starts its target as the root of a new task and then finishes this activity, so back
 * never returns to the splash.
 */
package com.garrilia.products.sp.ui.splash;

import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.ui.app_update.AppUpdateActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView
{
    @Override
    public void goToHome()
    {
        ActivityNavigator.startActivityClearTask(this, HomeActivity.class, null, true);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }
    @Override
    public void closeSplash() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so presenter must already be available by then. The
        // check is asynchronous, and every exit comes back through the SplashView callbacks.
        presenter.checkAppVersion();
    }

    @Override
    public void showAppUpdate(String version)
    {
        Bundle args = new Bundle();
        // The update screen must read the version under this same key.
        args.putString("AppUpdateVersion", version);
        ActivityNavigator.startActivityClearTask(this, AppUpdateActivity.class, args, true);
        finish();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenterImpl();
    }
    @Override
    public int getTitleResId() {
        return -1;
    }
}
