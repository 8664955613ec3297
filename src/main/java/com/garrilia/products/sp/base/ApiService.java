/*
 * Retrofit endpoints whose URL is supplied per call through @Url, so a relative path resolves
 * against the base URL set in ApiClient. Every call returns the raw ResponseBody, which
 * ApiCallback parses. Tokens are sent verbatim as the Authorization header, so any scheme prefix
 * must already be part of the string.
 */
package com.garrilia.products.sp.base;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import java.util.List;

/**
 * JSON bodies are serialised by the Gson converter ApiClient registers; the multipart upload sends
 * InputData plus any number of file parts.
 */
public interface ApiService {

    // Generic POST (JSON)
    @Headers({"Content-type: application/json", "Accept: */*"})
    @POST
    Call<ResponseBody> postRequest(
            @Url String url,
            @Body Object body
    );

    // Generic POST (JSON, with Authorization)
    @Headers({"Content-type: application/json", "Accept: */*"})
    @POST
    Call<ResponseBody> postRequestWithAuth(
            @Header("Authorization") String token,
            @Url String url,
            @Body Object body
    );

    // Upload Multipart
    @Multipart
    @POST
    Call<ResponseBody> uploadDocument(
            @Part("InputData") RequestBody inputData,
            @Part List<MultipartBody.Part> files,
            @Header("Authorization") String token,
            @Url String url
    );

    // Request with Authorization, no body
    @GET
    Call<ResponseBody> getStatement(
            @Header("Authorization") String token,
            @Url String url
    );
}
