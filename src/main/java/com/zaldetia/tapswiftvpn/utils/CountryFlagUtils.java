/*
 * Keeps a fixed static table from upper-case two-letter codes to mipmap ids, filled once when the
 * class loads and only read afterwards. getFlagResource builds on getFlagResId, turning its 0 into
 * a placeholder image.
 */
package com.zaldetia.tapswiftvpn.utils;

import com.zaldetia.swiftvpnc.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Flag image for a node's geo (ISO country code, any case).
 */
public class CountryFlagUtils {
    private static final Map<String, Integer> FLAGS = new HashMap<>();

    static {
        FLAGS.put("US", R.mipmap.ic_flag_united_states);
        FLAGS.put("FR", R.mipmap.ic_flag_france);
        FLAGS.put("DE", R.mipmap.ic_flag_germany);
        FLAGS.put("ES", R.mipmap.ic_flag_spain);
        FLAGS.put("PT", R.mipmap.ic_flag_portuguese);
        FLAGS.put("JP", R.mipmap.ic_flag_japan);
        FLAGS.put("KR", R.mipmap.ic_flag_south_korea);
        FLAGS.put("IN", R.mipmap.ic_flag_hindi);
        FLAGS.put("IT", R.mipmap.ic_flag_italy);
        FLAGS.put("RU", R.mipmap.ic_flag_russia);
        FLAGS.put("SA", R.mipmap.ic_flag_arabic);
        FLAGS.put("AE", R.mipmap.ic_flag_arabic);
    }

    /**
     * 0 when the geo has no flag.
     */
    public static int getFlagResId(String geo) {
        if (geo == null) return 0;
        // Trims and upper-cases with Locale.US, so " de " finds DE. Under a Turkish-language
        // default locale, "in" would upper-case to a dotted İ and miss IN.
        Integer resId = FLAGS.get(geo.trim().toUpperCase(Locale.US));
        return resId == null ? 0 : resId;
    }

    /**
     * Like getFlagResId, with the unknown-location image when the geo has no flag.
     */
    public static int getFlagResource(String geo) {
        int resId = getFlagResId(geo);
        return resId != 0 ? resId : R.mipmap.ic_unknown_location;
    }
}
