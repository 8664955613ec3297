package com.garrilia.products.sp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Test support: the stand-in server in-process, a signed-in session, and waiting on the main looper. */
public final class TestServer {

    public static StubServer server;

    private TestServer() {
    }

    /** A freshly seeded server on the port base_url names, and no saved preferences of an earlier test. */
    public static StubServer start() throws Exception {
        Field instance = PreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ServerConfig.settings = null;
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        return server;
    }

    public static void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Logs in through the server and saves what LoginPresenterImpl saves after a login. */
    public static void signIn(String user, String password, String company) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String body = "{\"UserName\":\"" + user + "\",\"Password\":\"" + password + "\",\"CompanyCode\":\"" + company + "\"}";
        String login = post("v4/Account/login", body, null);
        SessionManager.saveAuthToken(context, ApiResponseParser.parseToken(login));
        SessionManager.saveLoginResponse(context, login);
        SessionManager.saveSelectedCompanyOnLogin(context, company);
        SessionManager.newInstance().saveUserName(context, user);
        SessionManager.newInstance().savePassword(context, password);
        String constants = post("v4/resource/constants/4", null, "Bearer " + ApiResponseParser.parseToken(login));
        ServerConfig.setSettings(ApiResponseParser.parseOustandingRealizationPolicy(constants));
    }

    /** A direct call to the server (POST with a JSON body, or GET without one). */
    public static String post(String path, String json, String authorization) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/api/" + path);
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        if (authorization != null) {
            request.header("Authorization", authorization);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }
}
