/*
 * Builds one banner for a position. It looks up the position's AdModel, picks the banner class by
 * platform, checks the platform's request limit and starts the load on the main thread. An
 * AdEventListener on the ad forwards its callbacks to the smaller BannerLoadListener, so callers
 * never see clicks or shows. Any failure before or while starting the load reaches the caller as
 * onAdLoadFail, never as an exception.
 */
package com.zaldetia.adlibrary.banner;

import android.app.Activity;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.AdModel;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.ironsource.IronSourceBannerAd;
import com.zaldetia.adlibrary.max.MaxBannerAd;
import com.zaldetia.adlibrary.pangle.PangleBannerAd;
import com.zaldetia.adlibrary.topon.TopOnBannerAd;

/**
 * One banner request for a configured position, on the given platform (the position's own when
 * none is given). The listener gets onAdReceived once, when the banner has loaded.
 */
public class BannerAdRequest {
    public interface BannerLoadListener {
        void onAdLoadFail(Error error);

        void onAdClose();

        void onAdReceived(BannerAd ad);

        void onAdImpression();
    }

    private final Activity activity;
    private int sizeType;
    private String placementId;
    /**
     * When set, overrides the position's platform; null uses the platform from the model.
     */
    private Integer platform;
    /**
     * isCacheAd of BannerAdLoader.
     */
    private boolean cacheAd;

    public BannerAdRequest(Activity activity) {
        this.activity = activity;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setCacheAd(boolean cacheAd) {
        this.cacheAd = cacheAd;
    }

    public void load(Activity activity, BannerLoadListener listener) {
        // The whole lookup and load run on the main thread, so early failures are reported there
        // too.
        AdConfig.runOnMain(() -> {
            AdModel model = AdConfig.getAdModel(placementId);
            // Example: a position configured for platform 7 builds a MaxBannerAd, while
            // setPlatform(8) builds a TopOnBannerAd for the same position instead.
            BannerAd ad = model == null ? null : createAd(platform != null ? platform : model.getPlatform());
            // An unknown position, an unsupported platform and a reached request limit all end
            // here, with no ad loaded.
            if (ad == null || !RuleManager.getInstance().canRequest(ad.getPlatform())) {
                listener.onAdLoadFail(new Error("no banner for " + placementId));
                return;
            }
            // The model keeps the position's own platform even when setPlatform chose another one.
            ad.setAdModel(model);
            ad.setLocationId(placementId);
            // The activity passed to load takes precedence over the one given to the constructor.
            ad.setActivity(activity != null ? activity : this.activity);
            ad.setAdListener(new AdEventListener() {
                // A new listener is made for each request, so the first-load guard applies to this
                // ad only.
                private boolean received;

                @Override
                public void onAdLoaded() {
                    // Banners that refresh themselves report a load on each refresh.
                    if (!received) {
                        received = true;
                        listener.onAdReceived(ad);
                    }
                }

                @Override
                public void onAdLoadFail(Error error) {
                    listener.onAdLoadFail(error);
                }

                @Override
                public void onAdImpression() {
                    listener.onAdImpression();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
            try {
                ad.loadAd(ad.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onAdLoadFail(new Error("load error " + e));
            }
        });
    }

    /**
     * Same as load.
     */
    public void loadAlt(Activity activity, BannerLoadListener listener) {
        load(activity, listener);
    }

    /**
     * Returns null for platforms without a banner class, including 9.
     */
    private static BannerAd createAd(int platform) {
        switch (platform) {
            case Constants.AD_PLATFORM_PANGLE:
                return new PangleBannerAd();
            case Constants.AD_PLATFORM_IRONSOURCE:
                return new IronSourceBannerAd();
            case Constants.AD_PLATFORM_MAX:
                return new MaxBannerAd();
            case Constants.AD_PLATFORM_TOP_ON:
                return new TopOnBannerAd();
            default:
                return null;
        }
    }
}
