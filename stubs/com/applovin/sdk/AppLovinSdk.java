// Stand-in for the AppLovin SDK's AppLovinSdk: one instance per process; initializeSdk answers its listener on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(getInstance(context).mediationProvider);
        // Answers at once with nothing checked or fetched, unlike the real SDK, which sets up with
        // AppLovin's servers before calling the listener.
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
