/*
 * Builds banner requests: each create method makes a new BannerAdRequest bound to the given
 * activity, sets size type, placement and platform, starts loading it and returns it. The caller's
 * BannerAdListener is wrapped in a BannerLoadListener that forwards all four callbacks unchanged.
 * createBanner goes through createBannerWithFlag with caching off, while createBannerAlt starts
 * the request through loadAlt and leaves the cache flag unset. A lazily created shared instance
 * keeps the context it was first given.
 */
package com.zaldetia.adlibrary.banner;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdShowRecord;
import com.zaldetia.adlibrary.nativead.NativeAdCache;

public class BannerAdLoader  extends AdShowRecord {
    /**
     * Caller-facing callbacks; each mirrors one BannerLoadListener method.
     */
    public interface BannerAdListener {

        public void onAdLoadFail(Error error);
        public void onAdClose() ;

        public void onAdReceived(BannerAd ad);

        public void onAdImpression();
    }

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built loader to
     * other threads.
     */
    public static volatile BannerAdLoader instance;

    public Context context;

    public BannerAdLoader(Context context) {
        this.context = context;
    }

    /**
     * The context is used only on first creation; later calls return the existing instance and
     * ignore their argument. The lock is the NativeAdCache class object, which InnerAppAdLoader
     * also locks on.
     */
    public static BannerAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new BannerAdLoader(context);
                }
            }
        }
        return instance;
    }

    public BannerAdRequest createBannerWithFlag(String placementId, Integer platform, final boolean isCacheAd, Activity activity, final BannerAdListener listener, int size) {
        BannerAdRequest bannerAdRequest = new BannerAdRequest(activity);
        bannerAdRequest.setSizeType(size);
        bannerAdRequest.setPlacementId(placementId);
        bannerAdRequest.setPlatform(platform);
        // isCacheAd is passed through to the request. createBanner always passes false.
        bannerAdRequest.setCacheAd(isCacheAd);
        bannerAdRequest.load(activity, new BannerAdRequest.BannerLoadListener() {

            @Override
            public void onAdLoadFail(Error error) {
                // Precondition: listener must be non-null, since every forwarding callback calls
                // it directly.
                listener.onAdLoadFail(error);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdReceived(BannerAd ad) {
                listener.onAdReceived(ad);
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }
        });

        return bannerAdRequest;
    }

    /**
     * Same as createBannerWithFlag, but it never sets cacheAd and starts the request through
     * loadAlt instead.
     */
    public BannerAdRequest createBannerAlt(String placementId, Integer platform, Activity activity, final BannerAdListener listener, int size) {
        BannerAdRequest bannerAdRequest = new BannerAdRequest(activity);
        bannerAdRequest.setSizeType(size);
        bannerAdRequest.setPlacementId(placementId);
        bannerAdRequest.setPlatform(platform);
        bannerAdRequest.loadAlt(activity, new BannerAdRequest.BannerLoadListener() {

            @Override
            public void onAdLoadFail(Error error) {
                listener.onAdLoadFail(error);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdReceived(BannerAd ad) {
                listener.onAdReceived(ad);
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }
        });

        return bannerAdRequest;
    }

    public BannerAdRequest createBanner(String placementId, Integer platform, Activity activity, final BannerAdListener listener, int size) {
        return createBannerWithFlag(placementId, platform, false, activity, listener, size);
    }
}
