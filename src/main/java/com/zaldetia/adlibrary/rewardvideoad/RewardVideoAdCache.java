/*
 * Serves reward videos. showAd wraps a request in a RewardVideoLoader and runs start on the main
 * thread. start shows a ready cached video, or builds one for the position and loads it under the
 * loader's timeout, caching it if it arrives late. preloadAd loads one for the default reward
 * position into AdCache, and loadingFlag with loadingSince allows one preload at a time. The
 * Activity for a MAX video comes from the caller in start and from TapAdLifeCycle in preloadAd.
 */
package com.zaldetia.adlibrary.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdModel;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.ironsource.IronSourceRewardVideoAd;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.max.MaxRewardVideoAd;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.pangle.PangleRewardVideoAd;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reward videos: the refill loop preloads one into AdCache; a show request takes the cached one at
 * once or loads one for its position within the timeout.
 */
public class RewardVideoAdCache {
    private static final String TAG = "RewardVideoAdCache";
    private static final long PRELOAD_STALE_MS = 60 * 1000;
    /**
     * Public and static; it is set by getInstance and then reused.
     */
    public static RewardVideoAdCache instance;

    private final Context context;
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Written together with loadingFlag; compared against PRELOAD_STALE_MS to decide whether a
     * running preload still blocks.
     */
    private long loadingSince;

    public RewardVideoAdCache(Context context) {
        this.context = context;
    }

    /**
     * Created once, lazily; a null context stands for AdConfig.context.
     */
    public static RewardVideoAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    // Only the first call's context is used, as its application context; later
                    // calls get the same instance.
                    instance = new RewardVideoAdCache(context != null ? context.getApplicationContext() : AdConfig.context);
                }
            }
        }
        return instance;
    }

    /**
     * True when the position is configured and a video is cached; false for a null position.
     */
    public static boolean hasCache(String position) {
        return AdConfig.hasAdPosition(position) && AdCache.getRewardVideoCacheCount() > 0;
    }

    /**
     * Shows a cached video at once, or loads one for the position; the listener gets onAdLoadFail
     * when the position has no ad or none loaded within timeout seconds.
     */
    public RewardVideoLoader showAd(String position, Activity activity, RewardAdListener listener, int timeout) {
        RewardVideoLoader loader = new RewardVideoLoader(position, activity, listener);
        // The caller's activity is passed on because createAd needs it to build a MAX video.
        AdConfig.runOnMain(() -> start(loader, activity, timeout));
        return loader;
    }

    public RewardVideoLoader show(String position, Activity activity, RewardAdListener listener, int timeout) {
        return showAd(position, activity, listener, timeout);
    }

    public RewardVideoLoader loadAd(String position, Activity activity, RewardAdListener listener, int timeout) {
        return showAd(position, activity, listener, timeout);
    }

    private void start(RewardVideoLoader loader, Activity activity, int timeout) {
        AdModel model = AdConfig.getAdModel(loader.getPosition());
        if (model == null) {
            loader.fail(new Error("no ad position " + loader.getPosition()));
            return;
        }
        RewardVideoAdBase cached = (RewardVideoAdBase) AdCache.take(Constants.AD_TYPE_VIDEO);
        // A video whose ad is gone is passed over: MAX and IronSource keep one ad per unit, which
        // another cached video of the unit may have used up.
        while (cached != null && !cached.readyToShow()) {
            // Each video that is not ready is dropped, not put back. For example, if the cache
            // holds three videos and the first two are not ready, both are discarded and the third
            // is shown.
            cached = (RewardVideoAdBase) AdCache.take(Constants.AD_TYPE_VIDEO);
        }
        if (cached != null) {
            loader.show(cached);
            return;
        }
        RewardVideoAdBase ad = createAd(model, activity);
        // canRequest is consulted only on a cache miss. A null ad here can also mean a MAX
        // position with a null activity.
        if (ad == null || !RuleManager.getInstance().canRequest(model.getPlatform())) {
            loader.fail(new Error("no reward video for " + loader.getPosition()));
            return;
        }
        // The timeout covers only a network load, not the cached path above.
        loader.startTimeout(timeout);
        load(ad, new RewardAdListener() {
            // Only the first answer from the video counts; a repeated load or a failure after a
            // load is ignored.
            private boolean done;

            @Override
            public void onAdLoaded() {
                if (done) return;
                done = true;
                // A video that arrives after the request timed out or expired is kept for the next one.
                if (!loader.show(ad)) {
                    AdCache.put(Constants.AD_TYPE_VIDEO, ad);
                }
            }

            @Override
            public void onAdLoadFail(Error error) {
                if (done) return;
                done = true;
                loader.fail(error);
            }
        });
    }

    /**
     * Loads one video of the first configured reward position into the cache, unless one is
     * loading or the rules hold it back. Runs on the main thread.
     */
    public void preloadAd() {
        AdConfig.runOnMain(() -> {
            AdModel model = AdConfig.getDefaultAdModel(Constants.AD_TYPE_VIDEO);
            if (model == null || !RuleManager.getInstance().canPreload(Constants.AD_TYPE_VIDEO)
                    || !RuleManager.getInstance().canRequest(model.getPlatform())) {
                return;
            }
            if (loadingFlag.get() && System.currentTimeMillis() - loadingSince < PRELOAD_STALE_MS) {
                return;
            }
            // The preload uses the tracked activity. When it is null, a MAX position yields no ad
            // and the preload ends before loadingFlag is set, so a later call can still try.
            RewardVideoAdBase ad = createAd(model, TapAdLifeCycle.getInstance().getCurrentActivity());
            if (ad == null) {
                return;
            }
            loadingFlag.set(true);
            loadingSince = System.currentTimeMillis();
            AdLogger.log(TAG, "preload " + model.getPosition());
            load(ad, new RewardAdListener() {
                private boolean done;

                @Override
                public void onAdLoaded() {
                    // The flag is cleared before the done check, so even a repeated callback
                    // leaves it cleared.
                    loadingFlag.set(false);
                    if (done) return;
                    done = true;
                    AdCache.put(Constants.AD_TYPE_VIDEO, ad);
                }

                @Override
                public void onAdLoadFail(Error error) {
                    loadingFlag.set(false);
                    if (done) return;
                    done = true;
                    // Only preload failures are reported to RuleManager; failures on the show path
                    // are not.
                    RuleManager.getInstance().onRequestFailed(Constants.AD_TYPE_VIDEO);
                }
            });
        });
    }

    private void load(RewardVideoAdBase ad, RewardAdListener listener) {
        // Reward videos take their listener through setRewardAdListener and start with load,
        // unlike the other ad types.
        ad.setRewardAdListener(listener);
        try {
            ad.load();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdLoadFail(new Error("load error " + e));
        }
    }

    /**
     * The platform's reward video. MAX builds its video with an Activity, so without one in front
     * there is none.
     */
    private RewardVideoAdBase createAd(AdModel model, Activity activity) {
        RewardVideoAdBase ad;
        switch (model.getPlatform()) {
            case Constants.AD_PLATFORM_PANGLE:
                ad = new PangleRewardVideoAd(context);
                break;
            case Constants.AD_PLATFORM_IRONSOURCE:
                ad = new IronSourceRewardVideoAd(context);
                break;
            case Constants.AD_PLATFORM_MAX:
                if (activity == null) return null;
                ad = new MaxRewardVideoAd(activity);
                break;
            default:
                return null;
        }
        // The model's own position is set here; a later show may replace it with the requesting
        // position.
        ad.setAdModel(model);
        ad.setLocationId(model.getPosition());
        return ad;
    }
}
