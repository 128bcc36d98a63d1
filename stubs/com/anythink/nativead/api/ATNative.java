// Stand-in for TopOn (AnyThink) ATNative: makeAdRequest answers on the main thread with onAdSourceAttempt,
// onAdSourceLoadFilled, onNativeAdLoaded (or onNativeAdLoadFail for an empty placement id); getNativeAd then gives the ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATAdSourceStatusListener sourceListener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd == null ? null : nativeAd.info);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Always fills after one main-thread post unless the placement id is empty; TopOn requests the
     * ad over the network.
     */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError("-1", "placement id is empty"));
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId, "Native");
            if (sourceListener != null) {
                sourceListener.onAdSourceAttempt(info);
                sourceListener.onAdSourceLoadFilled(info);
            }
            nativeAd = new NativeAd(info);
            if (listener != null) listener.onNativeAdLoaded();
        });
    }
}
