/*
 * Builds a Retrofit client for VpnApi on an OkHttp client and hands out the VpnApi it creates,
 * normally through the getInstance singleton.
 */
package com.zaldetia.tapswiftvpn.api;

import android.os.Handler;
import android.os.Looper;

import com.zaldetia.tapbaselib.api.interceptor.LogInterceptor;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VpnApiClient {
    /**
     * Read only when the constructor runs, so changing it after a client exists does not affect
     * that client.
     */
    public static String BASE_API_URL = "https://api.appservice.example";

    private static volatile VpnApiClient _instance = null;

    private OkHttpClient httpClient;
    private Retrofit retrofit;

    public VpnApiClient() {
        // Every request passes LogInterceptor, and NO_PROXY makes OkHttp ignore any system proxy
        // and connect directly.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .proxy(Proxy.NO_PROXY)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                // Answers on the main thread, as Retrofit gives them on a device; the callers update views.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();

        // Stores into a static field, so a later construction replaces the VpnApi that every
        // instance's getVpnApi returns.
        vpnApi = retrofit.create(VpnApi.class);
    }

    public static VpnApiClient getInstance() {
        // Double-checked locking: the volatile field lets other threads see only a fully built
        // instance.
        if (_instance == null) {
            synchronized (VpnApiClient.class) {
                if (_instance == null) {
                    _instance = new VpnApiClient();
                }
            }
        }
        return _instance;
    }




    private String getBaseApiUrl() {
        return BASE_API_URL;
    }

    public static VpnApi vpnApi;

    public VpnApi getVpnApi() {
        return vpnApi;
    }
}
