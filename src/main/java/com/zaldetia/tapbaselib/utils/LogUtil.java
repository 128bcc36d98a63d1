/*
 * Logs a message at info, debug or warn level on the slf4j logger named by the tag. String.valueOf
 * turns a null tag into the name "null".
 */
package com.zaldetia.tapbaselib.utils;

import org.slf4j.LoggerFactory;

/**
 * App log through slf4j (logback): logcat, plus the file LogFileWriter sets up. Never throws.
 */
public class LogUtil {
    public static void logInfo(String tag, String msg) {
        try {
            LoggerFactory.getLogger(String.valueOf(tag)).info(msg);
        } catch (Throwable ignored) {
        }
    }

    public static void logDebug(String tag, String msg) {
        // While the root level is INFO, as LogFileWriter sets it, these messages are dropped.
        try {
            LoggerFactory.getLogger(String.valueOf(tag)).debug(msg);
        } catch (Throwable ignored) {
        }
    }

    public static void logWarn(String tag, String msg) {
        try {
            LoggerFactory.getLogger(String.valueOf(tag)).warn(msg);
        } catch (Throwable ignored) {
        }
    }
}
