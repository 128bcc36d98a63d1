/*
 * Starts AppsFlyer tracking with a lazily created shared instance as the conversion listener, then
 * logs a "startup" event. The Android ID is attached as the content id when it can be read. The
 * conversion and attribution callbacks all do nothing.
 */
package com.zaldetia.tapswiftvpn.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zaldetia.tapbaselib.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper implements AppsFlyerConversionListener {
    public static AppsFlyerHelper instance;

    /**
     * The double-checked lock ensures that threads racing on the first call build only one
     * instance.
     */
    public static AppsFlyerHelper getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerHelper.class) {
                if (instance == null) {
                    instance = new AppsFlyerHelper();
                }
            }
        }
        return instance;
    }

    public static void startTracking(Context context) {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AppsFlyerHelper.getInstance(), context);
        AppsFlyerLib.getInstance().start(context);

        String androidId = DeviceUtil.getAndroidId(context);
        Map<String, Object> params = new HashMap<>();
        // When no Android ID is available, the event is sent with an empty parameter map.
        if (androidId != null) {
            params.put("af_content_id", androidId);
        }
        AppsFlyerLib.getInstance().logEvent(context, "startup", params);

    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
    }
}
