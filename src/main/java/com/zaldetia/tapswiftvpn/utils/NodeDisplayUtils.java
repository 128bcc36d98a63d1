/*
 * Chooses between the node's per-language names map and its plain name, keyed by the language code
 * of the context's configured locale.
 */
package com.zaldetia.tapswiftvpn.utils;

import android.content.Context;

import com.zaldetia.tapswiftvpn.models.VpnNode;

import java.util.Locale;
import java.util.Map;

public class NodeDisplayUtils {
    /**
     * The node's name in the language of the context (the screens pass their localized context),
     * else its plain name.
     */
    public static String getDisplayName(VpnNode node, Context context) {
        Map<String, String> names = node.getNames();
        if (names != null && context != null) {
            Locale locale = context.getResources().getConfiguration().locale;
            // Keys are bare language codes, so a zh-TW context looks up "zh". A missing or empty
            // entry falls back to getName.
            String name = locale == null ? null : names.get(locale.getLanguage());
            if (name != null && !name.isEmpty()) return name;
        }
        return node.getName();
    }
}
