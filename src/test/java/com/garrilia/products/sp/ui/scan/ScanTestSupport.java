package com.garrilia.products.sp.ui.scan;

import android.os.Handler;
import android.os.Looper;

import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.base.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The stand-in server with sales1 signed in to company 01; server answers are handed to the main
 * looper, as Retrofit does on a device (on the JVM it calls back on OkHttp's threads).
 */
public final class ScanTestSupport {

    private ScanTestSupport() {
    }

    public static void signIn() throws Exception {
        TestServer.start();
        Handler main = new Handler(Looper.getMainLooper());
        retrofit().set(null, ApiClient.getRetrofit(RuntimeEnvironment.getApplication()).newBuilder().callbackExecutor(main::post).build());
        TestServer.signIn("sales1", "secret", "01");
    }

    public static void stop() throws Exception {
        TestServer.stop();
        retrofit().set(null, null);
    }

    private static Field retrofit() throws NoSuchFieldException {
        Field field = ApiClient.class.getDeclaredField("retrofitInstance");
        field.setAccessible(true);
        return field;
    }
}
