/*
 * Builds a user-name and password form in code, prefills the saved user name from SessionManager,
 * and shows it in a themed dialog. The answer goes to the callback.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.garrilia.products.sp.R;

/**
 * Asks again for the user name and password when the saved token is no longer accepted.
 */
public class LoginDialogHelper {

    /**
     * Exactly one method is called per dialog: onCredentials for OK and onCancel for Cancel.
     */
    public interface CredentialsCallback {
        void onCancel();

        void onCredentials(String username, String password);
    }

    public static void showLoginDialog(Context context, CredentialsCallback callback) {
        EditText userName = new EditText(context);
        userName.setHint(R.string.quick_login_user_name);
        userName.setSingleLine();
        userName.setText(SessionManager.newInstance().getUserName(context));
        EditText password = new EditText(context);
        password.setHint(R.string.quick_login_password);
        // The password variation needs TYPE_CLASS_TEXT alongside it to mask the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(userName);
        layout.addView(password);

        // setCancelable(false) stops back and outside taps from closing the dialog, so every close
        // goes through a button and its callback. The user name is trimmed, but the password is
        // passed as typed, and either may be empty.
        new AlertDialog.Builder(context, R.style.AlertDialog_Theme)
                .setTitle(R.string.quick_login_title)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        callback.onCredentials(userName.getText().toString().trim(), password.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel())
                .show();
    }
}
