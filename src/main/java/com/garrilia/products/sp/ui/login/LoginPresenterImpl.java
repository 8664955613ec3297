/*
 * Drives login in two network stages. requestCompanies posts the username and turns the returned
 * company list into "code - name" spinner labels. login validates the input, checks the device id
 * and posts the credentials, then saves the returned login response and the selected company and
 * fetches constants with the auth header. applyConstants stores the parsed AppConfig, carrying the
 * login's VAT percentage, in ServerConfig and only then opens home. The companies and companyNames
 * lists are shared across callbacks, and companyNames always begins with the "Select Company"
 * placeholder.
 */
package com.garrilia.products.sp.ui.login;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.AppConfig;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.PermissionUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.CompanyListPostRequestBody;
import com.garrilia.products.sp.webservice.LoginPostRequestBody;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    /**
     * Set just before the company request is enqueued and cleared in every callback, so repeated
     * focus changes while a request is pending send nothing.
     */
    private boolean fetchingCompanies = false;
    /**
     * Parsed company records from the latest non-empty list. It includes entries that lack a name
     * or code, which are left out of companyNames.
     */
    private ArrayList<CompanyInfo> companies = new ArrayList<>();
    /**
     * Spinner labels. Index 0 is always the placeholder, so the first real company sits at index
     * 1.
     */
    private ArrayList<String> companyNames = new ArrayList<String>() {{
        add("Select Company");
    }};
    /**
     * Result of parsing the login response; its VAT percentage is carried into the constants
     * stage.
     */
    private UserData userSession;

    /**
     * Restores both lists to their initial state, with only the placeholder left in companyNames.
     */
    private void clearCompanyLists() {
        companies.clear();
        companyNames.clear();
        companyNames.add("Select Company");
    }

    private void requestCompanies(String username) {

        if (fetchingCompanies) {
            return;
        }

        ApiCallback companiesListener = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                fetchingCompanies = false;
                // An empty server message falls back to the generic company-list alert.
                String errorMessage = StringUtils.isEmpty(message) ? view.getContext().getString(R.string.alert_unable_to_fetch_company_names) : message;
                view.showWarningAndReset(errorMessage);
            }

            @Override
            public void onNoConnection() {
                fetchingCompanies = false;
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_company_names));
            }

            @Override
            public void onUnauthorized() {
                fetchingCompanies = false;
                view.showErrorDialog(view.getContext().getString(R.string.alert_something_went_wrong));
            }

            @Override
            public void onSessionError(String response) {
                fetchingCompanies = false;
                // This callback receives the response body. A non-empty parsed list replaces the
                // stored lists, while a null or empty result falls through to the message path.
                List<CompanyInfo> companies = ApiResponseParser.parseCompanyList(response);
                if (companies != null && companies.size() > 0) {
                    clearCompanyLists();
                    LoginPresenterImpl.this.companies.addAll(companies);
                    int defaultSelectedItemPosition = 0;
                    for (CompanyInfo company : companies) {
                        if (company.getCompanyName() != null && company.getCompanyCode() != null) {
                            // Example: company A (code C1, not default) and company B (code C2,
                            // flagged "Y") give labels ["Select Company", "C1 - A", "C2 - B"] and
                            // default position 2. With no "Y" entry the position stays 0, the
                            // placeholder. indexOf finds the first equal label, so duplicate
                            // labels resolve to the earlier one.
                            String companyText = company.getCompanyCode() + " - " + company.getCompanyName();
                            companyNames.add(companyText);
                            if ("Y".equals(company.getDefaultCompany())) {
                                defaultSelectedItemPosition = companyNames.indexOf(companyText);
                            }
                        }
                    }
                    saveCompanies(response);
                    view.showCompanies(companyNames, defaultSelectedItemPosition);
                } else {
                    String message = ApiResponseParser.parseMessage(response);
                    String errorMessage = StringUtils.isEmpty(message) ? view.getContext().getString(R.string.alert_unable_to_fetch_company_names) : message;
                    view.showWarningAndReset(errorMessage);
                }
            }
        }, view);

        fetchingCompanies = true;
        CompanyListPostRequestBody requestBody = new CompanyListPostRequestBody();
        requestBody.setUserName(username);
        String url = getStringResource("v4/Account/company");
        getApi().postRequest(url, requestBody).enqueue(companiesListener);
    }

    /**
     * Second login stage. The view shows content, then a GET with the auth header loads the
     * constants. vatPercentage is passed through from the login response because applyConstants
     * sets it on the parsed config.
     */
    private void fetchConstants(final double vatPercentage) {

        view.showContent();

        ApiCallback applicationListener = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onNoConnection() {
                showError("");
            }

            @Override
            public void onUnauthorized() {
                view.showErrorDialog(view.getContext().getString(R.string.alert_something_went_wrong));
            }

            @Override
            public void onSessionError(String response) {
                applyConstants(response, vatPercentage);
            }
        }, view);
        String relativeUrl = getStringResource("v4/resource/constants/4");
        getApi().getStatement(getAuthHeader(), relativeUrl).enqueue(applicationListener);
    }

    private void applyConstants(String jsonResponse, double vatPercentage) {
        // A null parse result counts as failure and goes to showError instead of opening home.
        AppConfig response = ApiResponseParser.parseOustandingRealizationPolicy(jsonResponse);
        if (response != null) {
            response.setVatPercentage(vatPercentage);
            ServerConfig.setSettings(response);
            view.openHome();
        } else {
            showError("");
        }
    }

    private void saveCompanies(String jsonResponse) {
        SessionManager.saveCompanyListResponse(view.getContext(), jsonResponse);
    }

    private void saveUsername(String jsonResponse) {
        SessionManager.saveLoginResponse(view.getContext(), jsonResponse);
    }

    private void saveCompany(String company) {
        SessionManager.saveSelectedCompanyOnLogin(view.getContext(), company);
    }

    /**
     * Every constants-stage failure ends in a dialog whose button closes the login screen. Company
     * and login failures call showWarningAndReset instead.
     */
    private void showError(String message) {
        StringBuilder errorMessage = new StringBuilder();
        if (StringUtils.isEmpty(message)) {
            errorMessage.append(view.getContext().getString(R.string.alert_unable_to_fetch_configurations));
        } else {
            errorMessage.append(message);
        }
        DialogUtils.showAlertDialog(view.getContext(),
                R.style.AlertDialog_Theme,
                view.getContext().getString(R.string.warning),
                errorMessage.toString(),
                R.string.ok, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.closeScreen();
                    }
                });
    }

    @Override
    public void initScreen() {
        // Setup always discards stored auth, session and cached company before any login is
        // attempted, and the spinner starts at position 0.
        SessionManager.clearAuthData(view.getContext());
        SessionManager.clearSession(view.getContext());
        SessionManager.newInstance().resetCachedCompany();
        view.showCompanies(companyNames, 0);
    }

    @Override
    public void resetCompanyList() {
        clearCompanyLists();
        // The view may be detached here, so the lists are cleared regardless and redrawn only when
        // a view exists.
        if (view != null) {
            view.showCompanies(companyNames, 0);
        }
    }

    @Override
    public void login(String username, String password, String company, AppCompatActivity activity) {
        // Checks run in order: an empty username or password first, then an empty code or the
        // placeholder label. Either warning returns without any network call.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            view.showWarningDialog(view.getContext().getString(R.string.alert_username_and_password_cant_be_empty));
        } else if (StringUtils.isEmpty(company) || "Select Company".equals(company)) {
            view.showWarningDialog(view.getContext().getString(R.string.alert_please_select_company));
        } else {
            // Login is abandoned only when the device id is empty and permissions are also
            // missing. An empty id with all permissions granted still proceeds and sends the empty
            // id.
            if (StringUtils.isEmpty(getDeviceId(activity)) && !PermissionUtils.hasAllPermissions(activity)) {
                PermissionUtils.showSettingsPromptAndExit(activity, view);
                return;
            }
            view.showContent();
            ApiCallback userSessionExistsListener = new ApiCallback(new ApiCallback.ResponseListener() {
                @Override
                public void onError(String message) {
                    String errorMessage = StringUtils.isEmpty(message) ? view.getContext().getString(R.string.alert_unable_to_login) : message;
                    view.showWarningAndReset(errorMessage);
                }

                @Override
                public void onNoConnection() {
                    view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_login));
                }

                @Override
                public void onUnauthorized() {
                    view.showErrorDialog(view.getContext().getString(R.string.alert_something_went_wrong));
                }

                @Override
                public void onSessionError(String response) {
                    // A non-null UserData is the success case: the raw response and the chosen
                    // company code are saved before the constants request. A null result reports
                    // the parsed message, or the invalid-credentials alert when there is none.
                    userSession = ApiResponseParser.parseDataObject(response, view.getContext());
                    if (userSession != null) {
                        saveUsername(response);
                        saveCompany(company);
                        fetchConstants(userSession.getVatPercentage());
                    } else {
                        String message = ApiResponseParser.parseMessage(response);
                        String errorMessage = StringUtils.isEmpty(message) ? view.getContext().getString(R.string.alert_invalid_credentials) : message;
                        view.showWarningAndReset(errorMessage);
                    }
                }
            }, view);
            LoginPostRequestBody requestBody = new LoginPostRequestBody();
            requestBody.setUserName(username);
            requestBody.setPassword(password);
            requestBody.setCompanyCode(company);
            requestBody.setServerPath(getBaseUrl());
            requestBody.setDeviceIdentity(getDeviceId(activity));
            String url = getStringResource("v4/Account/login");
            getApi().postRequest(url, requestBody).enqueue(userSessionExistsListener);
        }
    }

    @Override
    public void loadCompanies(String username) {
        // Delegates to requestCompanies, whose in-flight guard drops calls made while a request is
        // pending; they are not queued.
        requestCompanies(username);
    }

    // Spinner items read "code - name"; only the code part is sent to the server.
    @Override
    public String extractCompanyCode(String selectedCompany) {
        // Example: "C01 - Acme" gives "C01", while the placeholder or an empty value gives "",
        // which login rejects. With more than one separator, only the text before the first one is
        // returned.
        return !StringUtils.isEmpty(selectedCompany) && selectedCompany.contains(" - ") ? selectedCompany.split(" - ")[0] : "";
    }

}
