/*
 * Loads a TopOn native ad and shows it as a full-screen interstitial. loadAd creates the ATNative,
 * sends a fixed size as local extras and starts the request. The load callbacks record the winning
 * network and route the result to the base class's onAdLoaded or onAdLoadFail. getView wraps the
 * shared ATNativeAdView in a large-sized wrapper, attaches listeners that forward clicks,
 * impressions and close to the base class, and renders with a fixed layout. show stores this
 * instance in a static field of TopOnNativeInterstitialActivity and starts that activity.
 */
package com.zaldetia.adlibrary.topon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.R;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.component.InterstitialAdViewBinder;
import com.zaldetia.adlibrary.component.TopOnNativeBannerAdView;
import com.zaldetia.adlibrary.interstitial.InterstitialAdBase;
import com.zaldetia.adlibrary.nativeInterstitial.TopOnNativeInterstitialActivity;
import com.zaldetia.adlibrary.util.AdEventReporter;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.HashMap;
import java.util.Map;

// Native 插屏广告
public class TopOnNativeInterstitialAd extends InterstitialAdBase {
    private static final String TAG = "TopOnNativeInterstitialAd";
    public int adViewWidth = 1024;
    /**
     * Placeholder only: loadAd sets it to 600dp, which is used both as the height extra and as the
     * view height in getView.
     */
    public int adViewHeight = 1000;
    private TopOnNativeBannerAdView adView = null;
    /**
     * Set by loadAd. getView returns null until this field exists.
     */
    public ATNative atNative;
    public NativeAd mNativeAd;
    public ATNativeAdView anyThinkNativeAdView;

    /**
     * The context goes to the base class. loadAd reads it back through getContext.
     */
    public TopOnNativeInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public String getCurrentAdId() {
        if (AdConfig.debugMode) {
            return "TOPON_NATIVE_INTERSTITIAL_PLACEMENT_ID";
        }
        return super.getCurrentAdId();
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_NATIVE;
    }

    @Override
    public int getPlatform() {
        return Constants.AD_PLATFORM_TOP_ON;
    }

    @Override
    public void loadAd() {
        AdLogger.log("TopOnNativeInterstitialAd", "loadAd(Context context) " + getLocationId());
        try {
            reportAdRequest();

            String adsId = getCurrentAdId();
            // The listener reads the atNative field. It is assigned before makeAdRequest, so the
            // field is set when the callback fires.
            atNative = new ATNative(getContext(), adsId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        // The winning network's firm id is turned into a name for
                        // setNetworkSource. This has its own try, so onAdLoaded still runs if it
                        // fails.
                        ATAdStatusInfo status = atNative.checkAdStatus();
                        if (status != null && status.getATTopAdInfo() != null) {
                            setNetworkSource(AdEventReporter.getNetworkName(status.getATTopAdInfo().getNetworkFirmId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AdLogger.log("TopOnNativeInterstitialAd", "onNativeAdLoaded " + getLocationId());
                        // The success path goes through the base class's onAdLoaded, not straight
                        // to a listener.
                        onAdLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    AdLogger.log("TopOnNativeInterstitialAd", "onNativeAdLoadFail:" + getLocationId() + " " + adError.getFullErrorInfo());
                    // Only a generic Error is passed on. The SDK detail appears only in the log
                    // line above.
                    onAdLoadFail(new Error("load feed ad error"));
                }
            });
            // Created once and reused by later loads and getView calls.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(getContext());
            }
            if (atNative != null) {
                int padding = dip2px(14);
                adViewWidth = getContext().getResources().getDisplayMetrics().widthPixels - 2 * padding; // 全宽
                adViewHeight = adViewWidth / 2; // 固定图片占位为高度
                // This overrides the half-width value from the line above. For example, at density
                // 3, 600dp gives 1800px.
                adViewHeight = dip2px(600);
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", adViewWidth); // 固定广告的宽
                localMap.put("key_height", adViewHeight); // 固定广告的高

                atNative.setLocalExtra(localMap);
                // 开始加载广告
                atNative.makeAdRequest();
            }

            // 原生广告的素材需要到onNativeAdLoaded 回调中获取
        } catch (Exception e) {
            // Unlike the load callbacks, a setup exception notifies the listener directly, with
            // the location id in the message.
            e.printStackTrace();
            AdLogger.log("TopOnNativeInterstitialAd", "onNativeAdLoad Exception:" + getLocationId() + " " + e.getLocalizedMessage());
            if (getAdListener() != null) {
                getAdListener().onAdLoadFail(new Error("load feed ad error " + getLocationId()));
            }
        }
    }

