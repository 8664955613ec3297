/*
 * Holds the attached view and builds network calls from it: the API service, full endpoint paths,
 * the bearer header, the cached session and the device id. Logout posts the user, company and
 * device to the server and routes the outcome into a LogoutCallback. logout2 uses that callback to
 * wipe stored session data and send the user to login once the session has expired.
 */
package com.garrilia.products.sp.base;

import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.utils.DeviceUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.NetworkUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.LogoutRequestBody;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {
    // Set by attachView and cleared by detachView; most methods dereference it, so they need an
    // attached view.
    protected T view;

    // Prefers the id from DeviceUtils and falls back to the system ANDROID_ID when that is empty.
    protected static String getDeviceId(AppCompatActivity activity) {
        String deviceId = DeviceUtils.getDeviceIdentity(activity);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    @Override
    public String getStringResource(String path) {
        // The server_path string is prefixed to the given path, so a call with v4/Account/logOut
        // yields server_path followed by that text.
        return this.view.getContext().getResources().getString(R.string.server_path) + path;
    }

    // performLogout maps a session error to onSessionExpired, and errors, no connection and
    // unauthorized responses to onFinished.
    public interface LogoutCallback {
        void onFinished();

        void onSessionExpired();
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public ApiService getApi() {

        // Without a network a warning dialog is shown, yet the service is still built and
        // returned.
        if (view != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showWarningDialog(view.getContext().getString(R.string.alert_network_unavailable));
        }

        return ApiClient.getRetrofit(view.getContext()).create(ApiService.class);
    }

    public String getBaseUrl() {
        return view.getContext().getResources().getString(R.string.base_url);
    }

    public String getAuthHeader() {
        // The stored auth token is sent as a bearer token, so a token abc gives Bearer abc.
        return "Bearer " + SessionManager.getAuthToken(view.getContext());
    }

    protected UserData getSession() {
        return SessionManager.newInstance().getCompany(view.getContext());
    }

    public void logout2() {
        performLogout(new LogoutCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSessionExpired() {
                // The cached company and the stored auth data, user name, password, survey url and
                // session are all cleared before the dialog appears.
                SessionManager.newInstance().resetCachedCompany();
                SessionManager.clearAuthData(view.getContext());
                SessionManager.clearUserName(view.getContext());
                SessionManager.clearPassword(view.getContext());
                SessionManager.clearSurveyUrl(view.getContext());
                SessionManager.clearSession(view.getContext());

                // Navigation to login happens only when the user presses OK.
                DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme,
                        view.getContext().getString(R.string.alert),
                        view.getContext().getString(R.string.session_expired), R.string.ok, false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.navigateToLogin();
                            }
                        });
            }
        });
    }

    protected void performLogout(final LogoutCallback callback) {

        // showContent is applied before the request is sent.
        view.showContent();

        // The callback may be null, and each branch checks it; only onSessionError leads to
        // onSessionExpired.
        ApiCallback loginCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorString) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onNoConnection() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onUnauthorized() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onSessionError(String errorString) {
                if (callback != null) {
                    callback.onSessionExpired();
                }
            }
        }, view);

        LogoutRequestBody logoutRequestBody = new LogoutRequestBody();

        logoutRequestBody.setUserName(getSession().getUserId());
        logoutRequestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        // The view's activity must be an AppCompatActivity, or this cast fails.
        logoutRequestBody.setDeviceIdentity(getDeviceId((AppCompatActivity) view.getActivity()));

        String dataSearch = getStringResource("v4/Account/logOut");
        // The request is queued asynchronously, so the callback outcomes arrive after this method
        // returns.
        getApi().postRequest(dataSearch, logoutRequestBody).enqueue(loginCallback);
    }

}
