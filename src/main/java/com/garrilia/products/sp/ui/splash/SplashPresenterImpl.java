/*
 * Runs the splash screen's startup as a chain of asynchronous calls, each started from the
 * previous one's response. It verifies the app version, then, if an auth token is stored, loads
 * server configuration, then switches to the company saved at login, then waits one second before
 * routing. Each response body arrives in the listener's onSessionError method, which here does the
 * parsing. Failures end in a warning dialog that closes the splash, or in the view's
 * showWarningAndReset for the company step, and an unauthorized reply goes to logout2.
 */
package com.garrilia.products.sp.ui.splash;

import android.content.DialogInterface;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.model.AppVersion;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.AppConfig;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.CompanySwitchPostRequestBody;

public class SplashPresenterImpl extends BasePresenter<SplashView> implements SplashPresenter
{
    /**
     * Holds the latest timer started by startSplashTimer so that detachView can cancel its pending
     * callback.
     */
    private DelayedRunner splashTimer;
    /**
     * Only the timer's timeout sets this, and nothing resets it. navigateAfterSplash does nothing
     * until it is true.
     */
    private boolean delayElapsed;

    /**
     * Second step: fetches the configuration constants with the stored auth header. A parsed
     * response goes on to applyConfigResponse and then to the company switch.
     */
    private void fetchAppConfigurations() {
        view.showProgress();
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_configurations);
                }
                view.hideProgress();
                showWarning(errorMessage);
            }

            @Override
            public void onNoConnection() {
                view.hideProgress();
                showWarning(view.getContext().getString(R.string.alert_unable_to_fetch_configurations));
            }

            @Override
            public void onUnauthorized() {
                view.hideProgress();
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // Any exception while parsing or while starting the company switch is caught here.
                // A bad body then shows the configuration warning instead of escaping the
                // callback.
                try {
                    applyConfigResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showWarning(view.getContext().getString(R.string.alert_unable_to_fetch_configurations));
                }
                view.hideProgress();
            }
        }, view);
        String configUrl = getStringResource("v4/resource/constants/4");
        getApi().getStatement(getAuthHeader(), configUrl).enqueue(callback);
    }

    /**
     * First step: posts a version request and passes the reply to handleVersionResponse. Every
     * failure, including unauthorized, only shows the generic warning, and its OK button closes
     * the splash.
     */
    private void verifyAppVersion() {
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = view.getContext().getString(R.string.alert_something_went_wrong);
                }
                showWarning(errorMessage);
            }

            @Override
            public void onNoConnection() {
                showWarning(view.getContext().getString(R.string.alert_something_went_wrong));
            }

            @Override
            public void onUnauthorized() {
                showWarning(view.getContext().getString(R.string.alert_something_went_wrong));
            }

            @Override
            public void onSessionError(String response) {
                handleVersionResponse(response);
            }
        }, view);
        // The request object is the base-package AppVersion, a different type from the model
        // AppVersion parsed from the reply.
        com.garrilia.products.sp.base.AppVersion versionRequest = new com.garrilia.products.sp.base.AppVersion();
        String versionUrl = getStringResource("v4/resource/VerifyAppVersion");
        getApi().postRequest(versionUrl, versionRequest).enqueue(callback);
    }

    private boolean isLoginResponseEmpty()
    {
        return StringUtils.isEmpty(SessionManager.getLoginResponse(view.getContext()));
    }

    /**
     * Routes by the stored login response: an empty one goes to login, anything else goes home.
     * The delayElapsed check stops it from routing before the one-second wait has passed.
     */
    private void navigateAfterSplash()
    {
        if (delayElapsed)
        {
            if (isLoginResponseEmpty())
            {
                view.navigateToLogin();
            }
            else
            {
                view.goToHome();
            }
        }
    }

    private void showUpdateRequired(AppVersion appVersion)
    {
        view.showAppUpdate(appVersion.getLatestVersion());
    }

    /**
     * Without a stored auth token, the configuration and company calls are skipped and the user
     * goes straight to login.
     */
    private void checkSelectedCompany()
    {
        if (StringUtils.isEmpty(SessionManager.getAuthToken(view.getContext()))) {
            view.navigateToLogin();
        }
        else {
            fetchAppConfigurations();
        }
    }

    private void handleVersionResponse(String response) {
        AppVersion version = ApiResponseParser.parseAppVersion(response);
        // A reply that reports isLatest continues the chain. Any other reply stops it and opens
        // the update screen with the latest version.
        if (version.isLatest()) {
            checkSelectedCompany();
        }
        else {
            showUpdateRequired(version);
        }
    }

    /**
     * A null config stops the chain with a warning. Otherwise the settings are stored globally
     * before the company switch, which uses the company code saved at login.
     */
    private void applyConfigResponse(String response) {
        AppConfig config = ApiResponseParser.parseOustandingRealizationPolicy(response);
        if (config != null) {
            ServerConfig.setSettings(config);
            String selectedCompanyCode = SessionManager.getSelectedCompanyOnLogin(view.getContext());
            switchCompany(selectedCompanyCode);
        }
        else {
            showWarning(view.getContext().getString(R.string.alert_unable_to_fetch_configurations));
        }
    }

    /**
     * Pressing OK always calls closeSplash, so a warning shown here ends startup rather than
     * retrying.
     */
    private void showWarning(String message)
    {
        DialogUtils.showAlert(view.getContext(), R.style.AlertDialog_Theme,
                view.getContext().getString(R.string.warning), message, R.string.ok, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.closeSplash();
                    }
                });
    }

    /**
     * Third step: posts the session's user id and the given company code with the auth header. A
     * parsed company sets the VAT percentage and starts the splash timer. Otherwise the server's
     * message, or a generic alert when it is empty, goes to showWarningAndReset.
     */
    private void switchCompany(String companyCode) {
        view.showProgress();
        ApiCallback.ResponseListener responseListener = new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_company_details);
                }
                view.hideProgress();
                view.showWarningAndReset(errorMessage);
            }

            @Override
            public void onNoConnection() {
                view.hideProgress();
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_company_details));
            }

            @Override
            public void onUnauthorized() {
                view.hideProgress();
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                UserData company = ApiResponseParser.parseDataObject(response, view.getContext());
                if (company != null) {
                    // This chain reaches ServerConfig.settings only after applyConfigResponse has
                    // called ServerConfig.setSettings.
                    ServerConfig.settings.setVatPercentage(company.getVatPercentage());
                    // The timer starts only once the company has loaded, so the one-second wait is
                    // counted from here, not from onCreate.
                    startSplashTimer();
                }
                else {
                    String message = ApiResponseParser.parseMessage(response);
                    if (StringUtils.isEmpty(message)) {
                        message = view.getContext().getString(R.string.alert_unable_to_fetch_company_details);
                    }
                    view.showWarningAndReset(message);
                }
                view.hideProgress();
            }
        };
        ApiCallback callback = new ApiCallback(responseListener, view);
        CompanySwitchPostRequestBody post_data = new CompanySwitchPostRequestBody();
        post_data.setUserName(getSession().getUserId());
        post_data.setCompanyCode(companyCode);
        String url = getStringResource("v4/Account/SwitchCompany");
        getApi().postRequestWithAuth(getAuthHeader(), url, post_data).enqueue(callback);
    }

    public void startSplashTimer()
    {
        // Each call replaces splashTimer with a new DelayedRunner. After 1000 ms the timeout marks
        // the delay as elapsed and routes.
        splashTimer = new DelayedRunner(view, new DelayedRunner.TimeoutCallback()
        {
            @Override
            public void onTimeout()
            {
                delayElapsed = true;
                navigateAfterSplash();
            }
        });
        splashTimer.runDelayed(1000L);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Asks the splash timer to drop its callbacks after detaching, so that a pending timeout
        // does not route through the detached view.
        if (splashTimer != null) {
            splashTimer.cancelCallbacks(null);
        }
    }

    // Interface

    @Override
    public void checkAppVersion() {
        verifyAppVersion();
    }
}
