/*
 * Builds one shared Retrofit instance lazily on the first getRetrofit call. The base URL comes
 * from a string resource and the Gson converter is added. The OkHttp client takes its timeouts,
 * retry flag and allowed hosts from ServerConfig. Later calls return the same instance, so the
 * context and base URL of the first call stay in effect.
 */
package com.garrilia.products.sp.base;

import android.content.Context;
import android.util.Log;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class ApiClient {

    private static Retrofit retrofitInstance = null;
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request line and status only; headers and bodies carry the auth token
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        client.addInterceptor(createLoggingInterceptor());
        // The same ServerConfig value, read as seconds, sets both the read timeout and the connect
        // timeout.
        client.readTimeout(ServerConfig.getProductDashboardAllProducts(), TimeUnit.SECONDS);
        client.connectTimeout(ServerConfig.getProductDashboardAllProducts(), TimeUnit.SECONDS);
        client.retryOnConnectionFailure(ServerConfig.isRequestRetryOnFailure());


        // Only the configured server hosts are accepted
        client.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                try {
                    Certificate[] certs = session.getPeerCertificates();
                    X509Certificate x509Cert = (X509Certificate) certs[0];

                    String normalizedHost = hostname.trim().toLowerCase(Locale.ENGLISH);

                    return (ServerConfig.getDefaultHost().equals(normalizedHost) ||
                            ServerConfig.getDatabaseAddress().equals(normalizedHost) ||
                            ServerConfig.getBackupHost().equals(normalizedHost)) &&
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

                } catch (SSLException e) {
                    return false;
                }
            }
        });

        return client.build();
    }

    public static Retrofit getRetrofit(Context context) {
        Log.e("CRASH","APIConstants.API_BASE_URL ->"+context.getResources().getString(R.string.base_url));
        // Only the first call builds the client; afterwards the context is used only for the log
        // line above.
        if (retrofitInstance == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(context.getResources().getString(R.string.base_url));
            builder.client(createHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofitInstance = builder.build();
        }
        return retrofitInstance;
    }
}
