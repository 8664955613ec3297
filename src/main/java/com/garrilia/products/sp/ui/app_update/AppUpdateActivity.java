/*
 * Shows an update prompt whose title names the new version when the launching intent carries a
 * non-empty "AppUpdateVersion" extra, and falls back to the generic update title otherwise.
 * Clicking the button goes to the presenter, which calls back openPlayStore and then close, so the
 * store listing opens and this screen finishes.
 */
package com.garrilia.products.sp.ui.app_update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.utils.StringUtils;

public class AppUpdateActivity extends BaseActivity<AppUpdatePresenter> implements AppUpdateView {

    private AppCompatTextView titleView;
    private AppCompatButton updateButton;

    @Override
    protected AppUpdatePresenter createPresenter() {
        return new AppUpdatePresenterImpl();
    }

    @Override
    public int getTitleResId() {
        return R.string.update;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter.close();

        titleView = findViewById(R.id.app_update_title);
        updateButton = findViewById(R.id.app_update_button);

        String title = getString(R.string.update);

        Intent intent = getIntent();
        // A missing intent, a missing extra or an empty version all keep the generic title.
        if (intent != null && intent.hasExtra("AppUpdateVersion")) {

            String version = intent.getStringExtra("AppUpdateVersion");
            if (!StringUtils.isEmpty(version)) {
                title = getString(R.string.version_is_live, version);
            }
        }

        titleView.setText(title);

        updateButton.setOnClickListener(v -> presenter.onUpdateClicked());
    }

    @Override
    public void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            // The market scheme opens the store app for this package. When no activity handles it,
            // ActivityNotFoundException falls back to the web listing for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void close() {
        finish();
    }
}
