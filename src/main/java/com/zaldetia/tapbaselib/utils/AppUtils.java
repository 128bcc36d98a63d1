/*
 * Static lookups of the calling app's own package info and of the phone network's country. Every
 * package lookup goes through getPackageInfo with no extra flags, and each public method reads one
 * field from it.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

/**
 * App facts from the package manager. Lookups that fail answer null (or 0 for times).
 */
public class AppUtils {
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the same value as getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The network's country (ISO code), or null when it is unknown.
     */
    public static String getCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null context also ends in the catch; an unavailable
            // network country comes back as an empty string.
            return tm.getNetworkCountryIso();
        } catch (Exception e) {
            return null;
        }
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unknown time, and LoginRequest then sends it as 0.
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /**
     * No fallback here: a null context throws.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
