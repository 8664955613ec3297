/*
 * A Retrofit callback that turns a raw response body into calls on a ResponseListener, but only
 * while the attached BaseView is still active. Otherwise the response is dropped without hiding
 * progress. For an active view, progress is hidden first. A successful HTTP response whose body
 * reports success stores any returned token and forwards the body; other outcomes go to the error,
 * unauthorized or no-connection callbacks.
 */
package com.garrilia.products.sp.base;

import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

import okhttp3.ResponseBody;

import java.io.IOException;

public class ApiCallback implements retrofit2.Callback<ResponseBody> {

    private ResponseListener listener;
    private BaseView view;

    public interface ResponseListener {
        void onError(String errorMessage);
        void onSessionError(String responseData);
        void onNoConnection();
        void onUnauthorized();
    }

    /**
     * Listeners that implement this receive the parsed status code along with the message instead
     * of onError, but only for bodies that report failure.
     */
    public interface CodedErrorListener extends ResponseListener {
        void onCodedError(String message,int code);
    }
    public ApiCallback(ResponseListener listener,BaseView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
        if (view != null && view.isActive()) {
            view.hideProgress();
            try {
                if (response.isSuccessful()) {
                    // ResponseBody.string() consumes the body, so it is read once and the same
                    // string goes to every parser.
                    String responseData = response.body().string();
                    if(ApiResponseParser.parseIsSuccess(responseData)){
                        String authKey = ApiResponseParser.parseToken(responseData);
                        // A non-empty token replaces the stored one; an empty token leaves the
                        // saved session token as it was.
                        if (!authKey.isEmpty()) {
                            SessionManager.saveAuthToken(view.getContext(), authKey);
                        }
                        // On success the raw body is handed to onSessionError for the listener to
                        // parse itself.
                        listener.onSessionError(responseData);
                    }else {
                        String errorMessage = ApiResponseParser.parseMessage(responseData);
                        if(listener instanceof CodedErrorListener){
                            int code = StringUtils.toInt(ApiResponseParser.parseStatusCode(responseData));
                            ((CodedErrorListener) listener).onCodedError(errorMessage,code);
                        } else {
                            listener.onError(errorMessage);
                        }
                    }

                } else if(response.code() == 401){
                    listener.onUnauthorized();
                }else {
                    String errorMessage = ApiResponseParser.parseMessage(response.errorBody().string());
                    listener.onError(errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Transport failures such as no network or a timeout all map to onNoConnection, again only
     * while the view is active.
     */
    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        if (view != null && view.isActive()) {
            view.hideProgress();
            listener.onNoConnection();
        }
    }
}
