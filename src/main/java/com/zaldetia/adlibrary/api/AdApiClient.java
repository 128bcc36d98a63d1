/*
 * Lazily built singleton that connects Retrofit, with Gson conversion, to OkHttp and exposes the
 * AdApi proxy. The base URL is read only in the constructor, so changing BASE_API_URL after the
 * first getInstance has no effect.
 */
package com.zaldetia.adlibrary.api;

import com.zaldetia.tapbaselib.api.interceptor.LogInterceptor;

import java.net.Proxy;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdApiClient {
    private static AdApiClient _instance = null;

    /**
     * The backend's base URL, the same host as the app's API. Read when the first instance is
     * built; set it before that.
     */
    public static String BASE_API_URL = "https://api.appservice.example";

    private final AdApi adApi;

    public AdApiClient() {
        // The app's interceptor sends the user's identity, as on the app's own API.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .proxy(Proxy.NO_PROXY)
                .build();
        // The leading slash in AdApi's path makes Retrofit resolve it from the host root, so any
        // path part of the base URL is dropped.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        adApi = retrofit.create(AdApi.class);
    }

    /**
     * The check outside the lock skips locking once the instance exists. The check inside stops
     * two threads from each building an instance.
     */
    public static AdApiClient getInstance() {
        if (_instance == null) {
            synchronized (AdApiClient.class) {
                if (_instance == null) {
                    _instance = new AdApiClient();
                }
            }
        }
        return _instance;
    }

    public AdApi getAdApi() {
        return adApi;
    }
}
