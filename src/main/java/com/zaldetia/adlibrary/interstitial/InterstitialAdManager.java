/*
 * Serves interstitials for positions configured in AdConfig. showAd wraps a request in an
 * InterstitialLoader and runs start on the main thread. start fails if the position is missing,
 * shows a cached ad from AdCache at once, or builds the platform's ad with createAd and loads it
 * under the loader's timeout. preloadAd builds an ad for the default interstitial position and
 * puts it into AdCache on success. loadingFlag and loadingSince keep to one preload at a time.
 * Both paths go through load, which turns an exception thrown while loading into onAdLoadFail.
 */
package com.zaldetia.adlibrary.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.AdModel;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.ironsource.IronSourceInterstitialAd;
import com.zaldetia.adlibrary.max.MaxInterstitialAdAdapter;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.adlibrary.pangle.PangleInterstitialAd;
import com.zaldetia.adlibrary.topon.TopOnInterstitialAd;
import com.zaldetia.adlibrary.topon.TopOnNativeInterstitialAd;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interstitials: the refill loop preloads one into AdCache; a show request takes the cached one at
 * once or loads one for its position within the timeout.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    /**
     * A preload that has not answered after this long no longer blocks the next one.
     */
    private static final long PRELOAD_STALE_MS = 60 * 1000;
    /**
     * Public and static; it is set by getInstance and then reused.
     */
    public static InterstitialAdManager instance;

    private final Context context;
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Written together with loadingFlag; compared against PRELOAD_STALE_MS to decide whether a
     * running preload still blocks.
     */
    private long loadingSince;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Created once, lazily; a null context stands for AdConfig.context.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    // Only the first call's context is used; later calls get the same instance
                    // whatever context they pass. The application context is kept, so no Activity
                    // is held.
                    instance = new InterstitialAdManager(context != null ? context.getApplicationContext() : AdConfig.context);
                }
            }
        }
        return instance;
    }

    /**
     * True when the position is configured and an interstitial is cached.
     */
    public static boolean hasCache(String position) {
        // The count covers every cached interstitial, not just this position's, so any cached ad
        // counts once the position is configured.
        return AdConfig.hasAdPosition(position) && AdCache.getInterstitialCacheCount() > 0;
    }

    /**
     * Set while a preload runs.
     */
    public AtomicBoolean getLoadingFlag() {
        return loadingFlag;
    }

    /**
     * Shows a cached interstitial at once, or loads one for the position; the listener gets
     * onAdLoadFail when the position has no ad or none loaded within timeout seconds.
     */
    public InterstitialLoader showAd(String position, Activity activity, AdEventListener listener, int timeout) {
        InterstitialLoader loader = new InterstitialLoader(position, activity, listener);
        // The loader is returned before start runs, so the caller can expire the request while it
        // is still pending.
        AdConfig.runOnMain(() -> start(loader, timeout));
        return loader;
    }

    public InterstitialLoader show(String position, Activity activity, AdEventListener listener, int timeout) {
        return showAd(position, activity, listener, timeout);
    }

    public InterstitialLoader loadAd(String position, Activity activity, AdEventListener listener, int timeout) {
        return showAd(position, activity, listener, timeout);
    }

    public InterstitialLoader showInterstitial(String position, Activity activity, AdEventListener listener, int timeout) {
        return showAd(position, activity, listener, timeout);
    }

    private void start(InterstitialLoader loader, int timeout) {
        AdModel model = AdConfig.getAdModel(loader.getPosition());
        if (model == null) {
            loader.fail(new Error("no ad position " + loader.getPosition()));
            return;
        }
        // The cached ad may have been preloaded for another position; loader.show rewrites its
        // location id to this request's position.
        InterstitialAdBase cached = (InterstitialAdBase) AdCache.take(Constants.AD_TYPE_INTERSTITIAL);
        if (cached != null) {
            loader.show(cached);
            return;
        }
        InterstitialAdBase ad = createAd(model);
        // canRequest is consulted only on a cache miss, so a cached ad is shown even when the
        // rules hold back new requests. A null model is caught earlier, so getPlatform is never
        // called on null here.
        if (ad == null || !RuleManager.getInstance().canRequest(model.getPlatform())) {
            loader.fail(new Error("no interstitial for " + loader.getPosition()));
            return;
        }
        // The timeout covers only a network load; the cached path has already shown its ad.
        loader.startTimeout(timeout);
        load(ad, new AdEventListener() {
            // Only the first answer from the ad counts. A repeated onAdLoaded, or a failure after
            // a load, is ignored.
            private boolean done;

            @Override
            public void onAdLoaded() {
                if (done) return;
                done = true;
                // An ad that arrives after the request timed out or expired is kept for the next one.
                if (!loader.show(ad)) {
                    AdCache.put(Constants.AD_TYPE_INTERSTITIAL, ad);
                }
            }

            @Override
            public void onAdLoadFail(Error error) {
                if (done) return;
                done = true;
                // loader.fail reports only when markFailed accepts it, so a failure after a
                // timeout or after a show reaches the listener at most through that check.
                loader.fail(error);
            }
        });
    }

    /**
     * Loads one interstitial of the first configured interstitial position into the cache, unless
     * one is loading or the rules hold it back. Runs on the main thread.
     */
    public void preloadAd() {
        AdConfig.runOnMain(() -> {
            AdModel model = AdConfig.getDefaultAdModel(Constants.AD_TYPE_INTERSTITIAL);
            if (model == null || !RuleManager.getInstance().canPreload(Constants.AD_TYPE_INTERSTITIAL)
                    || !RuleManager.getInstance().canRequest(model.getPlatform())) {
                return;
            }
            // For example, a flag set 20 s ago makes this call return. A flag set 90 s ago lets a
            // new preload start even though the old one never answered.
            if (loadingFlag.get() && System.currentTimeMillis() - loadingSince < PRELOAD_STALE_MS) {
                return;
            }
            InterstitialAdBase ad = createAd(model);
            if (ad == null) {
                return;
            }
            // The flag is set only after createAd succeeds, so an unsupported platform never
            // leaves it set.
            loadingFlag.set(true);
            loadingSince = System.currentTimeMillis();
            AdLogger.log(TAG, "preload " + model.getPosition());
            load(ad, new AdEventListener() {
                private boolean done;

                @Override
                public void onAdLoaded() {
                    // The flag is cleared before the done check, so even a repeated callback
                    // leaves it cleared.
                    loadingFlag.set(false);
                    if (done) return;
                    done = true;
                    AdCache.put(Constants.AD_TYPE_INTERSTITIAL, ad);
                }

                @Override
                public void onAdLoadFail(Error error) {
                    loadingFlag.set(false);
                    if (done) return;
                    done = true;
                    // Only preload failures are reported to RuleManager; failures on the show path
                    // are not.
                    RuleManager.getInstance().onRequestFailed(Constants.AD_TYPE_INTERSTITIAL);
                }
            });
        });
    }

    private void load(InterstitialAdBase ad, AdEventListener listener) {
        ad.setAdListener(listener);
        // A synchronous throw from the platform SDK reaches the listener like an asynchronous
        // failure. The done guard then ignores any later callback from the same ad.
        try {
            ad.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdLoadFail(new Error("load error " + e));
        }
    }

    /**
     * The platform's interstitial; a TopOn position with a size is a native interstitial.
     */
    private InterstitialAdBase createAd(AdModel model) {
        InterstitialAdBase ad;
        switch (model.getPlatform()) {
            case Constants.AD_PLATFORM_PANGLE:
                ad = new PangleInterstitialAd(context);
                break;
            case Constants.AD_PLATFORM_IRONSOURCE:
                ad = new IronSourceInterstitialAd(context);
                break;
            case Constants.AD_PLATFORM_MAX:
                ad = new MaxInterstitialAdAdapter(context);
                break;
            case Constants.AD_PLATFORM_TOP_ON:
                // A TopOn model with size greater than 0 becomes a native interstitial; size 0 or
                // below becomes a regular one.
                ad = model.getSize() > 0 ? new TopOnNativeInterstitialAd(context) : new TopOnInterstitialAd(context);
                break;
            default:
                // Any other platform gives null, which start reports as a failure and preloadAd
                // skips.
                return null;
        }
        // The model's own position is set here; a later show replaces it with the requesting
        // position.
        ad.setAdModel(model);
        ad.setLocationId(model.getPosition());
        return ad;
    }
}
