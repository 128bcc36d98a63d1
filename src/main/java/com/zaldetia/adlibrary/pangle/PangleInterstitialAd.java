/*
 * Wraps a Pangle full-screen video ad as an interstitial. loadAd reports a request and asks the
 * SDK for an ad. On success, this object registers as the ad's interaction listener, stores the ad
 * and calls the base class's onAdLoaded; on error, it calls onAdLoadFail instead. readyToShow and
 * show share mInterstitial: show plays the stored ad and clears it, so each show needs a fresh
 * load. The SDK's show, click and close callbacks are passed on to the base class's impression,
 * click and close handlers.
 */
package com.zaldetia.adlibrary.pangle;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

public class PangleInterstitialAd extends InterstitialAdBase implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private static final String TAG = "PangleInterstitialAd";

    private TTFullScreenVideoAd mInterstitial;

    private boolean isLoading = false;

    public PangleInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        reportAdRequest();
        AdLogger.logInfo(TAG, "load Ad " + getCurrentAdId());
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getCurrentAdId())
                .build();
        // 请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Exceptions from the failure handling are printed instead of going back into the
                // SDK callback.
                try {
                    isLoading = false;

                    String errorMessage = "loadFullScreenVideoAd OnError " + code + " " + message;
                    AdLogger.logInfo(TAG, errorMessage);
                    onAdLoadFail(new Error(errorMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                isLoading = false;

                AdLogger.logInfo(TAG, "loadFullScreenVideoAd onFullScreenVideoAdLoad ");
                // The listener is attached before the ad is stored, so show, click and close
                // callbacks after showing reach this object.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(PangleInterstitialAd.this);
                mInterstitial = ttFullScreenVideoAd;

                onAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
            }

        });
    }

    @Override
    public boolean readyToShow() {
        // True from a load until the loaded ad is shown; show clears it.
        return mInterstitial != null;
    }


    @Override
    public void show(Activity activity) {
        // Does nothing if no ad has loaded since the last show.
        if (mInterstitial != null) {
            reportAddView();
            mInterstitial.showFullScreenVideoAd(activity);
            // Each ad shows once: the shown one is no longer ready.
            mInterstitial = null;
        }
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_INTERSTITIAL;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_PANGLE;
    }

    @Override
    public String getCurrentAdId() {
        return super.getCurrentAdId();
    }

    @Override
    public void onAdShow() {
        // The SDK's show callback counts as an impression.
        onAdImpression();
    }

    @Override
    public void onAdVideoBarClick() {
        // A click on the video's bar counts as an ad click.
        onAdClick();
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
    }

    /**
     * Completing or skipping the video has no effect; only close ends the ad's lifecycle here.
     */
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
