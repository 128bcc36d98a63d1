/*
 * Passes each lookup unchanged to tapbaselib's AppUtils. The results, including what happens on
 * failure, are exactly those of AppUtils, so any change in behaviour belongs there.
 */
package com.zaldetia.tapmobilib.util;

import android.content.Context;

import com.zaldetia.tapbaselib.utils.AppUtils;

/**
 * App facts for the RTA client; the same lookups as tapbaselib's AppUtils.
 */
public class LocaleUtil {
    public static String getAppVersion(Context context) {
        return AppUtils.getAppVersion(context);
    }

    public static String getCountry(Context context) {
        return AppUtils.getCountry(context);
    }

    public static String getPackageName(Context context) {
        return AppUtils.getPackageName(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
