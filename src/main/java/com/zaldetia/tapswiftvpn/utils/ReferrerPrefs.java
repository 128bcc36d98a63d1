/*
 * Stores a user referrer type in MMKV and allows it to be saved again only while the stored value
 * is missing or at most 1.
 */
package com.zaldetia.tapswiftvpn.utils;

import com.tencent.mmkv.MMKV;

public class ReferrerPrefs {

    /**
     * 用户归因
     */
    public static void saveReferrerType(int referrerType) {
        if (!isEligibleForReferrer()) {
            return;
        }

        MMKV.defaultMMKV().putInt("user_referrer_type", referrerType);
    }

    /**
     * 是否允许上报归因
     */
    public static boolean isEligibleForReferrer() {
        // A missing value reads as -1. Once a value above 1 is stored, later saves are ignored.
        return MMKV.defaultMMKV().getInt("user_referrer_type", -1) <= 1;
    }


}
