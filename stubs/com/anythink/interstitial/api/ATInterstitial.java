// Stand-in for TopOn (AnyThink) ATInterstitial: load answers on the main thread with onAdSourceAttempt,
// onAdSourceLoadFilled, onInterstitialAdLoaded (or onInterstitialAdLoadFail for an empty placement id); show uses up the
// loaded ad and calls onInterstitialAdShow, then onInterstitialAdClose.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdSourceStatusListener sourceListener;
    private ATAdInfo ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    /**
     * Always fills after one main-thread post unless the placement id is empty; TopOn requests the
     * ad over the network and can fail for other reasons.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onInterstitialAdLoadFail(new AdError("-1", "placement id is empty"));
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
            if (sourceListener != null) {
                sourceListener.onAdSourceAttempt(info);
                sourceListener.onAdSourceLoadFilled(info);
            }
            ready = info;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        ATAdInfo shown = ready;
        ready = null;
        if (shown == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(shown);
            // Close follows show at once here; TopOn calls it when the user dismisses the ad.
            listener.onInterstitialAdClose(shown);
        });
    }
}
