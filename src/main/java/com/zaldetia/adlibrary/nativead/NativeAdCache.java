/*
 * Serves native ads. getAd takes one from AdCache for a configured position, and showAd displays
 * it in NativeFullScreenActivity through a static field. loadAd uses an AdShowRecord so that the
 * listener gets one result: from the cache, from a new load, or from the timeout. preloadAd fills
 * the cache from the default native position, and loadingFlag with loadingSince allows one preload
 * at a time. Ads are built in createAd and started through load. deliver swaps in a listener that
 * forwards only impressions and clicks.
 */
package com.zaldetia.adlibrary.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.AdModel;
import com.zaldetia.adlibrary.AdShowRecord;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.max.MaxNativeAdAdapter;
import com.zaldetia.adlibrary.nativeInterstitial.NativeFullScreenActivity;
import com.zaldetia.adlibrary.pangle.PangleNativeAd;
import com.zaldetia.adlibrary.topon.TopOnNativeAd;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native ads: the refill loop keeps AdConfig.nativeCacheLimit of them in AdCache; the open ad,
 * banners and the full-screen gate take them from there.
 */
public class NativeAdCache {
    private static final String TAG = "NativeAdCache";
    private static final long PRELOAD_STALE_MS = 60 * 1000;
    /**
     * Public and static; it is set by getInstance and then reused.
     */
    public static NativeAdCache instance;

    private final Context context;
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    private long loadingSince;

    /**
     * The listener gets onAdLoaded or onAdFailed once per request. After a delivery, deliver
     * forwards onAdImpression and onAdClicked.
     */
    public interface NativeAdLoadListener {
        void onAdLoaded(NativeAdBase nativeAd);

        void onAdFailed(Error error);

        void onAdImpression();

        void onAdClicked();
    }

    public NativeAdCache(Context context) {
        this.context = context;
    }

