/*
 * Single shared holder of the ad rules that update takes from the User; AdConfig.refreshConfig
 * calls update on every refresh. canRequest checks a platform's stored request count against its
 * limit. canPreload spaces out preloads of a category after a failure, which onRequestFailed
 * records. The failure times are kept in memory only.
 */
package com.zaldetia.adlibrary;

import com.tencent.mmkv.MMKV;
import com.zaldetia.adlibrary.cache.LocalCache;
import com.zaldetia.tapbaselib.models.AdLimit;
import com.zaldetia.tapbaselib.models.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rules from the login User: the banner refresh interval, the pause after a failed preload and each
 * platform's request limit (against the request counts LocalCache keeps).
 */
public class RuleManager {
    private static final RuleManager instance = new RuleManager();
    private static final int DEFAULT_REFRESH_INTERVAL = 30;

    private int refreshInterval = DEFAULT_REFRESH_INTERVAL;
    private int requestFailedInterval = 10;
    private AdLimit[] adLimits;
    /**
     * Maps a category to the time of its last failure in milliseconds. It is a concurrent map, so
     * it can be read and written from several threads.
     */
    private final Map<Integer, Long> lastFailTime = new ConcurrentHashMap<>();

    public static RuleManager getInstance() {
        return instance;
    }

    /**
     * A null user, or a missing or non-positive value, keeps the defaults (30 s refresh, 10 s
     * pause, no limit).
     */
    public void update(User user) {
        Integer refresh = user == null ? null : user.getRefreshInterval();
        refreshInterval = refresh != null && refresh > 0 ? refresh : DEFAULT_REFRESH_INTERVAL;
        Integer failed = user == null ? null : user.getRequestFailedInterval();
        requestFailedInterval = failed != null && failed >= 0 ? failed : 10;
        adLimits = user == null ? null : user.getAdLimit();
    }

    /**
     * 广告刷新间隔（单位：s）
     */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * False while the platform's stored request count has reached its limit (0 = no limit).
     */
    public boolean canRequest(int platform) {
        if (adLimits == null) {
            return true;
        }
        // Only the first matching entry with a positive limit is checked. Entries with a limit of
        // 0 are passed over, so a platform with no positive limit falls through to true.
        for (AdLimit limit : adLimits) {
            if (limit != null && limit.getPlatform() == platform && limit.getRequestLimit() > 0) {
                MMKV mmkv = LocalCache.getInstance().getMmkv(platform);
                // Without a store for the platform the count is 0, so the request is allowed.
                // Example: with a limit of 50, a stored count of 49 allows the request and 50
                // blocks it.
                long count = mmkv == null ? 0 : mmkv.decodeLong("request_count", 0L);
                return count < limit.getRequestLimit();
            }
        }
        return true;
    }

    /**
     * A preload of the category waits requestFailedInterval seconds after its last failure.
     */
    public boolean canPreload(int category) {
        Long failed = lastFailTime.get(category);
        // Example: with a 10 s interval, a failure at time t blocks preloads until t+10000 ms. A
        // category that has never failed is always allowed.
        return failed == null || System.currentTimeMillis() - failed >= requestFailedInterval * 1000L;
    }

    public void onRequestFailed(int category) {
        lastFailTime.put(category, System.currentTimeMillis());
    }
}
