/*
 * Builds the single CleanApi service on first use with double-checked locking. It sets up one
 * OkHttp client with LogInterceptor and no proxy, and Retrofit wraps it with a Gson converter on
 * BASE_API_URL. Changing BASE_API_URL after the first build does not affect the service already
 * built.
 */
package com.zaldetia.tapbaselib.api;

import com.zaldetia.tapbaselib.api.interceptor.LogInterceptor;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of CleanApi. BASE_API_URL is read when the service is first built; it must be
 * the host root, because CleanApi mixes paths with and without a leading "/".
 */
public class ApiClient {
    public static String BASE_API_URL = "https://api.appservice.example";

    /**
     * volatile, so a thread that sees a non-null value also sees a fully built service.
     */
    private static volatile CleanApi cleanApi;

    public static CleanApi getCleanApi() {
        if (cleanApi == null) {
            synchronized (ApiClient.class) {
                if (cleanApi == null) {
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .addInterceptor(new LogInterceptor())
                            .proxy(Proxy.NO_PROXY)
                            .build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_API_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient)
                            .build();
                    cleanApi = retrofit.create(CleanApi.class);
                }
            }
        }
        return cleanApi;
    }
}
