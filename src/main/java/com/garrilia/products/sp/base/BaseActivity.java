/*
 * A base activity for presenter-driven screens. onCreate creates and attaches the presenter, and
 * onDestroy detaches it. It implements BaseView's dialogs, toasts and keyboard hiding, and
 * switches between content, progress and no-data views that it finds by fixed ids in the subclass
 * layout. Toolbar title and logo clicks are relayed to registered ToolbarClickListeners.
 * Subclasses supply createPresenter, the layout id and getTitleResId, which this abstract class
 * leaves unimplemented.
 */
package com.garrilia.products.sp.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.login.LoginActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity implements BaseView {

    /**
     * Listeners receive every click on the toolbar logo or title; replaceFragment clears them, so
     * only listeners registered after the latest replacement remain.
     */
    private ArrayList<ToolbarClickListener> toolbarClickListeners = new ArrayList<>();
    protected T presenter;

    protected Toolbar toolbar;
    private LinearLayout contentLayout;
    private LinearLayout progressBar;
    private AppCompatTextView noDataView;

    @Override
    public int getLayoutResId() {
        // onCreate passes this id to setContentView, so every concrete subclass has to return a
        // real layout.
        return 0;
    }

    @Override
    public void initViews(View root) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each of the three views is optional in a layout, so every visibility change is null-checked.
     */
    @Override
    public void showContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding progress always reveals content, even if setEmptyState ran just before; ApiCallback
     * calls this before every result it delivers.
     */
    @Override
    public void hideProgress() {
        showContent();
    }

    @Override
    public void showAlertWithListener(String notificationMessage, DialogInterface.OnClickListener listener, boolean isCallBackRequired) {
        DialogUtils.showDialog(this, R.style.AlertDialog_Theme,
                getString(R.string.alert), notificationMessage, R.string.ok, isCallBackRequired, listener);
    }

    @Override
    public void showWarningDialog(String notificationMessage) {
        DialogUtils.showDialog(this, R.style.AlertDialog_Theme,
                getString(R.string.warning), notificationMessage, R.string.ok, true, null);
    }

    @Override
    public void showErrorDialog(String notificationMessage) {
        DialogUtils.showDialog(this, R.style.AlertDialog_Theme,
                getString(R.string.alert), notificationMessage, R.string.ok, true, null);
    }

    /**
     * Unlike showWarningDialog, this passes false for the dialog flag together with the caller's
     * listener.
     */
    public void showWarningWithListener(String notificationMessage, DialogInterface.OnClickListener listener) {
        DialogUtils.showDialog(this, R.style.AlertDialog_Theme,
                getString(R.string.warning), notificationMessage, R.string.ok, false, listener);
    }

    /**
     * Clears the task, so back navigation cannot return to screens opened before login, and then
     * finishes this activity.
     */
    @Override
    public void navigateToLogin() {
        ActivityNavigator.startActivityClearTask(this, LoginActivity.class, null, true);
        finish();
    }

    /**
     * Order matters: the keyboard is hidden and content restored before the dialog appears over
     * it.
     */
    @Override
    public void showWarningAndReset(String notificationMessage) {
        hideKeyboard();
        showContent();
        showWarningDialog(notificationMessage);
    }

    @Override
    public void showWarningWithAction(String notificationMessage, DialogInterface.OnClickListener listener) {
        hideKeyboard();
        showContent();
        showWarningWithListener(notificationMessage, listener);
    }

    /**
     * Does nothing when no view has focus.
     */
    @Override
    public void hideKeyboard() {
        View view = getCurrentFocusView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Overriding finish gives every exit, including navigateToLogin, the same fade and slide-out
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, com.garrilia.products.sp.R.anim.slide_out_through_right);
    }

    @Override
    public void showProgress() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * With keepContent true, the content keeps its visibility and the no-data view is shown as
     * well; with false, only the no-data view remains.
     */
    @Override
    public void setEmptyState(boolean keepContent) {
        if (contentLayout != null && !keepContent) {
            contentLayout.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void addToolbarClickListener(ToolbarClickListener listener) {
        if (listener != null) {
            toolbarClickListeners.add(listener);
        }
    }

    /**
     * Listeners are cleared before the swap so the outgoing fragment's handlers stop firing.
     * executePendingTransactions makes the replacement finish before this method returns.
     */
    public void replaceFragment(final BaseFragment fragment, String TAG, boolean addToBackStack) {
        clearToolbarClickListeners();
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_fragment_container, fragment, TAG);
        if (addToBackStack) {
            ft.addToBackStack(TAG);
        }
        ft.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    public void clearToolbarClickListeners() {
        if (toolbarClickListeners != null) {
            toolbarClickListeners.clear();
        }
    }

    /**
     * The presenter is created and attached before the layout is set and initViews runs, so
     * initViews can already use it. The view lookups must follow setContentView, or they return
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        overridePendingTransition(R.anim.activity_open_translate, android.R.anim.fade_out);
        setContentView(getLayoutResId());

        progressBar = findViewById(R.id.danube_progress_Bar);

        /* Content layout */
        contentLayout = findViewById(R.id.danube_content_layout);

        noDataView = findViewById(R.id.danube_no_data_view);

        ScrollView scrollLayout = findViewById(R.id.danube_root_scroll_layout);

        View rootView = findViewById(android.R.id.content).getRootView();
        initViews(rootView);

        makeContentFocusable();
    }

    private void makeContentFocusable() {
        if (contentLayout != null) {
            contentLayout.setFocusable(true);
            contentLayout.setFocusableInTouchMode(true);
        }
    }

    /**
     * Detaching and nulling the presenter breaks the link to this destroyed activity; isActive
     * then returns false, so ApiCallback ignores late responses.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    protected abstract T createPresenter();

    @Override
    public boolean isActive() {
        return !isDestroyed();
    }

    public View getCurrentFocusView() {
        return getCurrentFocus();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public String getToolbarTitle() {
        // Subclasses may override to supply the toolbar title
        return "";
    }

    /**
     * Title precedence: a custom logo layout, if present, takes the click listener and the title
     * text is left alone. Otherwise a positive getTitleResId is used, and failing that a non-empty
     * getToolbarTitle. If none applies, the title gets neither text nor listener.
     */
    public void setupToolbar(boolean isShowIconBack) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ToolbarClickListener listener : toolbarClickListeners) {
                    listener.onClick(v);
                }
            }
        };

        AppCompatTextView title = toolbar.findViewById(R.id.action_bar_title);

        View toolbarCustomLayoutLogo = toolbar.findViewById(R.id.toolbar_custom_layout_logo);
        if (toolbarCustomLayoutLogo != null) {
            toolbarCustomLayoutLogo.setOnClickListener(clickListener);
        } else if (title != null && getTitleResId()>0) {
            title.setText(getTitleResId());
            title.setOnClickListener(clickListener);
        } else if (title != null && !TextUtils.isEmpty(getToolbarTitle())) {
            title.setText(getToolbarTitle());
            title.setOnClickListener(clickListener);
        }

        // The back arrow first asks onNavigateBack; true means the subclass handled it, and false
        // finishes the activity with the exit transition.
        if (isShowIconBack) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean canNavigateBack = onNavigateBack();
                    if (!canNavigateBack) {
                        androidx.core.app.ActivityCompat.finishAfterTransition(BaseActivity.this);
                        overridePendingTransition(android.R.anim.fade_in, com.garrilia.products.sp.R.anim.slide_out_through_right);
                    }
                }
            });
        }
    }

    /**
     * Subclasses override this and return true to keep the activity open; the default only hides
     * the keyboard and lets it close.
     */
    public boolean onNavigateBack() {
        hideKeyboard();
        return false;
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }
}
