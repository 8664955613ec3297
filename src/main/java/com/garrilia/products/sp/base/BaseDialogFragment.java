/*
 * Supplies the shared view behaviour for presenter-driven dialogs. The dialog window is stretched
 * to full width with no title bar. The progress, content and no-data views are looked up by fixed
 * ids once the layout from getLayoutResId is inflated. Alerts, toasts, keyboard hiding and the
 * jump to login go through the hosting activity. The presenter lives from onCreate to onDestroy
 * but is bound to this view only between onViewCreated and onDestroyView, so a recreated view
 * reattaches the same presenter.
 */
package com.garrilia.products.sp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.login.LoginActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.LocaleHelper;

/**
 * Base for dialog fragments that own a presenter of type T. createPresenter is called from onCreate,
 * onViewCreated attaches this view only when a presenter was produced, and onDestroyView detaches it
 * again.
 */
public abstract class BaseDialogFragment<T extends Presenter> extends DialogFragment implements BaseView {

    /**
     * Found by id in onViewCreated and null when the subclass layout lacks those ids, which is why
     * every visibility method checks each one before use.
     */
    private LinearLayout progressLayout,contentLayout;
    /**
     * Built in onCreate and cleared in onDestroy; stays null if createPresenter returns null.
     */
    protected T presenter;
    private AppCompatTextView noDataView;

    /**
     * Runs on each resume so the window keeps full width with a height that fits its content; it
     * expects getDialog() to return a dialog that has a window.
     */
    @Override
    public void onResume() {
        super.onResume();

        int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;

        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = dialogWidth;
        attributes.height = dialogHeight;
        getDialog().getWindow().setAttributes(attributes);
    }

    /**
     * Uses the alert title and an OK button, passing true as the flag and no click listener.
     */
    @Override
    public void showErrorDialog(String message) {
        DialogUtils.showDialog(getContext(),
                R.style.AlertDialog_Theme,
                getString(R.string.alert),
                message,
                R.string.ok,
                true,
                null);
    }

    @Override
    public void showContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is attached before the layouts are looked up, so visibility calls made during
     * attachView meet null fields and are skipped by the null checks; initViews runs last so
     * subclasses can use the found views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // attach only if presenter is not null
        if (presenter != null) {
            presenter.attachView(this);
        }

        progressLayout = view.findViewById(R.id.danube_progress_Bar);
        contentLayout = view.findViewById(R.id.danube_content_layout);
        noDataView = view.findViewById(R.id.danube_no_data_view);
        ScrollView rootScrollLayout = view.findViewById(R.id.danube_root_scroll_layout);

        initViews(view);
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtils.showDialog(getContext(),
                R.style.AlertDialog_Theme,
                getString(R.string.warning),
                message,
                R.string.ok, true, null);
    }

    /**
     * Called once per onCreate; returning null is allowed, since attach and detach both check for
     * it.
     */
    protected abstract T createPresenter();

    @Override
    public void showProgress() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    protected void setCancelableOnTouchOutside(boolean value) {
        // Does nothing when getDialog() returns null.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(value);
        }
    }

    /**
     * Starts LoginActivity with the task cleared, then finishes the host activity; both calls need
     * the fragment to be attached, as getActivity() is used directly.
     */
    @Override
    public void navigateToLogin() {

        ActivityNavigator.startActivityClearTask(getActivity(), LoginActivity.class, null, true);
        getActivity().finish();
    }

    /**
     * Closes the soft keyboard through the focused view's window token; if nothing has focus,
     * nothing happens.
     */
    @Override
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The fragment is attached with the context returned by LocaleHelper.wrap rather than the raw
     * one.
     */
    @Override
    public void onAttach(Context newBase) {
        super.onAttach(LocaleHelper.wrap(newBase));
    }

    /**
     * Returns the host activity, so it is null before attach and after detach; dialog helpers and
     * presenters take their context from here.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * The presenter is created here so that it exists before onViewCreated attaches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Provide resource with layout of the fragment
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The title feature is requested on the dialog window while its content is not yet set, as
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is dropped so no reference outlives the fragment, and onCreate builds a
        // fresh one.
        presenter = null;
    }

    /**
     * Only the binding ends here; the presenter object stays until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // detach only if presenter is not null
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * True while the fragment is added to an activity; DelayedRunner checks this before posting
     * and again before running its callback.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Hides the keyboard and applies showProgress's visibility before the warning dialog appears.
     */
    @Override
    public void showWarningAndReset(String message) {
        hideKeyboard();
        showProgress();
        showWarningDialog(message);
    }

    @Override
    public void showAlertWithListener(String message, DialogInterface.OnClickListener listener, boolean isCallBackRequired) {
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), message, R.string.ok, isCallBackRequired, listener);
    }

    @Override
    public void hideProgress() {
        showProgress();
    }

    /**
     * With keepContent true the content layout keeps its current visibility, with false it is
     * hidden; in both cases progress is hidden and the no-data view shown.
     */
    @Override
    public void setEmptyState(boolean keepContent) {
        if (contentLayout != null && !keepContent) {
            contentLayout.setVisibility(View.GONE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showWarningDialog, this passes false as the flag and hands the caller's listener to
     * the dialog.
     */
    @Override
    public void showWarningWithAction(String message, DialogInterface.OnClickListener listener) {
        hideKeyboard();
        showProgress();
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.warning), message, R.string.ok, false, listener);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Default of -1 for dialogs that do not override it.
     */
    @Override
    public int getTitleResId() {
        return -1;
    }
}
