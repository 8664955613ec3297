/*
 * Gives presenter-driven screen fragments the same shared view behaviour as the dialog base:
 * layouts found by fixed ids, alert and warning dialogs, toasts, keyboard hiding and the jump to
 * login. It also swaps fragments inside the activity's fragment container and registers toolbar
 * click listeners on a BaseActivity host, clearing them before each swap. The presenter is created
 * in onCreate, bound in onViewCreated, unbound in onDestroyView and dropped in onDestroy. Empty
 * hooks are left for subclasses to override.
 */
package com.garrilia.products.sp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.login.LoginActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.LocaleHelper;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements BaseView {

    /**
     * Looked up in onViewCreated; null when the layout lacks the ids, so each use is guarded.
     */
    private LinearLayout progressLayout, contentLayout;
    /**
     * Exists from onCreate to onDestroy, but is bound to this view only between onViewCreated and
     * onDestroyView.
     */
    protected T presenter;
    private AppCompatTextView noDataView;

    /**
     * Lets the content layout take focus, including in touch mode; called at the end of
     * onViewCreated, after initViews, once the layout has been found.
     */
    private void setContentFocusable() {
        if (contentLayout != null) {
            contentLayout.setFocusable(true);
            contentLayout.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void showAlertWithListener(String message, DialogInterface.OnClickListener listener, boolean isCallBackRequired) {
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), message, R.string.ok, isCallBackRequired, listener);
    }

    @Override
    public void hideProgress() {
        showProgress();
    }

    @Override
    public void showErrorDialog(String message) {
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), message, R.string.ok, true, null);
    }

    /**
     * Attached the given toolbar listener if is a supported type
     *
     * @param listener new listener
     */
    protected void attachListener(ToolbarClickListener listener) {
        // A null listener or a host that is not a BaseActivity leaves the toolbar listeners
        // untouched.
        if (listener != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.addToolbarClickListener(listener);
        }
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
     * Place a fragment in the activity's fragment container
     *
     * @param fragment   fragment you want to show
     * @param tag        fragment's tag
     * @param addToStack add to back stack
     */
    public void addFragment(BaseFragment fragment, String tag, boolean addToStack) {
        // Clearing the host's toolbar listeners first keeps listeners registered by the outgoing
        // fragment from firing for the incoming one.
        hideLoadingDialog();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes whatever sits in the container; with addToStack the tag also names the
        // back stack entry, so Back restores the previous fragment.
        ft.replace(R.id.activity_fragment_container, fragment, tag);
        if (addToStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
        // Runs the committed transaction at once, so the new fragment is in place when this method
        // returns rather than on a later pass.
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Clear the toolbar listeners of the parent activity if it is a BaseActivity
     */
    protected void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.clearToolbarClickListeners();
        }
    }

    /**
     * The presenter is attached before the layouts are found, so visibility calls it makes during
     * attachView meet null fields and are skipped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attach only if presenter is not null
        if (presenter != null) {
            presenter.attachView(this);
        }

        progressLayout = view.findViewById(R.id.danube_progress_Bar);
        contentLayout = view.findViewById(R.id.danube_content_layout);
        noDataView = view.findViewById(R.id.danube_no_data_view);
        ScrollView rootScrollLayout = view.findViewById(R.id.danube_root_scroll_layout);
        initViews(view);
        setContentFocusable();
    }

    /**
     * Called once per onCreate; may return null, which the attach and detach steps allow for.
     */
    protected abstract T createPresenter();

    @Override
    public void showWarningDialog(String message) {
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.warning), message, R.string.ok, true, null);
    }

    /**
     * Empty hook for subclasses, as are onPostShow and onEvent below.
     */
    public void onPreShow() {
        // override this if needed
    }

    public void onPostShow() {
        // override this if needed
    }

    public void onEvent(Object object) {
        // override this if needed
    }

    /**
     * Show a non-cancelable warning dialog message
     *
     * @param message
     * @param onClickListener
     */
    public void showWarningDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Unlike the one-argument version, passes false as the flag and the caller's listener
        // instead of true and null.
        DialogUtils.showDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.warning), message, R.string.ok, false, onClickListener);
    }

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

    /**
     * Starts LoginActivity with the task cleared and finishes the host; needs the fragment to be
     * attached.
     */
    @Override
    public void navigateToLogin() {
        ActivityNavigator.startActivityClearTask(getActivity(), LoginActivity.class, null, true);
        getActivity().finish();
    }

    /**
     * Hides the keyboard and applies showProgress's visibility before the listener-carrying
     * warning.
     */
    @Override
    public void showWarningWithAction(String message, DialogInterface.OnClickListener onClickListener) {
        hideKeyboard();
        showProgress();
        showWarningDialog(message, onClickListener);
    }

    /**
     * Uses the focused view's window token to close the soft keyboard; with nothing focused it
     * does nothing.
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
     * The fragment is attached with the context from LocaleHelper.wrap.
     */
    @Override
    public void onAttach(Context newBase) {
        super.onAttach(LocaleHelper.wrap(newBase));
    }

    /**
     * Returns the host activity, null while detached; dialogs and presenters take their context
     * from here.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setEmptyState(boolean keepContent) {
        // The content layout is hidden only when keepContent is false; with true it keeps its
        // visibility. The progress layout is hidden and the no-data view shown in both cases.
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
     * Creating the presenter here makes it exist before onViewCreated tries to attach it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout from getLayoutResId is inflated without attaching it to the container, since
        // the fragment manager adds it itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is dropped so no reference outlives the fragment, and onCreate builds a
        // fresh one.
        presenter = null;
    }

    /**
     * Only the binding ends here; the same presenter is reattached if the view is recreated before
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detach only if presenter is not null
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * True while added to an activity; DelayedRunner relies on it to skip callbacks for fragments
     * that are no longer added.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Hides the keyboard and applies showProgress's visibility, then shows the one-argument
     * warning.
     */
    @Override
    public void showWarningAndReset(String message) {
        hideKeyboard();
        showProgress();
        showWarningDialog(message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isActive()) {
            getTitleResId();
        }
    }

    /**
     * Default of -1 for fragments that do not override it.
     */
    @Override
    public int getTitleResId() {
        return -1;
    }
}
