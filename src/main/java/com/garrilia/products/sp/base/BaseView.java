/*
 * The contract that presenters and ApiCallback use to drive a screen: layout setup, switching
 * between progress, content and empty states, dialogs, navigation to login, and isActive, which
 * gates every callback touching the view.
 */
package com.garrilia.products.sp.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface BaseView {
    int getLayoutResId();
    void initViews(View root);
    Context getContext();
    void showProgress();
    void showAlertWithListener(String message,DialogInterface.OnClickListener listener,boolean isCallBackReq);
    void showErrorDialog(String message);
    void showWarningDialog(String message);
    void showContent();
    void hideProgress();
    void setEmptyState(boolean keepContent);
    void navigateToLogin();

    boolean isActive();

    void showWarningAndReset(String message);

    Activity getActivity();

    void showWarningWithAction(String message, DialogInterface.OnClickListener listener);
    void hideKeyboard();

    void showToast(String message);

    int getTitleResId();
}
