/*
 * Stores the user's chosen language code in a private preferences file and builds a context whose
 * resources use that language. setSavedLanguage writes the code, getLocalizedContext reads the
 * same file and key to wrap a base context, and getSavedLanguage falls back to the default
 * locale's language.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The language the user picked, kept in SharedPreferences (readable from attachBaseContext).
 */
public class LocaleUtil {
    private static final String PREFS = "locale";
    private static final String KEY = "language";

    /**
     * The saved language code, or the system language when none is saved. Never null.
     */
    public static String getSavedLanguage(Context context) {
        String code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return code != null ? code : Locale.getDefault().getLanguage();
    }

    public static void setSavedLanguage(Context context, String code) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getLocalizedContext call made right after already sees the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, code).apply();
    }

    /**
     * newBase set to the saved language; newBase itself when none is saved.
     */
    public static Context getLocalizedContext(Context newBase) {
        String code = newBase.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // An empty code counts as none saved, so the base context keeps its own language.
        if (code == null || code.isEmpty()) {
            return newBase;
        }
        Locale locale = new Locale(code);
        // The configuration is copied, so the base context's own configuration is left unchanged.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        // LocaleList exists only from Android N; older releases rely on setLocale alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
        // The layout direction follows the locale, so a right-to-left language also mirrors
        // layouts.
        config.setLayoutDirection(locale);
        return newBase.createConfigurationContext(config);
    }
}
