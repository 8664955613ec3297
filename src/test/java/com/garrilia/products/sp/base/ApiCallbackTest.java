/*
 * Feeds ApiCallback built Retrofit responses and failures with a null call, recording in calls
 * each hideProgress on the view and each listener callback, in order. Every case expects
 * hideProgress before the listener hears anything. A successful answer reaches the listener's
 * onSessionError, recorded as "success", and its Token field is saved to the session. The cases
 * cover an unsuccessful answer with and without a StatusCode, a plain ResponseListener, a 401, a
 * 500 whose body carries a message, and an IOException.
 */
package com.garrilia.products.sp.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.garrilia.products.sp.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** ApiCallback's branches: success (token saved), application error, coded error, 401, other HTTP errors, no connection. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * The view is a proxy that is always active, hands out the test's context and records only
     * hideProgress.
     */
    private final BaseView view = (BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(), new Class<?>[]{BaseView.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "isActive": return true;
                    case "getContext": return context;
                    case "hideProgress": calls.add("hideProgress"); return null;
                    default: return null;
                }
            });

    /**
     * Records every callback as text so the order and count across several responses can be
     * compared in one list.
     */
    private final ApiCallback.CodedErrorListener listener = new ApiCallback.CodedErrorListener() {
        @Override public void onCodedError(String message, int code) { calls.add("coded " + message + " " + code); }
        @Override public void onError(String errorMessage) { calls.add("error " + errorMessage); }
        @Override public void onSessionError(String responseData) { calls.add("success"); }
        @Override public void onNoConnection() { calls.add("no connection"); }
        @Override public void onUnauthorized() { calls.add("unauthorized"); }
    };

    private static ResponseBody json(String body) {
        return ResponseBody.create(MediaType.get("application/json"), body);
    }

    @Test
    public void successSavesTheTokenAndCallsTheSuccessPath() {
        new ApiCallback(listener, view).onResponse(null, Response.success(json("{\"IsSuccess\":true,\"Token\":\"t-1\",\"Data\":{}}")));
        assertEquals(List.of("hideProgress", "success"), calls);
        assertEquals("t-1", SessionManager.getAuthToken(context));
    }

    @Test
    public void codedErrorIsReportedOnce() {
        // The StatusCode string arrives as the int 1002 together with Message, and onError is not
        // called as well.
        new ApiCallback(listener, view).onResponse(null, Response.success(json("{\"IsSuccess\":false,\"StatusCode\":\"1002\",\"Message\":\"Duplicate\"}")));
        assertEquals(List.of("hideProgress", "coded Duplicate 1002"), calls);
    }

    @Test
    public void plainListenerGetsTheMessage() {
        ApiCallback.ResponseListener plain = new ApiCallback.ResponseListener() {
            @Override public void onError(String errorMessage) { calls.add("error " + errorMessage); }
            @Override public void onSessionError(String responseData) { calls.add("success"); }
            @Override public void onNoConnection() { }
            @Override public void onUnauthorized() { }
        };
        // A listener without onCodedError gets the message through onError.
        new ApiCallback(plain, view).onResponse(null, Response.success(json("{\"IsSuccess\":false,\"Message\":\"Closed\"}")));
        assertEquals(List.of("hideProgress", "error Closed"), calls);
    }

    @Test
    public void httpErrorsAndFailures() throws IOException {
        // A 401 goes to onUnauthorized whatever its body; a 500 passes its body's Message to
        // onError; an IOException goes to onNoConnection. Each case uses its own ApiCallback.
        new ApiCallback(listener, view).onResponse(null, Response.error(401, json("{}")));
        new ApiCallback(listener, view).onResponse(null, Response.error(500, json("{\"IsSuccess\":false,\"Message\":\"Server down\"}")));
        new ApiCallback(listener, view).onFailure(null, new IOException("refused"));
        assertEquals(List.of("hideProgress", "unauthorized", "hideProgress", "error Server down", "hideProgress", "no connection"), calls);
    }
}
