/*
 * Builds and shows AppCompat alert dialogs in a given theme: a one-button message, a two-button
 * question, a dialog around a custom view, and a camera-or-gallery picker. Each family has one
 * method that builds the dialog, and the other names of the same shape forward to it, sometimes
 * through another alias. Every method calls show() itself, so callers only supply texts, listeners
 * and the theme. Only the custom-view form returns its dialog.
 */
package com.garrilia.products.sp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrilia.products.sp.R;

public class DialogUtils {

    /**
     * Receives the dialog whose row was tapped.
     */
    public interface DialogCallback {
        void onClick(DialogInterface dialog);
    }

    /**
     * A message with one button.
     */
    public static void showDialog(Context context, int theme, String title, String message, int okTextRes,
                                  boolean cancelable, DialogInterface.OnClickListener okListener) {
        // Passes no cancel listener, so closing a cancelable message with back or an outside tap
        // calls nothing.
        showAlertDialog(context, theme, title, message, okTextRes, cancelable, null, okListener);
    }

    public static void showAlertDialog(Context context, int theme, String title, String message, int okTextRes,
                                       boolean cancelable, DialogInterface.OnClickListener okListener) {
        // showAlertDialog, showAlert and showInfoDialog of this shape all go through showDialog to
        // the eight-argument showAlertDialog.
        showDialog(context, theme, title, message, okTextRes, cancelable, okListener);
    }

    public static void showAlert(Context context, int theme, String title, String message, int okTextRes,
                                 boolean cancelable, DialogInterface.OnClickListener okListener) {
        showDialog(context, theme, title, message, okTextRes, cancelable, okListener);
    }

    public static void showInfoDialog(Context context, int theme, String title, String message, int okTextRes,
                                      boolean cancelable, DialogInterface.OnClickListener okListener) {
        showDialog(context, theme, title, message, okTextRes, cancelable, okListener);
    }

    public static void showAlertDialog(Context context, int theme, String title, String message, int okTextRes,
                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                       DialogInterface.OnClickListener okListener) {
        // A null okListener is allowed; the button then only closes the dialog.
        new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(okTextRes, okListener)
                .show();
    }

    /**
     * A question with a positive and a negative button.
     */
    public static void showChoiceDialog(Context context, int theme, DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener, String positiveText,
                                        String negativeText, String message, String title, boolean cancelable) {
        // Each button closes the dialog after its listener runs. A null listener makes that button
        // only close the dialog.
        new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    public static void showAlertDialog(Context context, int theme, DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener, String positiveText,
                                       String negativeText, String message, String title) {
        // Always cancelable. showConfirmDialog, showConfirmationDialog and showAlert of this shape
        // all arrive here.
        showChoiceDialog(context, theme, positiveListener, negativeListener, positiveText, negativeText, message, title, true);
    }

    public static void showConfirmDialog(Context context, int theme, DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener, String positiveText,
                                         String negativeText, String message, String title) {
        showAlertDialog(context, theme, positiveListener, negativeListener, positiveText, negativeText, message, title);
    }

    public static void showConfirmationDialog(Context context, int theme, DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener, String positiveText,
                                              String negativeText, String message, String title) {
        showAlertDialog(context, theme, positiveListener, negativeListener, positiveText, negativeText, message, title);
    }

    public static void showAlert(Context context, int theme, DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener, String positiveText,
                                 String negativeText, String message, String title) {
        showAlertDialog(context, theme, positiveListener, negativeListener, positiveText, negativeText, message, title);
    }

    /**
     * A shown dialog whose content is the given view.
     */
    public static Dialog showCustomDialog(Context context, int theme, View view) {
        // The dialog has already been shown when it is returned; the caller can keep it to dismiss
        // it later.
        return new AlertDialog.Builder(context, theme).setView(view).show();
    }

    public static Dialog createDialog(Context context, int theme, View view) {
        return showCustomDialog(context, theme, view);
    }

    /**
     * Camera or gallery.
     */
    public static void showChoiceDialog(Context context, int theme, DialogCallback cameraCallback,
                                        DialogCallback galleryCallback) {
        // The order of this array fixes the index in the listener: 0 means camera, and any other
        // index means gallery.
        String[] options = {context.getString(R.string.dialog_option_camera), context.getString(R.string.dialog_option_gallery)};
        new AlertDialog.Builder(context, theme)
                .setTitle(R.string.dialog_select_image)
                .setItems(options, (dialog, which) -> (which == 0 ? cameraCallback : galleryCallback).onClick(dialog))
                .show();
    }

    public static void showOptionsDialog(Context context, int theme, View.OnClickListener cameraListener,
                                         View.OnClickListener galleryListener) {
        // Adapts View listeners to the dialog callback by passing the dialog's list view as the
        // clicked view. The cast holds because showChoiceDialog always builds an AppCompat
        // AlertDialog.
        showChoiceDialog(context, theme,
                dialog -> cameraListener.onClick(((AlertDialog) dialog).getListView()),
                dialog -> galleryListener.onClick(((AlertDialog) dialog).getListView()));
    }

    public static void showImagePickerDialog(Context context, int theme, View.OnClickListener cameraListener,
                                             View.OnClickListener galleryListener) {
        showOptionsDialog(context, theme, cameraListener, galleryListener);
    }
}
