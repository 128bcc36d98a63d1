/*
 * Lazily builds a single Retrofit stack whose OkHttp client runs every request through
 * LogInterceptor and ignores system proxies, then exposes the generated AdApi.
 */
package com.zaldetia.tapmobilib.api;

import com.zaldetia.tapmobilib.api.interceptor.LogInterceptor;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdApiClient {
    private static volatile AdApiClient _instance = null;

    /**
     * Read once, when the first instance builds Retrofit; changing it afterwards does not affect
     * the existing client.
     */
    public static String BASE_API_URL = "https://api.adnetwork.example";

    /**
     * Field initializers run before the constructor body, so retrofit exists when adApi is
     * created. NO_PROXY bypasses any system proxy.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new LogInterceptor())
            .proxy(Proxy.NO_PROXY)
            .build();

    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(getBaseApiUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Static and assigned on each construction, so getInstance must run before this field is read
     * directly, or it is null.
     */
    public static AdApi adApi;

    public AdApiClient() {
        adApi = this.retrofit.create(AdApi.class);
    }

    public static AdApiClient getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (_instance == null) {
            synchronized (AdApiClient.class) {
                if (_instance == null) {
                    _instance = new AdApiClient();
                }
            }
        }
        return _instance;
    }

    private String getBaseApiUrl() {
        return BASE_API_URL;
    }

    public AdApi getAdApi() {
        return adApi;
    }
}
