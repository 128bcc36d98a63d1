// Stand-in for AppLovin MAX's MaxInterstitialAd: loadAd answers onAdLoaded (or onAdLoadFailed for an empty ad unit id)
// on the main thread; showAd uses up the loaded ad and calls onAdDisplayed, then onAdHidden; destroy drops the ad and
// ends the callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set; MAX loads regardless.
     */
    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
            } else {
                ad = new MaxAd(MaxAdFormat.INTERSTITIAL, adUnitId);
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void destroy() {
        ad = null;
        listener = null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        main.post(() -> {
            if (listener == null) return;
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-2, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            // Hidden follows at once here; MAX calls it when the user closes the ad.
            listener.onAdHidden(shown);
        });
    }
}
