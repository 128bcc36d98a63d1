/*
 * Loads a Pangle express banner and exposes its rendered view. loadAd stores the activity, reports
 * a request, and asks the SDK for an ad with an accepted size of 300 by 50. From the returned
 * list, the first ad is kept and rendered. A successful render stores the view and then reports
 * the load to the listener and the reporting hooks. A load error, an empty list or a failed render
 * each report a load failure instead. getView returns the stored view, and destroy releases the
 * kept express ad.
 */
package com.zaldetia.adlibrary.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.util.AdLogger;

import java.util.List;

public class PangleBannerAd extends BannerAd {
    private static final String TAG = "PangleBannerAd";

    /**
     * Set only in onRenderSuccess, so it stays null until a render succeeds.
     */
    private View banner;

    /**
     * Held so destroy can release it.
     */
    private TTNativeExpressAd expressAd;

    @Override
    public void loadAd(Activity activity) {
        AdLogger.logInfo(TAG, "load ad");
        setActivity(activity);

        reportAdRequest();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getCurrentAdId())
                .setExpressViewAcceptedSize(300, 50)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logInfo(TAG, "loadBannerExpressAd onError " + code + " " + message);
                if (getAdListener() != null) {
                    getAdListener().onAdLoadFail(new Error("onError " + code + " " + message));
                }
                // The SDK message is passed on here; the empty-list and render-failure paths
                // report without one.
                reportAdLoadFailed(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                AdLogger.logInfo(TAG, "loadBannerExpressAd onNativeExpressAdLoad");
                if (list == null || list.size() == 0) {
                    AdLogger.logInfo(TAG, "onNativeExpressAdLoad banner is null");
                    if (getAdListener() != null) {
                        getAdListener().onAdLoadFail(new Error("onNativeExpressAdLoad banner is null"));
                    }
                    reportAdLoadFailed();
                    return;
                }
                // Only the first ad in the list is used, and kept so destroy can release it.
                TTNativeExpressAd ad = list.get(0);
                expressAd = ad;
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLogger.logInfo(TAG, "onAdClicked");
                        reportAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLogger.logInfo(TAG, "onAdShow");
                        reportAdImpression();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLogger.logInfo(TAG, "onRenderFail " + code + " " + msg);
                        if (getAdListener() != null) {
                            // A render failure counts as a load failure, so the listener sees
                            // onAdLoadFail even after the SDK returned an ad.
                            getAdListener().onAdLoadFail(new Error("onRenderFail " + msg));
                        }
                        reportAdLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLogger.logInfo(TAG, "onRenderSuccess " + width + " " + height);

                        // Stored before the listener is told, so a listener that calls getView
                        // from onAdLoaded gets this view.
                        banner = view;

                        if (getAdListener() != null) {
                            getAdListener().onAdLoaded();
                        }
                        reportAdLoaded();

                    }
                });
                //调用render方法后，模板广告开始渲染，结果会通知给 ExpressAdInteractionListener
                ad.render();
            }
        });
    }


    @Override
    public View getView(Context context) {
        // Reports an add-view each time it is called, even while banner is still null.
        reportAddView();
        return banner;
    }

    @Override
    public void destroy() {
        super.destroy();
        reportDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            // Cleared so a second destroy does not release the same ad again.
            expressAd = null;
        }
    }

    @Override
    public int getAdType() {
        return Constants.AD_TYPE_BANNER;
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
