package com.garrilia.products.sp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garrilia.products.sp.base.ApiClient;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.PreferenceManager;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import org.robolectric.RuntimeEnvironment;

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

    /**
     * A freshly seeded server on the port base_url names, no saved preferences or FileProvider roots
     * of an earlier test, and server answers handed to the main looper as Retrofit does on a device
     * (on the JVM it calls back on OkHttp's threads).
     */
    public static StubServer start() throws Exception {
        staticField(PreferenceManager.class, "instance").set(null, null);
        ((java.util.Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        ServerConfig.settings = null;
        Handler main = new Handler(Looper.getMainLooper());
        staticField(ApiClient.class, "retrofitInstance").set(null,
                ApiClient.getRetrofit(RuntimeEnvironment.getApplication()).newBuilder().callbackExecutor(main::post).build());
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        return server;
    }

    public static void stop() {
        server.stop();
        try {
            staticField(ApiClient.class, "retrofitInstance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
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
        Context context = RuntimeEnvironment.getApplication();
        SessionManager.saveCompanyListResponse(context, post("v4/Account/company", "{\"UserName\":\"" + user + "\"}", null));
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
