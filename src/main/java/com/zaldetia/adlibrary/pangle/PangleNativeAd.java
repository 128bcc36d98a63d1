/*
 * Loads a Pangle feed ad and renders it in a custom banner view. loadAd keeps only the first ad
 * returned, then reports the load along with the time elapsed since getLoadTime. getView returns
 * null until an ad is loaded. On its first call it builds the view, chooses the large size when
 * isNativeOpenAd is true, binds the ad and registers the view for interaction. It returns that
 * same view on later calls. The click and show callbacks on this object go to the listener and the
 * reporting hooks.
 */
package com.zaldetia.adlibrary.pangle;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.component.PangleNativeBannerAdView;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class PangleNativeAd extends NativeAdBase implements TTNativeAd.AdInteractionListener {
    private static final String TAG = "PangleNativeAd";

    private TTFeedAd feedAd;

    private PangleNativeBannerAdView adView = null;

    public PangleNativeAd(Context context) {


    }


    @Override
    public View getView(Context context) {
        // With no ad loaded, nothing is reported and the caller gets null.
        if (feedAd == null) {
            return null;
        }
        reportAddView();
        // The view is built and bound only on the first call; later calls return it without
        // binding again.
        if (adView == null) {
            adView = new PangleNativeBannerAdView(context);

            List<View> viewList = new ArrayList<>();
            viewList.add(adView);


            if (isNativeOpenAd()) {
                adView.setAdSizeType(PangleNativeBannerAdView.sizeTypeLarge);
            } else {
                adView.setAdSizeType(PangleNativeBannerAdView.defaultAdSizeType);
            }
            adView.bindAd(feedAd);

            // adView serves as both the container and the clickable view, and this object receives
            // its click and show callbacks.
            feedAd.registerViewForInteraction(adView, adView, this);
        }
        return adView;
    }

    @Override
    public void loadAd(Context context) {
        AdLogger.logInfo(TAG, "load " + getCurrentAdId());
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getCurrentAdId())
                .build();
        reportAdRequest();
        // 请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logInfo(TAG, "onError " + code + " " + message);
                if (getAdListener() != null) {
                    // The listener gets a generic message; the SDK's code and message appear only
                    // in the log and the failure report.
                    getAdListener().onAdLoadFail(new Error("load feed ad error"));
                }
                reportAdLoadFailed(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                AdLogger.logInfo(TAG, "onFeedAdLoad ");
                if (ads != null && ads.size() > 0) {
                    feedAd = ads.get(0);

                    if (getAdListener() != null) {
                        getAdListener().onAdLoaded();
                    }
                    // Reports the time elapsed in milliseconds, e.g. a load time of 1000 and a
                    // current time of 1850 give "850".
                    reportAdLoaded(String.valueOf(System.currentTimeMillis() - getLoadTime()));
                } else {
                    if (getAdListener() != null) {
                        getAdListener().onAdLoadFail(new Error("load feed ad error"));
                    }
                    reportAdLoadFailed();
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        reportDestroy();
    }

    /**
     * Creative clicks are not reported; only onAdClicked counts as a click.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (getAdListener() != null) {
            getAdListener().onAdClick();
        }
        reportAdClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The SDK's show callback is passed on as an impression.
        if (getAdListener() != null){
            getAdListener().onAdImpression();
        }
        reportAdImpression();
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_NATIVE;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_PANGLE;
    }

    @Override
    public String getCurrentAdId() {
        return super.getCurrentAdId();
    }
}
