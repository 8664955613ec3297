/*
 * Logs a user back in without leaving the current screen. After a short delay it shows a
 * credentials dialog, posts the entered username and password to the token endpoint and stores the
 * returned token. Each failure shows an alert whose OK button restarts the delay and the dialog.
 * The loop therefore repeats until a token is saved, the dialog is cancelled or the server answers
 * unauthorized, and the last two cases send the view to the login screen. The SimpleCallback given
 * to startDelayedLogin is passed along through every retry and runs only after a token is saved.
 */
package com.garrilia.products.sp.utils;

import android.content.DialogInterface;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.DelayedRunner;
import com.garrilia.products.sp.base.Presenter;
import com.garrilia.products.sp.webservice.QuickLoginPostRequestBody;

public class QuickLoginHandler {

	/**
	 * The nested callbacks read this field through handler.view.
	 */
	BaseView view;
	private Presenter apiClient;
	private DelayedRunner delayedLoginAction = null;

	public QuickLoginHandler(BaseView view, Presenter apiClient) {
		this.view = view;
		this.apiClient = apiClient;
	}

	private void showErrorDialog(String errorMessage, SimpleCallback callback) {
		DialogUtils.showAlertDialog(view.getContext(), R.style.AlertDialog_Theme, view.getContext().getResources().getString(R.string.alert), errorMessage, R.string.ok, false, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				startDelayedLogin(callback);
			}
		});
	}

	/**
	 * A non-empty token is saved through SessionManager before the callback runs. Otherwise the
	 * server's message is shown, or a generic one if that message is blank, and the retry loop
	 * continues.
	 */
	private void handleLoginResult(String result, SimpleCallback callback) {
		String token = ApiResponseParser.parseToken(result);
		if (StringUtils.isEmpty(token)) {
			String apiErrorMessage = ApiResponseParser.parseMessage(result);
			if (StringUtils.isEmpty(apiErrorMessage)) {
				apiErrorMessage = view.getContext().getString(R.string.alert_unable_to_login);
			}
			showErrorDialog(apiErrorMessage, callback);
			return;
		}
		SessionManager.saveAuthToken(view.getContext(), token);
		if (callback != null) {
			callback.onDone();
		}
	}

	final void quickLogin(String username, String password, SimpleCallback callback) {
		view.showContent();
		ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
			@Override
			public void onNoConnection() {
				showErrorDialog(view.getContext().getString(R.string.alert_unable_to_login), callback);
			}

			@Override
			public void onUnauthorized() {
				// Unauthorized ends quick login: the callback is never called on this path.
				view.navigateToLogin();
			}

			@Override
			public void onError(String errorMessage) {
				if (StringUtils.isEmpty(errorMessage)) {
					errorMessage = view.getContext().getString(R.string.alert_unable_to_login);
				}
				showErrorDialog(errorMessage, callback);
			}

			@Override
			public void onSessionError(String errorMessage) {
				// The session-error text is parsed as a login response, so a token that arrives
				// this way still completes the login.
				handleLoginResult(errorMessage, callback);
			}
		}, view);

		QuickLoginPostRequestBody quickLoginPostRequestBody = new QuickLoginPostRequestBody();
		quickLoginPostRequestBody.setUserName(username);
		quickLoginPostRequestBody.setPassword(password);
		// The endpoint path is resolved through the Presenter. Every outcome of the request is
		// reported to apiCallback.
		String stringResource = apiClient.getStringResource("v4/Account/GenerateToken");
		apiClient.getApi().postRequest(stringResource, quickLoginPostRequestBody).enqueue(apiCallback);
	}

	/**
	 * Each call replaces delayedLoginAction. The credentials dialog opens 200 ms later.
	 */
	public void startDelayedLogin(SimpleCallback callback) {
		delayedLoginAction = new DelayedRunner(view, new LoginPromptCallback(this, callback));
		delayedLoginAction.runDelayed(200);
	}

	/**
	 * Carries the handler and the callback, so the dialog's answer can start quickLogin with the
	 * same callback.
	 */
	class LoginPromptCallback implements DelayedRunner.TimeoutCallback {

		final QuickLoginHandler handler;
		final SimpleCallback callback;

		LoginPromptCallback(QuickLoginHandler handler, SimpleCallback callback) {
			this.handler = handler;
			this.callback = callback;
		}

		@Override
		public void onTimeout() {
			LoginDialogHelper.showLoginDialog(handler.view.getContext(), new LoginCredentialsListener(this));
		}

		class LoginCredentialsListener implements LoginDialogHelper.CredentialsCallback {

			final LoginPromptCallback promptCallback;

			LoginCredentialsListener(LoginPromptCallback promptCallback) {
				this.promptCallback = promptCallback;
			}

			@Override
			public void onCancel() {
				promptCallback.handler.view.navigateToLogin();
			}

			@Override
			public void onCredentials(String username, String password) {
				promptCallback.handler.quickLogin(username, password, promptCallback.callback);
			}
		}

	}
}
