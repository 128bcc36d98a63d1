/*
 * Serves inner-app ads through a JingleInnerAppAd built by newAd. load runs on the main thread: it
 * takes an ad from AdCache, or loads a new one with the caller's listener attached. preload loads
 * one with its own listener, which puts the ad into AdCache on success. A static flag with a
 * timestamp, shared by all instances, lets one preload run at a time, and a flag older than
 * PRELOAD_STALE_MS no longer blocks.
 */
package com.zaldetia.adlibrary.innerapp;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One inner-app (house) ad request. load hands the listener one ad through onAdReceived, cached or
 * newly loaded; preload puts one into AdCache.
 */
public class InnerAppAdRequest {
    /**
     * Static, so every InnerAppAdRequest shares one preload guard.
     */
    private static final AtomicBoolean preloading = new AtomicBoolean(false);
    private static long preloadingSince;
    private static final long PRELOAD_STALE_MS = 60 * 1000;

    private final Context context;
    private String placementId;

    public InnerAppAdRequest(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A cached ad is handed over at once, otherwise one is loaded: the listener gets onAdReceived
     * once, or onAdLoadFail, and then the ad's impression, click and close.
     */
    public void load(Activity activity, AdEventListener listener) {
        AdConfig.runOnMain(() -> {
            // Placement, activity and listener are also set on a cached ad, because preload cached
            // it without them.
            InnerAppAd cached = (InnerAppAd) AdCache.take(Constants.AD_TYPE_INNER_APP);
            InnerAppAd ad = cached != null ? cached : newAd();
            ad.setLocationId(placementId);
            ad.setActivity(activity);
            ad.setAdListener(listener);
            if (cached != null) {
                // A cached ad goes straight to onAdReceived. No load runs, so no onAdLoaded is
                // sent.
                listener.onAdReceived(ad);
            } else {
                ad.loadAd();
            }
        });
    }

    /**
     * Loads one ad into the cache, unless one is loading, the strategy names no position or the
     * last preload failed too recently.
     */
    public void preload(AdEventListener listener) {
        if (!AdConfig.hasAnyPosition() || !RuleManager.getInstance().canPreload(Constants.AD_TYPE_INNER_APP)) {
            return;
        }
        // The check and the set happen under one lock, so two callers cannot both start a preload.
        // For example, a flag set 30 s ago blocks the call, while a flag set 70 s ago counts as
        // stale and a new preload starts.
        synchronized (preloading) {
            if (preloading.get() && System.currentTimeMillis() - preloadingSince < PRELOAD_STALE_MS) {
                return;
            }
            preloading.set(true);
            preloadingSince = System.currentTimeMillis();
        }
        InnerAppAd ad = newAd();
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                preloading.set(false);
                // The preload listener is detached before caching, so it gets none of the ad's
                // later events; load attaches the caller's listener instead.
                ad.setAdListener(null);
                AdCache.put(Constants.AD_TYPE_INNER_APP, ad);
                listener.onAdReceived(ad);
            }

            @Override
            public void onAdLoadFail(Error error) {
                preloading.set(false);
                // The failure is reported to RuleManager for this ad type before the caller hears
                // of it.
                RuleManager.getInstance().onRequestFailed(Constants.AD_TYPE_INNER_APP);
                listener.onAdLoadFail(error);
            }
        });
        ad.loadAd();
    }

    private InnerAppAd newAd() {
        InnerAppAd ad = new JingleInnerAppAd();
        ad.setContext(context);
        return ad;
    }
}
