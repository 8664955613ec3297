package com.garrilia.products.sp.base;

import android.content.Context;
import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import h.x;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class ApiClient {

    private static j.m retrofitInstance = null;
    private static h.h0.a createLoggingInterceptor() {
        h.h0.a logging = new h.h0.a();
        // Request line and status only; headers and bodies carry the auth token
        logging.d(h.h0.a.a_2.BASIC);
        return logging;
    }

    private static x createHttpClient() {
        x.b_2 client = new x.b_2();

        client.a(createLoggingInterceptor());
        client.f(ServerConfig.getTimeoutSeconds(), TimeUnit.SECONDS);
        client.d(ServerConfig.getTimeoutSeconds(), TimeUnit.SECONDS);
        client.g(ServerConfig.isEnabled());


        // Only the configured server hosts are accepted
        client.e(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                try {
                    Certificate[] certs = session.getPeerCertificates();
                    X509Certificate x509Cert = (X509Certificate) certs[0];

                    String normalizedHost = hostname.trim().toLowerCase(Locale.ENGLISH);

                    return ServerConfig.getDefaultHost().equals(normalizedHost) ||
                            ServerConfig.getDatabaseAddress().equals(normalizedHost) ||
                            ServerConfig.getBackupHost().equals(normalizedHost);

                } catch (SSLException e) {
                    return false;
                }
            }
        });

        return client.b();
    }

    public static j.m getRetrofit(Context context) {
        Log.e("CRASH","APIConstants.API_BASE_URL ->"+context.getResources().getString(R.string.base_url));
        if (retrofitInstance == null) {
            j.m.b_2 builder = new j.m.b_2();
            builder.b(context.getResources().getString(R.string.base_url));
            builder.f(createHttpClient());
            builder.a(j.p.a.a.d());
            retrofitInstance = builder.d();
        }
        return retrofitInstance;
    }
}
