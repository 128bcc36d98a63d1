/*
 * Looks a key up through reflection on the hidden android.os.SystemProperties.get, then falls back
 * to the Java system properties.
 */
package com.zaldetia.tapbaselib.utils;

/**
 * Reads an Android system property; keys that are Java properties (e.g. "os.arch") come from
 * System.getProperty. Answers "" when neither has the key, and never throws.
 */
public class SystemPropUtil {
    public static String get(String key) {
        String value = "";
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            if (v != null) {
                value = v.toString();
            }
        } catch (Throwable ignored) {
        }
        // An empty answer from the platform also leads to the fallback, so a key that is blank
        // there can still be read from the Java properties.
        if (value.isEmpty()) {
            value = System.getProperty(key, "");
        }
        return value;
    }
}
