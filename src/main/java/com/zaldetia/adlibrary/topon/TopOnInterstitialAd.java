/*
 * Wraps a TopOn interstitial behind the library's interstitial base. Each loadAd call builds a new
 * ATInterstitial for the current placement id. It attaches an ad listener that turns load, show,
 * click and close into base-class events and reports, and a source-status listener that reports
 * bidding fills. It then starts the load and reports the request. The mInterstitialAd field holds
 * the latest instance, and show displays it only when the SDK says it is ready.
 */
package com.zaldetia.adlibrary.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.util.AdEventReporter;
import com.zaldetia.adlibrary.util.AdLogger;

public class TopOnInterstitialAd extends InterstitialAdBase {
    private static final String TAG = "TopOnInterstitialAd";

    private ATInterstitial mInterstitialAd;
    private boolean isLoading=false;

    public TopOnInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_TOP_ON;
    }

    /**
     * In debug mode this returns the fixed string below instead of the configured id from the base
     * class.
     */
    public String getCurrentAdId(){
        if(AdConfig.debugMode) {
            return "YOUR_TOPON_PLACEMENT_ID";
        }else{
           return super.getCurrentAdId();
        }
    }

    public void loadAd(){
        try {
            AdLogger.log(TAG,"loading ");
            AdLogger.log(TAG,"context" + getContext());
            String id = getCurrentAdId();
            // A new instance is created on every call and replaces the previous one in the field.
            mInterstitialAd = new ATInterstitial(getContext(), id);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    AdLogger.logInfo(TAG,"onInterstitialAdLoaded");
                    try {
                        // The network source comes from the top ad's firm id. A separate try block
                        // lets onAdLoaded still run if the lookup throws.
                        ATAdStatusInfo status = mInterstitialAd.checkAdStatus();
                        if (status != null && status.getATTopAdInfo() != null) {
                            setNetworkSource(AdEventReporter.getNetworkSource(status.getATTopAdInfo().getNetworkFirmId()));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        TopOnInterstitialAd.this.onAdLoaded();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    AdLogger.logInfo(TAG,"onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                    // The failure reaches the base class with the SDK's full error info as the
                    // message.
                    onAdLoadFail(new Error(adError.getFullErrorInfo()));
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    // The base click event fires before the click is reported with the ad's info.
                    onAdClick();
                    AdLogger.logInfo(TAG,"onInterstitialAdClicked");
                    AdEventReporter.reportClick(TopOnInterstitialAd.this, entity);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    AdLogger.logInfo(TAG,"onInterstitialAdShow");
                    try {
                        // The network source is set from the shown ad before the impression event
                        // and report. If any step throws, the steps after it are skipped.
                        setNetworkSource(AdEventReporter.getNetworkSource(entity.getNetworkFirmId()));
                        onAdImpression();
                        AdEventReporter.reportImpression(TopOnInterstitialAd.this, entity);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // Close fires the base close event and also sends a reward-success report.
                    onAdClose();
                    reportAdRewardSuccess();
                    AdLogger.logInfo(TAG,"onInterstitialAdClose");
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    AdLogger.logInfo(TAG,"onInterstitialAdVideoError:"+adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    AdLogger.logInfo(TAG,"onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    AdLogger.logInfo(TAG,"onInterstitialAdVideoEnd");
                }
            });

            mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                    AdLogger.log(TAG,"onAdSourceBiddingFilled");
                    AdEventReporter.reportBiddingFilled(TopOnInterstitialAd.this, atAdInfo);
                }
                @Override
                public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                    AdLogger.log(TAG,"onAdSourceAttempt");
                }
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                    AdLogger.log(TAG,"onAdSourceBiddingAttempt");
                }
                @Override
                public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                    AdLogger.log(TAG,"onAdSourceBiddingFail");
                }
                @Override
                public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                    AdLogger.log(TAG,"onAdSourceLoadFail");
                }
                @Override
                public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                    AdLogger.log(TAG,"onAdSourceLoadFilled");
                }
            });

            // The request is reported only after load returns. If construction or load throws, the
            // catch also skips the request report.
            mInterstitialAd.load();
            reportAdRequest();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void show(Activity activity) {
        // Shows only when a load has run and the SDK reports an ad is ready. Otherwise nothing
        // happens, so the add-view report is sent only for a real show.
        if(mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            reportAddView();
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_INTERSTITIAL;
    }
}
