// Stand-in for TopOn (AnyThink) ATSDK: keeps the app id and key; test-device info comes from this device's Build fields.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static String appId, appKey;
    private static boolean networkLogDebug;

    /**
     * Only stores the id and key here; TopOn's init starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String info = "{\"brand\":\"" + Build.BRAND + "\",\"model\":\"" + Build.MODEL + "\",\"sdkInt\":" + Build.VERSION.SDK_INT + "}";
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(info));
    }

    public static void integrationChecking(Context context) {
        if (networkLogDebug) Log.i("ATSDK", "TopOn stand-in: appId=" + appId + ", no mediation adapters to check");
    }
}
