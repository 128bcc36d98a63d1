/*
 * Wraps a Pangle rewarded video ad behind the library's reward-video base. load requests an ad for
 * the current ad id; the load callback stores the ad and registers this object as its interaction
 * listener, and show plays it and clears it. The SDK's playback callbacks then reach this object
 * and become base-class impression, click, close and reward events and reports. The rewardVideoAd
 * field is the only state: the load callback sets it, show clears it, and readyToShow tests it.
 */
package com.zaldetia.adlibrary.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.rewardvideoad.RewardVideoAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

public class PangleRewardVideoAd extends RewardVideoAdBase implements TTRewardVideoAd.RewardAdInteractionListener {
    private TTRewardVideoAd rewardVideoAd;
    private final static String TAG="PangleRewardVideoAd";

    @Override
    public void show(Activity activity) {
        // Nothing has loaded since the last show, so there is nothing to show and the call does
        // nothing.
        if(rewardVideoAd==null)return;
        rewardVideoAd.showRewardVideoAd(activity);
        // Each ad shows once: the shown one is no longer ready.
        rewardVideoAd=null;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_PANGLE;
    }

    @Override
    public void loadAndShowAd(Activity activity) {

    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // A new TTAdNative is made from the stored context on every load. The request is reported
        // before the SDK call, so a load that later fails has still been counted.
        AdLogger.log(TAG,"load "+getCurrentAdId());
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getContext());

        reportAdRequest();
        ttAdNative.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(getCurrentAdId())
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    public void onError(int code, String message) {
                        try {
                            String msg="loadRewardVideoAd OnError "+code + " " + message;
                            AdLogger.log(TAG,msg);
                            // The thread check only adds a log line. The failure goes to
                            // onAdLoadFail either way, and any exception from these steps is
                            // printed, not thrown back into the SDK.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                AdLogger.log(TAG,"Main");
                            } else {
                                AdLogger.log(TAG,"not Main");
                            }

                            onAdLoadFail(new Error(msg));
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                    public void onRewardVideoCached() {
                        AdLogger.log(TAG,"onRewardVideoCached ");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                        AdLogger.log(TAG,"onRewardVideoAdLoad ");
                        // A later load callback overwrites an ad that has not been shown yet.
                        // Registering this object as the interaction listener sends the ad's show,
                        // click, close and reward callbacks to the methods below.
                        PangleRewardVideoAd.this.rewardVideoAd=rewardVideoAd;
                        PangleRewardVideoAd.this.rewardVideoAd.setRewardAdInteractionListener(PangleRewardVideoAd.this);
                        onAdLoaded();
                    }
                });
    }

    /**
     * True from a load until the loaded ad is shown; show clears the field.
     */
    public boolean readyToShow() {
        return this.rewardVideoAd!=null;
    }

    public String getCurrentAdId() {
        return super.getCurrentAdId();
    }

    @Override
    public void onAdShow() {
        AdLogger.log(TAG,"onAdShow ");
        onAdImpression();
    }
    @Override
    public void onAdVideoBarClick() {
        AdLogger.log(TAG,"onAdVideoBarClick ");
        onAdClick();
    }
    @Override
    public void onAdClose() {
        AdLogger.log(TAG,"onAdClose ");
        // The base close handling runs first. A reward-cancel report follows it only when
        // isUserEarnedReward is false.
        super.onAdClose();

        if(!this.isUserEarnedReward()){
            reportAdRewardCancel();
        }
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log(TAG,"onVideoComplete ");
    }

    @Override
    public void onVideoError() {
        AdLogger.log(TAG,"onVideoError ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // A failed verification grants nothing, so the close reports the reward as cancelled.
        if(!rewardVerify)return;
        // The reward listener is optional. The reward-success report is sent whether or not a
        // listener is set.
        if(getRewardAdListener()!=null){
            getRewardAdListener().onRewarded();
        }
        reportAdRewardSuccess();
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_VIDEO;
    }
    public PangleRewardVideoAd(Context context){
        super(context);
    }
}
