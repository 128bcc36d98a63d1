/*
 * Loads one TopOn native ad and turns it into a view that can be placed in a layout. loadAd builds
 * the ATNative with a load listener. It creates the shared ATNativeAdView once, computes the pixel
 * size from the screen width and the ad mode, passes that size as local extras, attaches a
 * source-status listener and starts the request. The load callbacks record the winning network,
 * notify the ad listener and report how long the load took. getView later takes the cached ad out
 * of atNative, puts the shared ATNativeAdView inside a fresh wrapper, attaches the event and
 * dislike listeners, and renders with one of three layout choices. destroy releases the ad that
 * getView last kept in mNativeAd.
 */
package com.zaldetia.adlibrary.topon;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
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
import com.zaldetia.adlibrary.component.NativeAdViewBinder;
import com.zaldetia.adlibrary.component.TopOnNativeBannerAdView;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.util.AdEventReporter;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.HashMap;
import java.util.Map;

// Native 广告
public class TopOnNativeAd extends NativeAdBase {
    /**
     * Native ad placement backed by the TopOn (AnyThink) SDK. loadAd must run before getView,
     * which returns null until atNative exists.
     */
    private static final String TAG = "TopOnNativeAd";
    /**
     * Placeholder only: loadAd replaces it with the screen width minus padding, and it is used
     * only as the key_width extra.
     */
    public int adViewWidth = 1024;
    /**
     * Pixel height shared by loadAd, which sets it from the ad mode, and getView, which uses it as
     * the fixed height of non-small layouts.
     */
    public int adViewHeight = 500;
    /**
     * Set to a new wrapper on each getView call, so it holds only the most recent one.
     */
    private TopOnNativeBannerAdView adView = null;
    public ATNative atNative;
    public NativeAd mNativeAd;
    /**
     * Created once by the first loadAd and reused by every later getView. Each call moves it into
     * that call's wrapper.
     */
    public ATNativeAdView anyThinkNativeAdView;

    /**
     * No SDK object is created here. atNative stays null until loadAd runs.
     */
    public TopOnNativeAd(Context context) {
        super();
        AdLogger.log("TopOnNativeAd", "TopOnNativeAd");
    }

