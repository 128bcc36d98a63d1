// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd(view) answers onNativeAdLoaded with that same template view (or
// onNativeAdLoadFailed for an empty ad unit id) on the main thread; onAdRevenuePaid (the impression) follows once the view
// is attached to a window; a tap calls onNativeAdClicked; destroy(ad) ends an ad's callbacks, destroy() all of the loader's.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashSet;
import java.util.Set;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Set<MaxAd> liveAds = new HashSet<>();
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void loadAd(MaxNativeAdView view) {
        // Does nothing when no native listener is set; MAX loads regardless.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(MaxAdFormat.NATIVE, adUnitId);
            liveAds.add(ad);
            view.render(v -> {
                if (liveAds.contains(ad) && nativeAdListener != null) nativeAdListener.onNativeAdClicked(ad);
            });
            nativeAdListener.onNativeAdLoaded(view, ad);
            // Reported on the view's first post with zero revenue; MAX reports the impression with
            // its estimated revenue.
            view.post(() -> {
                if (liveAds.contains(ad) && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            });
        });
    }

    public void destroy(MaxAd ad) {
        liveAds.remove(ad);
    }

    public void destroy() {
        liveAds.clear();
        nativeAdListener = null;
        revenueListener = null;
    }
}
