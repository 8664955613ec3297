/*
 * Implements the login view. It wires the username and password fields, the visibility toggle, the
 * button and the company spinner, and forwards user actions to a LoginPresenterImpl, which calls
 * back through the LoginView methods. Leaving the username field with text in it triggers a
 * company lookup, and focusing the field again resets the spinner to its placeholder. The login
 * button sends the credentials with the chosen company's code. initViews must finish wiring the
 * views before presenter.initScreen runs, because that call fills the spinner at once through
 * showCompanies.
 */
package com.garrilia.products.sp.ui.login;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView, View.OnClickListener {

    private TextInputEditText usernameField, passwordField;
    private AppCompatImageView passwordToggle;
    private AppCompatButton loginButton;
    private AppCompatSpinner companySpinner;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void openHome() {
        ActivityNavigator.startActivityClearTask(getActivity(), HomeActivity.class, null, true);
    }

    @Override
    public void initViews(View v) {

        showProgress();

        loginButton = v.findViewById(R.id.login_button);
        passwordToggle = v.findViewById(R.id.login_password_visibility_image);
        // The tag records which icon is showing, and onClick reads it to pick the next state.
        // Starting with the show icon means the first tap reveals the password.
        passwordToggle.setTag(R.drawable.ic_show_password);
        usernameField = v.findViewById(R.id.login_username);
        passwordField = v.findViewById(R.id.login_password);
        companySpinner = v.findViewById(R.id.login_company_spinner);

        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        usernameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus with a non-empty name asks the presenter for that user's companies.
                // Gaining focus clears the list back to the placeholder entry at position 0.
                if (!b && presenter != null && usernameField != null && !StringUtils.isEmpty(usernameField.getText().toString())) {
                    presenter.loadCompanies(usernameField.getText().toString());
                } else if (b && presenter != null) {
                    presenter.resetCompanyList();
                }
            }
        });

        presenter.initScreen();
    }

    @Override
    public void showCompanies(ArrayList<String> companies, int defaultPosition) {
        // A new adapter is built on every call, so each call replaces the spinner contents
        // entirely. defaultPosition indexes into companies, where index 0 is the presenter's
        // placeholder entry.
        ArrayAdapter<String> defaultCompanyAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, companies);
        defaultCompanyAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        companySpinner.setAdapter(defaultCompanyAdapter);
        companySpinner.setSelection(defaultPosition);
        defaultCompanyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        hideKeyboard();

        if (v == loginButton) {
            String username = usernameField.getText().toString();
            String password = passwordField.getText().toString();
            // Username and password are stored before the presenter validates them, so empty
            // values are saved too.
            SessionManager.newInstance().saveUserName(getContext(), username);
            SessionManager.newInstance().savePassword(getContext(), password);
            // The presenter's list always starts with the placeholder, so the spinner has an item
            // to select. Picking the placeholder yields an empty code, which login rejects with a
            // select-company warning.
            String company = presenter.extractCompanyCode(companySpinner.getSelectedItem().toString());
            presenter.login(username, password, company, (AppCompatActivity) getActivity());
        } else if (v == passwordToggle) {
            // Tapping while the show icon is displayed reveals the password by removing the
            // transformation; the other branch restores masking. A tag matching neither drawable
            // leaves everything unchanged.
            if ((int) passwordToggle.getTag() == R.drawable.ic_show_password) {
                passwordToggle.setImageResource(R.drawable.ic_hide_password);
                passwordToggle.setTag(R.drawable.ic_hide_password);
                passwordField.setTransformationMethod(null);
            } else if ((int) passwordToggle.getTag() == R.drawable.ic_hide_password) {
                passwordToggle.setImageResource(R.drawable.ic_show_password);
                passwordToggle.setTag(R.drawable.ic_show_password);
                passwordField.setTransformationMethod(new PasswordTransformationMethod());
            }
        }

    }

}
