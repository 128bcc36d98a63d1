/*
 * Keeps per-platform counters in MMKV stores whose IDs are "ad_platform_" plus the platform
 * number. Each store is opened once and then reused from a lock-guarded map. increaseRequestCount
 * bumps the "request_count" key for a platform, and failures are printed and swallowed.
 */
package com.zaldetia.adlibrary.cache;

import com.zaldetia.adlibrary.util.AdLogger;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalCache {
    public static LocalCache instance = new LocalCache();
    public Map<Integer, MMKV> mmkvByPlatform = new HashMap<>();

    public Lock lock = new ReentrantLock();

    /**
     * Returns null if the store cannot be opened or an exception occurs; a null result is not put
     * in the map, so the next call tries again. The lock serializes lookup and opening, so each
     * platform gets one store in the map.
     */
    public final MMKV getMmkv(Integer platform) {
        lock.lock();
        MMKV mmkv = null;
        try {
            mmkv = mmkvByPlatform.get(platform);
            if (mmkv != null) {
                return mmkv;
            }
            mmkv = MMKV.mmkvWithID("ad_platform_" + platform);
            if (mmkv == null) {
                return mmkv;
            }
            mmkvByPlatform.put(platform, mmkv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return mmkv;
    }

    public final void increaseCount(Integer platform, String key) {
        try {
            MMKV mmkv = getMmkv(platform);
            if (mmkv == null) {
                return;
            }
            // A missing key reads as 0, so the first call stores 1; a stored 4 becomes 5.
            Long preNum = mmkv.decodeLong(key, 0L);
            Long requestNum = preNum + 1;
            mmkv.encode(key, requestNum);
            AdLogger.logInfo("LocalCache", "increaseCount platform:" + platform + " key:" + key + " value:" + requestNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LocalCache getInstance() {
        return instance;
    }

    public void increaseRequestCount(Integer platform) {
        increaseCount(platform, "request_count");
    }
}
