/*
 * Static first-in, first-out pool of loaded ads per category, guarded by the class lock on every
 * method that touches the map. Managers put an ad in when it has loaded and take it out when a
 * show request needs one. The counts tell how many ads are waiting.
 */
package com.zaldetia.adlibrary.cache;

import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.api.Constants;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Pool of loaded ads not yet shown, kept per category (Constants.AD_TYPE_*), which the manager that
 * loaded the ad names: a TopOn native interstitial is an interstitial although its type says native.
 * Oldest ads are handed out first.
 */
public class AdCache {
    /**
     * A category's deque is created on its first put and never removed, so an emptied category
     * keeps an empty deque and counts 0.
     */
    private static final Map<Integer, Deque<BaseAd>> cache = new HashMap<>();

    public static synchronized void put(int category, BaseAd ad) {
        Deque<BaseAd> ads = cache.get(category);
        if (ads == null) {
            ads = new ArrayDeque<>();
            cache.put(category, ads);
        }
        // Example: putting A and then B in category 5 makes take(5) return A, then B, then null.
        ads.addLast(ad);
    }

    /**
     * Removes and returns the oldest ad of the category, or null when there is none.
     */
    public static synchronized BaseAd take(int category) {
        Deque<BaseAd> ads = cache.get(category);
        return ads == null ? null : ads.pollFirst();
    }

    public static synchronized int getCount(int category) {
        Deque<BaseAd> ads = cache.get(category);
        return ads == null ? 0 : ads.size();
    }

    /**
     * All categories together.
     */
    public static synchronized int getCount() {
        int count = 0;
        for (Deque<BaseAd> ads : cache.values()) {
            count += ads.size();
        }
        return count;
    }

    /**
     * Each helper counts only the ads filed under its category, so a TopOn native interstitial
     * counts as an interstitial, not a native.
     */
    public static int getNativeCacheCount() {
        return getCount(Constants.AD_TYPE_NATIVE);
    }

    public static int getInterstitialCacheCount() {
        return getCount(Constants.AD_TYPE_INTERSTITIAL);
    }

    public static int getRewardVideoCacheCount() {
        return getCount(Constants.AD_TYPE_VIDEO);
    }

    public static int getInnerAppCacheCount() {
        return getCount(Constants.AD_TYPE_INNER_APP);
    }
}