    @Override
    public String getCurrentAdId() {
        // In debug mode a fixed placement string replaces the configured id. The same override
        // feeds the log line, the request and the ATNative constructor.
        if (AdConfig.debugMode) {
            return "TOPON_NATIVE_PLACEMENT_ID";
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
    public void loadAd(Context context) {
        // An exception thrown while setting up is only printed, and no failure callback reaches
        // the ad listener from this catch.
        try {
            AdLogger.log("TopOnNativeAd", "loadAd(Context context) location:" + getLocationId() + " adsId: " + getCurrentAdId());
            reportAdRequest();
            String adsId = getCurrentAdId();
            // The listener reads the atNative field, not a captured instance. It is assigned
            // before makeAdRequest, so the field is set when the callback fires. A later loadAd
            // replaces it.
            atNative = new ATNative(context, adsId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        AdLogger.log("TopOnNativeAd", "onNativeAdLoaded " + getLocationId());
                        try {
                            // The top ad info carries the network firm id, which is turned into a
                            // name for setNetworkSource. This has its own try so that a failure
                            // here still lets the listener be notified.
                            ATAdStatusInfo status = atNative.checkAdStatus();
                            if (status != null && status.getATTopAdInfo() != null) {
                                setNetworkSource(AdEventReporter.getNetworkName(status.getATTopAdInfo().getNetworkFirmId()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (getAdListener() != null) {
                            getAdListener().onAdLoaded();
                        }
                        // Elapsed milliseconds since getLoadTime, sent as a string. For example, a
                        // load time of 1000 and a current time of 1850 give "850".
                        reportAdLoaded(System.currentTimeMillis() - getLoadTime() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // The listener only gets a generic Error. The SDK's full error text goes only
                    // to the log and to reportAdLoadFailed.
                    AdLogger.log("TopOnNativeAd", "onNativeAdLoadFail:" + getLocationId() + " " + adError.getFullErrorInfo());
                    if (getAdListener() != null) {
                        getAdListener().onAdLoadFail(new Error("load feed ad error"));
                    }
                    reportAdLoadFailed(adError.getFullErrorInfo());
                }
            });
            // A second loadAd keeps the existing view, so every getView works with a single
            // container.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(context);
            }
            if (atNative != null) {
                // 14dp of padding on each side. At density 3 this is 42px, so 84px is taken off
                // the screen width.
                int padding = dip2px(14);
                // The width comes from the context's metrics, but dip2px uses the system metrics.
                // At 1080px wide and density 3, this gives 1080 - 84 = 996.
                adViewWidth = context.getResources().getDisplayMetrics().widthPixels - 2 * padding; // 全宽
                // This value is overwritten at once by the branch below, so the half-width height
                // never reaches the extras.
                adViewHeight = adViewWidth / 2; // 固定图片占位为高度
                // Open-style natives get 450dp and all others 175dp. For example, 175dp at density
                // 3 gives 525px.
                if (isNativeOpenAd()) {
                    adViewHeight = dip2px(450);
                } else {
                    adViewHeight = dip2px(175);
                }
                // A positive custom height, in dp, overrides both mode heights.
                if (getCustomAdViewHeight() > 0) {
                    adViewHeight = dip2px(getCustomAdViewHeight());
                }
                // Both extras are in pixels and are read by the SDK under the keys key_width and
                // key_height.
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", adViewWidth); // 固定广告的宽
                localMap.put("key_height", adViewHeight); // 固定广告的高

                atNative.setLocalExtra(localMap);
                // Every callback here only logs, except bidding-filled, which also sends a report.
                atNative.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                    @Override
                    public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceAttempt");
                    }

                    @Override
                    public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceLoadFilled");
                    }

                    @Override
                    public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceLoadFail");
                    }

                    @Override
                    public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceBiddingAttempt");
                    }

                    @Override
                    public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceBiddingFilled");
                        try {
                            // Wrapped so that a reporting failure cannot throw back into the SDK
                            // callback.
                            AdEventReporter.reportBiddingFilled(TopOnNativeAd.this, atAdInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                        AdLogger.log("TopOnNativeAd", "onAdSourceBiddingFail");
                    }
                });

                // 开始加载广告
                atNative.makeAdRequest();
            }

            // 原生广告的素材需要到onNativeAdLoaded 回调中获取
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the report, then the ad is released.
        super.destroy();
        AdLogger.log("TopOnNativeAd", "destroy: " + getLocationId());
        reportDestroy();
        try {
            if (mNativeAd != null) {
                mNativeAd.destory();
                // Cleared so that a second destroy does not release the ad again. A later getView
                // then has no old ad to release.
                mNativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the system display metrics and truncates the result. For example,
     * dip2px(20) at density 2.625 gives 52.5, which becomes 52.
     */
    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public View getView(Context context) {
        try {
            // Before any loadAd there is nothing to render, and the caller gets null rather than
            // an empty wrapper.
            if (atNative == null) {
                return null;
            }
            AdLogger.log("TopOnNativeAd", "准备显示native：" + getLocationId());
            // Reported on every call, even when no ad has loaded yet.
            reportAddView();
            // A new wrapper is made on each call. If getNativeAd returns null, this empty wrapper
            // is what gets returned.
            adView = new TopOnNativeBannerAdView(context);
            NativeAd nativeAd = atNative.getNativeAd();

            // The custom height is applied again here, so a change made after loadAd still sizes
            // the non-small layout.
            if (getCustomAdViewHeight() > 0) {
                adViewHeight = dip2px(getCustomAdViewHeight());
            }

            if (nativeAd != null) {
                if ((null != anyThinkNativeAdView)){
                    // This is kept so destroy can release the ad that was actually shown. An
                    // earlier ad it replaces is released here.
                    if (mNativeAd != null && mNativeAd != nativeAd) {
                        mNativeAd.destory();
                    }
                    mNativeAd = nativeAd;
                    // The listeners are attached to the ad on each getView, right before it is
                    // rendered.
                    nativeAd.setNativeEventListener(new ATNativeEventListener() {
                        /**
                         * 广告点击回调
                         */
                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            AdLogger.log("TopOnNativeAd", "onAdClicked " + getLocationId());
                            AdLogger.log("TopOnNativeAd", "native ad onAdClicked:\n" + entity.toString());
                            if (getAdListener() != null) {
                                getAdListener().onAdClick();
                            }
                            reportAdClick();
                            try {
                                AdEventReporter.reportAdEvent(TopOnNativeAd.this, entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        /**
                         * 广告展示回调
                         */
                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                            AdLogger.log("TopOnNativeAd", "onAdImpressed " + getLocationId());
                            AdLogger.log("TopOnNativeAd", "native ad onAdImpressed:\n" + entity.toString());
                            try {
                                // The network name comes from the impression's own entity. It has
                                // its own catch, so the listener and the event report still run if
                                // this fails.
                                reportAdImpression(AdEventReporter.getNetworkName(entity.getNetworkFirmId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (getAdListener() != null) {
                                getAdListener().onAdImpression();
                            }
                            try {
                                AdEventReporter.reportAdEvent(TopOnNativeAd.this, entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {
                            AdLogger.log("TopOnNativeAd", "native ad onAdVideoStart " + getLocationId());
                            reportAdVideoStart();
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {
                            AdLogger.log("TopOnNativeAd", "native ad onAdVideoProgress:" + progress);
                        }

                        /**
                         * 广告视频播放完毕回调
                         */
                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {
                            AdLogger.log("TopOnNativeAd", "native ad onAdVideoEnd " + getLocationId());
                            reportAdVideoEnd();
                        }
                    });

                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            AdLogger.log("TopOnNativeAd", "native ad onAdCloseButtonClick " + getLocationId());
                            // The dislike button detaches the ad view from its current parent, the
                            // wrapper, before the listener hears onAdClose.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            if (getAdListener() != null) {
                                getAdListener().onAdClose();
                            }
                        }
                    });
                    // Clears the previous render from the shared view so that the new render does
                    // not stack on top of it.
                    anyThinkNativeAdView.removeAllViews();
                    // A view can have only one parent, so it is taken out of an earlier wrapper
                    // before it is added to this one.
                    if (anyThinkNativeAdView.getParent() != null) {
                        ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
                    }
                    // After the removal above, the parent is null whenever it was a ViewGroup, so
                    // the view is attached to the new wrapper.
                    if (anyThinkNativeAdView.getParent() == null) {
                        AdLogger.log("TopOnNativeAd", "添加到您的布局中");
                        // Small natives wrap their content height. Other natives get the fixed
                        // pixel height adViewHeight.
                        if (isSmallNative()) {
                            adView.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            adView.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adViewHeight));
                        }
                    }
                }

                // A positive getResId uses that custom layout, with the logo at the right and a
                // 65dp end margin. Otherwise an ad model of size 0 uses the binder's default
                // layout, with the logo at the start and a 25dp margin. Any other case, including
                // a null model, uses the big native layout.
                NativeAdViewBinder viewBinder = new NativeAdViewBinder(context);
                if (getResId() > 0){
                    viewBinder.setLayoutResId(getResId());
                    // renderAdView fills the shared view before prepare, and prepare is then given
                    // the binder's click views and the logo placement.
                    nativeAd.renderAdView(anyThinkNativeAdView, viewBinder);

                    // 渲染到您的布局中
                    FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(dip2px(20), dip2px(20));
                    logoLayoutParams.gravity = Gravity.RIGHT;
                    logoLayoutParams.setMarginEnd(dip2px(65));
                    nativeAd.prepare(anyThinkNativeAdView, viewBinder.getClickViews(), logoLayoutParams);
                }else {
                    // A null getAdModel fails this test and falls through to the big native
                    // layout.
                    if (getAdModel() != null && getAdModel().getSize() == 0){
                        nativeAd.renderAdView(anyThinkNativeAdView, viewBinder);

                        // 渲染到您的布局中
                        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(dip2px(20), dip2px(20));
                        logoLayoutParams.setMarginStart(dip2px(25));

                        nativeAd.prepare(anyThinkNativeAdView, viewBinder.getClickViews(), logoLayoutParams);
                    }else {
                        viewBinder.setLayoutResId(R.layout.item_topon_big_native);
                        nativeAd.renderAdView(anyThinkNativeAdView, viewBinder);
                        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(dip2px(20), dip2px(20));
                        logoLayoutParams.gravity = Gravity.RIGHT;
                        logoLayoutParams.setMarginEnd(dip2px(65));
                        nativeAd.prepare(anyThinkNativeAdView, viewBinder.getClickViews(), logoLayoutParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the field, not a local. If an exception happens before the wrapper is created,
        // the previous call's wrapper, or null, is returned.
        return adView;
    }
}
