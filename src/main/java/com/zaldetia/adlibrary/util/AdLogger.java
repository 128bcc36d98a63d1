/*
 * Wraps android.util.Log for the ad library. log and debug both write at debug level, and logInfo
 * and info both write at info level. All four check AdConfig.debug on every call, while error
 * always writes.
 */
package com.zaldetia.adlibrary.util;

import android.util.Log;

import com.zaldetia.adlibrary.AdConfig;

/**
 * Ad library log. Only errors are printed unless AdConfig.debug is set.
 */
public class AdLogger {
    public static void log(String tag, String msg) {
        // String.valueOf prints a null message as "null" instead of passing null to Log.
        if (AdConfig.debug) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (AdConfig.debug) Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        if (AdConfig.debug) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (AdConfig.debug) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
