/*
 * Wraps a MAX rewarded ad for RewardVideoAdBase. load fetches the SDK's rewarded instance for the
 * current unit on the base context, which must be an Activity, sets this object as listener and
 * starts loading; readyToShow and show then work on that instance. SDK callbacks map onto the base
 * class: load and load failure, display as impression with details, and click. Hiding or a display
 * failure becomes a close, and the reward becomes a listener call plus a success report.
 */
package com.zaldetia.adlibrary.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

public class MaxRewardVideoAd extends RewardVideoAdBase implements MaxRewardedAdListener {
    private static final String TAG = "MaxRewardVideoAd";
    private MaxRewardedAd rewardedAd;
    private Context context;

    public MaxRewardVideoAd(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_VIDEO;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_MAX;
    }

    @Override
    public void load() {

        try {
            // getInstance yields the SDK's instance for this unit id; if the base context is not
            // an Activity the cast throws and the catch only prints it, with no load failure
            // reported.
            rewardedAd = MaxRewardedAd.getInstance(getCurrentAdId(), (Activity) getContext());

            rewardedAd.setListener(this);
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            AdLogger.info(TAG, "onRewardedVideoAdLoaded:");
            if (maxAd != null) {
                this.setNetworkSource(maxAd.getNetworkName());
            }
            // Network source is recorded before the base class is told the ad loaded.
            this.onAdLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        AdLogger.info(TAG, "onUserRewarded:");
        // The listener is told of the reward before the success is reported; this callback has no
        // try, so an exception from either propagates to the caller.
        if(this.getRewardAdListener() != null){
            this.getRewardAdListener().onRewarded();
        }
        this.reportAdRewardSuccess();
        AdLogger.debug(TAG, "onReward:");
    }

    /**
     * True while the unit holds a loaded ad; another video of the same unit may have shown it.
     */
    @Override
    public boolean readyToShow() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void loadAndShowAd(Activity activity) {

    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        // The unit's listener may have gone to a later load of the same unit: this ad's show answers here.
        rewardedAd.setListener(this);
        rewardedAd.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        try {
            AdLogger.info(TAG, "onAdDisplayed:");
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }
            this.onAdImpression();
            MaxUtil.reportImpressionAdDetail(this, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A display failure is reported as an impression failure and ends the show as a close.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // There is no try here, so an exception from the report or close calls propagates to the
        // caller.
        AdLogger.info(TAG, "onAdDisplayFailed:" + error);
        this.reportAdImpressionFailed();
        this.onAdClose();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        try {
            AdLogger.info(TAG, "onAdHidden:");
            // Hiding the ad is the normal end of a show and becomes a close.
            this.onAdClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        try {
            if (ad != null) {
                this.setNetworkSource(ad.getNetworkName());
            }
            AdLogger.info(TAG, "onAdClicked:");
            this.onAdClick();
            MaxUtil.reportClickAdDetail(this, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        try {
            AdLogger.info(TAG, "onAdLoadFailed:" + maxError);
            // The SDK message is wrapped in a java.lang.Error for the base class.
            this.onAdLoadFail(new Error(maxError.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video start and completion are not used; the reward arrives through onUserRewarded.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

}
