package com.zaldetia.tapmobilib.util;

import com.zaldetia.tapmobilib.AppGlobals;

public class Log {
    /**
     * Callers still build their message strings even though nothing is printed.
     */
    public static void logInfo(String tag, String log) {
        if (AppGlobals.debug) {
            // Output is disabled; only the flag is read.
        }
    }

    public static void logDebug(String tag, String log) {
        if (AppGlobals.debug) {
            // Output is disabled; only the flag is read.
        }
    }
}
