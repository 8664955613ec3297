package com.garrilia.products.sp.base;

import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

import h.d0;

import java.io.IOException;

public class ApiCallback implements j.d_2<d0> {

    private ResponseListener listener;
    private BaseView view;

    public interface ResponseListener {
        void onError(String errorMessage);
        void onSuccess(String responseData);
        void onNoConnection();
        void onUnauthorized();
    }

    public interface CodedErrorListener extends ResponseListener {
        void onCodedError(String message,int code);
    }
    public ApiCallback(ResponseListener listener,BaseView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void a(j.b_2<d0> call, j.l<d0> response) {
        if (view != null && view.isActive()) {
            view.showContent();
            try {
                if (StringUtils.isSuccessful(response)) {
                    String responseData = response.a().j();
                    if(StringUtils.isSuccessResponse(responseData)){
                        String authKey = ApiResponseParser.getAuthKey(responseData);
                        if (!authKey.isEmpty()) {
                            SessionManager.saveAuthToken(view.getContext(), authKey);
                        }
                        listener.onSuccess(responseData);
                    }else {
                        String errorMessage = ApiResponseParser.getErrorMessage(responseData);
                        if(listener instanceof CodedErrorListener){
                            int code = StringUtils.toInt(ApiResponseParser.getErrorCode(responseData));
                            ((CodedErrorListener) listener).onCodedError(errorMessage,code);
                        }
                        listener.onError(errorMessage);
                    }

                } else if(StringUtils.isUnauthorized(response)){
                    listener.onUnauthorized();
                }else {
                    String errorMessage = ApiResponseParser.getErrorMessage(response.a().j());
                    listener.onError(errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(j.b_2<d0> call, Throwable t) {
        if (view != null && view.isActive()) {
            view.showContent();
            listener.onNoConnection();
        }
    }
}