    /**
     * Created once, lazily; a null context stands for AdConfig.context.
     */
    public static NativeAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    // Only the first call's context is used, as its application context; later
                    // calls get the same instance.
                    instance = new NativeAdCache(context != null ? context.getApplicationContext() : AdConfig.context);
                }
            }
        }
        return instance;
    }

    /**
     * True when the position is configured and a native ad is cached.
     */
    public static boolean hasCache(String position) {
        // The count covers every cached native ad, not just this position's.
        return AdConfig.hasAdPosition(position) && AdCache.getNativeCacheCount() > 0;
    }

    /**
     * Takes a cached native ad for the position, or null when the position has none or nothing is
     * cached. The caller sets its listener and shows its view.
     */
    public NativeAdBase getAd(String position) {
        if (!AdConfig.hasAdPosition(position)) {
            return null;
        }
        // Any cached native ad can serve any configured position; its location id is rewritten to
        // the requested one.
        NativeAdBase ad = (NativeAdBase) AdCache.take(Constants.AD_TYPE_NATIVE);
        if (ad != null) {
            ad.setLocationId(position);
            // Drops the listener left over from preloading, so no later event goes to the preload.
            // The caller must attach its own.
            ad.setAdListener(null);
        }
        return ad;
    }

    /**
     * Shows a cached native ad full screen (NativeFullScreenActivity); its close goes to the
     * listener. Without one the listener gets onAdLoadFail at once.
     */
    public void showAd(Activity activity, String position, AdEventListener listener) {
        NativeAdBase ad = getAd(position);
        if (ad == null) {
            // Fails at once on the calling thread; showAd never loads and has no timeout.
            listener.onAdLoadFail(new Error("no cache"));
            return;
        }
        ad.setActivity(activity);
        ad.setAdListener(listener);
        listener.onAdReceived(ad);
        listener.onAdLoaded();
        listener.onAdShow(ad);
        // The ad object is handed to the activity through a static field, not through the Intent.
        NativeFullScreenActivity.nativeAd = ad;
        activity.startActivity(new Intent(activity, NativeFullScreenActivity.class));
    }

    /**
     * Hands a cached native ad over at once, or loads one for the position; the listener gets
     * onAdFailed when the position has no ad or none loaded within timeout seconds. Callbacks come
     * on the main thread.
     */
    public void loadAd(String position, NativeAdLoadListener listener, int timeout) {
        // The record decides which of three outcomes reaches the listener: a cache hit, the load
        // result or the timeout.
        AdShowRecord record = new AdShowRecord();
        AdConfig.runOnMain(() -> {
            AdModel model = AdConfig.getAdModel(position);
            // A cached ad is served even when rules would block a new request; the model is only
            // needed on a cache miss.
            NativeAdBase cached = getAd(position);
            if (cached != null) {
                record.markShown();
                deliver(cached, listener);
                return;
            }
            NativeAdBase ad = model == null ? null : createAd(model);
            // When model is null, ad is null and the check short-circuits, so getPlatform is never
            // called on null.
            if (ad == null || !RuleManager.getInstance().canRequest(model.getPlatform())) {
                record.markFailed();
                listener.onAdFailed(new Error("no native ad for " + position));
                return;
            }
            // For example, with timeout 5 the listener gets onAdFailed after 5 s, unless the
            // record was already marked shown or failed.
            record.startTimeout(timeout, () -> listener.onAdFailed(new Error("load timeout " + position)));
            load(ad, new AdEventListener() {
                private boolean done;

                @Override
                public void onAdLoaded() {
                    if (done) return;
                    done = true;
                    // Posted, so the ad has stored its view before it is handed over.
                    AdConfig.getMainHandler().post(() -> {
                        if (record.markShown()) {
                            deliver(ad, listener);
                        } else {
                            // An ad that loads after the request timed out goes into the cache for
                            // a later request instead of being lost.
                            AdCache.put(Constants.AD_TYPE_NATIVE, ad);
                        }
                    });
                }

                @Override
                public void onAdLoadFail(Error error) {
                    if (done) return;
                    done = true;
                    // The failure is reported only if the record accepts it, so a failure after a
                    // timeout does not give the listener a second answer.
                    if (record.markFailed()) {
                        listener.onAdFailed(error);
                    }
                }
            });
        });
    }

    private void deliver(NativeAdBase ad, NativeAdLoadListener listener) {
        // Replaces the loading listener, so from here on only impressions and clicks reach the
        // caller.
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }
        });
        listener.onAdLoaded(ad);
    }

    /**
     * Loads one native ad of the first configured native position into the cache, unless one is
     * loading or the rules hold it back. Runs on the main thread.
     */
    public void preloadAd() {
        AdConfig.runOnMain(() -> {
            AdModel model = AdConfig.getDefaultAdModel(Constants.AD_TYPE_NATIVE);
            if (model == null || !RuleManager.getInstance().canPreload(Constants.AD_TYPE_NATIVE)
                    || !RuleManager.getInstance().canRequest(model.getPlatform())) {
                return;
            }
            // For example, a flag set 20 s ago makes this call return, while a flag set 90 s ago
            // lets a new preload start.
            if (loadingFlag.get() && System.currentTimeMillis() - loadingSince < PRELOAD_STALE_MS) {
                return;
            }
            NativeAdBase ad = createAd(model);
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
                    AdCache.put(Constants.AD_TYPE_NATIVE, ad);
                }

                @Override
                public void onAdLoadFail(Error error) {
                    loadingFlag.set(false);
                    if (done) return;
                    done = true;
                    RuleManager.getInstance().onRequestFailed(Constants.AD_TYPE_NATIVE);
                }
            });
        });
    }

    private void load(NativeAdBase ad, AdEventListener listener) {
        ad.setAdListener(listener);
        // A synchronous throw from the SDK is turned into onAdLoadFail. The done guard in the
        // listener then ignores later callbacks.
        try {
            ad.loadAd(context);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdLoadFail(new Error("load error " + e));
        }
    }

    private NativeAdBase createAd(AdModel model) {
        NativeAdBase ad;
        // Only TopOn, MAX and Pangle give native ads here. Any other platform gives null, which
        // loadAd reports as a failure and preloadAd skips.
        switch (model.getPlatform()) {
            case Constants.AD_PLATFORM_TOP_ON:
                ad = new TopOnNativeAd(context);
                break;
            case Constants.AD_PLATFORM_MAX:
                ad = new MaxNativeAdAdapter(context);
                break;
            case Constants.AD_PLATFORM_PANGLE:
                ad = new PangleNativeAd(context);
                break;
            default:
                return null;
        }
        // PangleNativeAd loads with getContext(), which its constructor leaves unset.
        ad.setContext(context);
        ad.setAdModel(model);
        ad.setLocationId(model.getPosition());
        return ad;
    }
}
