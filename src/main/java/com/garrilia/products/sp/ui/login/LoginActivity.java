/*
 * Hosts the login screen: creation installs a LoginFragment and, when PermissionUtils reports
 * missing permissions, shows a dialog whose OK button requests them. The permission result arrives
 * in onRequestPermissionsResult. Any refusal hands the activity and the fragment to
 * PermissionUtils.showSettingsPromptAndExit.
 */
package com.garrilia.products.sp.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.PermissionUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Kept so the permission-result handler can pass this same fragment instance to the settings
     * prompt.
     */
    private LoginFragment loginFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showProgress();
        loginFragment = new LoginFragment();
        replaceFragment(loginFragment, "LoginFragment", false);

        // The dialog appears only when permissions are missing; with all of them granted, the
        // fragment proceeds with no prompt.
        if (!PermissionUtils.hasAllPermissions(this)) {
            showPermissionDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.allRequiredPermissionsGranted(requestCode, permissions, grantResults)) {
            PermissionUtils.showSettingsPromptAndExit(this, loginFragment);
        }
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return null;
    }

    private void showPermissionDialog() {
        DialogUtils.showAlertDialog(this, R.style.AlertDialog_Theme, null, getString(R.string.alert_grant_app_permissions), R.string.ok, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.requestRequiredPermissions(LoginActivity.this);
            }
        });
    }

}