    /**
     * Converts dp to pixels with the system metrics and truncates the result. For example, 20dp at
     * density 3 gives 60.
     */
    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public View getView(Context context) {
        // This returns null until loadAd has created atNative. If no ad is ready yet, an empty
        // wrapper is returned.
        if (atNative == null) {
            return null;
        }
        adView = new TopOnNativeBannerAdView(context);
        reportAddView();
        // This is null when no ad has loaded yet. In that case, the new empty wrapper is returned
        // without any listeners or rendering.
        NativeAd nativeAd = atNative.getNativeAd();

        if (nativeAd != null) {
            if (anyThinkNativeAdView != null) {
                // The shared view may hold an earlier render, so it is cleared first. It is
                // taken out of an earlier wrapper before it is attached to this one.
                anyThinkNativeAdView.removeAllViews();
                if (anyThinkNativeAdView.getParent() != null) {
                    ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
                }
                if (anyThinkNativeAdView.getParent() == null) {
                    AdLogger.log("TopOnNativeInterstitialAd", "添加到您的布局中");
                    // The interstitial always uses the fixed pixel height from loadAd, with no
                    // wrap-content option.
                    adView.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adViewHeight));
                }
            }
            // The size type is set only when an ad is present, so an empty wrapper keeps its
            // default size type.
            adView.setAdSizeType(TopOnNativeBannerAdView.sizeTypeLarger);

            // The field is replaced on each getView that finds an ad.
            mNativeAd = nativeAd;
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                /**
                 * 广告点击回调
                 */
                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("TopOnNativeInterstitialAd", "onAdClicked " + getLocationId());
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdClicked:\n" + entity.toString());
                    // Clicks go to the base class's onAdClick rather than being reported here.
                    onAdClick();

                }

                /**
                 * 广告展示回调
                 */
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("TopOnNativeInterstitialAd", "onAdImpressed " + getLocationId());
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdImpressed:\n" + entity.toString());
                    onAdImpression();
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdVideoStart " + getLocationId());
                    reportAdVideoStart();
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdVideoProgress:" + progress);
                }

                /**
                 * 广告视频播放完毕回调
                 */
                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdVideoEnd " + getLocationId());
                    reportAdVideoEnd();
                }
            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("TopOnNativeInterstitialAd", "native ad onAdCloseButtonClick " + getLocationId());
                    // The dislike button detaches the ad view from the wrapper before the base
                    // class's onAdClose runs.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    onAdClose();
                }
            });

            InterstitialAdViewBinder viewBinder = new InterstitialAdViewBinder(context);
            // A fixed layout is always used here. There is no custom-resource branch as in the
            // feed native.
            viewBinder.setLayoutResId(R.layout.item_topon_native);
            nativeAd.renderAdView(anyThinkNativeAdView, viewBinder);

            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(dip2px(20), dip2px(20));
            // The ad logo is 20dp square with an 8dp start margin, passed to prepare along with
            // the binder's click views.
            logoLayoutParams.setMarginStart(dip2px(8));
            nativeAd.prepare(anyThinkNativeAdView, viewBinder.getClickViews(), logoLayoutParams);
        }

        // There is no try in this method, so an SDK or rendering exception reaches the caller.
        return adView;
    }

    @Override
    public void show(Activity activity) {
        // The reference is stored before startActivity and stays in the static field until it is
        // assigned again.
        TopOnNativeInterstitialActivity.topOnNativeInterstitialAd = this;
        activity.startActivity(new Intent(activity, TopOnNativeInterstitialActivity.class));
    }
}
