/*
 * Answers device questions: Android id, advertising id, CPU, language, user agent, screen size,
 * and tunnel and root checks. Lookups that take a Context catch every exception and answer null or
 * 0 instead of throwing. The tunnel and root checks answer false when they find nothing.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Static device lookups. Each call queries the system again and nothing is cached.
 */
public class DeviceUtil {

    /**
     * May return null or "" (no id, or no context yet).
     */
    public static String getAndroidId(Context context) {
        try {
            // A null context throws NullPointerException into the catch, which answers null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The advertising id comes from Google Play services, which this build does not include, so
     * there is none: always null, never throws.
     */
    public static String getAdvertisingId(Context context) {
        return null;
    }

    /**
     * Same lookup as getAdvertisingId, answering "" instead of null.
     */
    public static String getGaid(Context context) {
        String gaid = getAdvertisingId(context);
        // Callers get a non-null string; since getAdvertisingId always returns null, this is
        // always "".
        return gaid == null ? "" : gaid;
    }

    /**
     * The primary ABI, e.g. "arm64-v8a".
     */
    public static String getCpuAbi() {
        // SUPPORTED_ABIS lists ABIs in preference order, so index 0 is the primary one, and the
        // older CPU_ABI field is only a fallback.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * Hardware name and supported ABIs, e.g. "qcom arm64-v8a,armeabi-v7a". Never empty: falls back
     * to the JVM's os.arch, then "unknown".
     */
    public static String getCpuInfo() {
        // Each part is made null-safe before joining, and trim drops the space when one side is
        // empty, e.g. no hardware name gives "arm64-v8a,armeabi-v7a".
        String info = ((Build.HARDWARE == null ? "" : Build.HARDWARE) + " "
                + (Build.SUPPORTED_ABIS == null ? "" : TextUtils.join(",", Build.SUPPORTED_ABIS))).trim();
        if (info.isEmpty()) {
            info = System.getProperty("os.arch", "").trim();
        }
        return info.isEmpty() ? "unknown" : info;
    }

    /**
     * Language tag of the default locale, e.g. "en-US".
     */
    public static String getLanguageTag() {
        // toLanguageTag uses hyphens, as in "en-US", unlike Locale.toString's "en_US".
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Returns null when the http.agent property is unset.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static int getScreenWidth(Context context) {
        try {
            // Gives 0 when the Context or its resources are unavailable.
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        try {
            // Like getScreenWidth, this gives 0 when no Context is available.
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when a tunnel interface (tun, ppp, pptp) is up.
     */
    public static boolean isVpnOpened() {
        try {
            // Walks every network interface; any failure, such as a null interface list, falls
            // through to false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // Only interfaces that are up count, so a configured but idle tun0 does not.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True on a test-keys build or when an su binary is present.
     */
    public static boolean isRooted() {
        // Build.TAGS containing "test-keys" marks a build signed with test keys.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Only these fixed paths are checked, and a file merely existing counts; nothing is run.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
