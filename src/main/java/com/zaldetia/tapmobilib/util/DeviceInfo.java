/*
 * Static helpers that read device facts (screen size in pixels, the Android ID setting, the
 * default locale's language, and the JVM's http.agent property). The other helpers use these to
 * build ad report requests.
 */
package com.zaldetia.tapmobilib.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class DeviceInfo {

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place from the default display, and the pixel
        // size is then read out of it.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static String getAndroidId(Context context) {
        // The value is read through the context's content resolver. Callers treat a null or empty
        // result as missing.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getUserAgent() {
        // System.getProperty returns null when the http.agent property is not set.
        return System.getProperty("http.agent");
    }
}
