/*
 * Adapts a MAX interstitial to InterstitialAdBase. loadAd replaces any earlier MaxInterstitialAd
 * with a new one bound to the activity that TapAdLifeCycle reports as current, registers this
 * object as its listener and starts loading. The SDK callbacks then drive the base class: load,
 * load failure, display as impression, click, and hiding as close, with a display failure reported
 * and treated as a close. show acts only when the SDK says the ad is ready.
 */
package com.zaldetia.adlibrary.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.util.AdLogger;

public class MaxInterstitialAdAdapter extends InterstitialAdBase implements MaxAdListener {
    private static final String TAG = "MaxInterstitialAd";
    /**
     * The instance from the latest loadAd; each load destroys and replaces it.
     */
    private MaxInterstitialAd interstitialAd;

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_INTERSTITIAL;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_TOP_ON;
    }

    public MaxInterstitialAdAdapter(Context context) {
        super(context);
    }

    @Override
    public String getCurrentAdId() {
        if (AdConfig.testMode) {
            // Test mode swaps in a fixed test unit for every load.
            return "YOUR_MAX_TEST_INTERSTITIAL_AD_UNIT_ID";
        }
        return super.getCurrentAdId();
    }

    @Override
    public void loadAd() {
        try {
            AdLogger.info(TAG, "loading ");
            AdLogger.info(TAG, "context" + getContext());
            // Destroys any earlier instance before replacing it. The current activity comes from
            // TapAdLifeCycle.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new MaxInterstitialAd(getCurrentAdId(), (TapAdLifeCycle.getInstance().getCurrentActivity()));
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
            // The request is reported only after loadAd returns; if creation throws, the catch
            // reports a load failure instead.
            reportAdRequest();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the failure message passed to the base class.
            onAdLoadFail(new Error("load error " + e));
        }
    }

    @Override
    public void show(Activity activity) {
        // When no ad is ready nothing is shown, no view is reported and no callback follows.
        if (interstitialAd.isReady()) {
            reportAddView();
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        try {
            AdLogger.info(TAG, "onAdLoaded ");
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }
            // Calls the base class's no-argument onAdLoaded, not this SDK callback.
            this.onAdLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        try {
            // The ad is not null-checked here; a null ad throws, is caught, and no impression is
            // counted.
            AdLogger.info(TAG, "onAdDisplayed " + ad.getAdUnitId() + "," + ad.getNetworkName() + "," + ad.getRevenue() + "," + ad.getPlacement());
            setNetworkSource(ad.getNetworkName());
            onAdImpression();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        try {
            AdLogger.info(TAG, "onAdHidden ");
            // Hiding the full-screen ad is the normal end of a show and becomes a close.
            this.onAdClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        try {

            AdLogger.info(TAG, "onAdClicked ");
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }
            this.onAdClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        try {
            AdLogger.info(TAG, "onAdLoadFailed " + error.getMessage());
            // The SDK message is wrapped in a java.lang.Error for the base class.
            this.onAdLoadFail(new Error(error.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A display failure is reported as an impression failure and ends the show as a close.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        try {

            AdLogger.info(TAG, "onAdDisplayFailed " + error.getMessage());
            this.reportAdImpressionFailed();
            this.onAdClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
