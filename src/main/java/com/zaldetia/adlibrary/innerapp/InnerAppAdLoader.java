/*
 * Entry point for in-app ads. loadInnerAppAd builds a request on the application context and wraps
 * the caller's listener, so each callback runs the base AdEventListener behaviour first and then
 * forwards when a listener is given. The ad is shown as soon as it is received. preloadAd starts a
 * request without a placement and does nothing beyond the base handling, and hasAd reports whether
 * AdCache holds anything.
 */
package com.zaldetia.adlibrary.innerapp;

import android.app.Activity;
import android.content.Context;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.cache.AdCache;
import com.zaldetia.adlibrary.nativead.NativeAdCache;

import java.util.concurrent.atomic.AtomicBoolean;

public class InnerAppAdLoader {

    /**
     * Lazily created shared loader; creation locks on the NativeAdCache class, as BannerAdLoader
     * does.
     */
    public static volatile InnerAppAdLoader instance;

    public AtomicBoolean loaded = new AtomicBoolean(false);
    public Context context;

    public InnerAppAdLoader(Context context) {
        this.context = context;
    }

    public static InnerAppAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new InnerAppAdLoader(context);
                }
            }
        }
        return instance;
    }

    public InnerAppAdRequest loadInnerAppAd(String placementId, Activity activity, AdEventListener listener) {
        // The request uses AdConfig.appContext rather than the loader's stored context; the
        // activity is used only for loading and showing.
        InnerAppAdRequest request = new InnerAppAdRequest(AdConfig.appContext);
        request.setPlacementId(placementId);
        request.load(activity, new AdEventListener() {
            @Override
            public void onAdClick() {
                super.onAdClick();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdLoadFail(Error error) {
                super.onAdLoadFail(error);
                if (listener != null) {
                    listener.onAdLoadFail(error);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdShow(BaseAd ad) {
                super.onAdShow(ad);
                if (listener != null) {
                    listener.onAdShow(ad);
                }
            }

            @Override
            public void onAdReceived(BaseAd ad) {
                super.onAdReceived(ad);
                if (listener != null) {
                    listener.onAdReceived(ad);
                }
                ((InnerAppAd) ad).show(activity);
            }
        });
        return request;
    }

    public void preloadAd() {
        InnerAppAdRequest request = new InnerAppAdRequest(AdConfig.appContext);
        request.preload(new AdEventListener() {
            @Override
            public void onAdLoadFail(Error error) {
                super.onAdLoadFail(error);
            }

            @Override
            public void onAdReceived(BaseAd ad) {
                super.onAdReceived(ad);
            }
        });
    }

    public boolean hasAd(String placementId) {
        // Any cached ad counts; a count of 1 left by an earlier preload gives true.
        return AdCache.getCount() > 0;
    }
}
