/*
 * Callback base class that BaseAd and the request classes call on the main thread at each step of
 * an ad's life. onAdReceived arrives just before onAdLoaded and carries the ad itself.
 */
package com.zaldetia.adlibrary;

/**
 * 广告回调。Every callback is a no-op, so callers override only the events they need.
 */
public abstract class AdEventListener {
    /**
     * The ad is ready and about to be shown.
     */
    public void onAdLoaded() {
    }

    /**
     * No ad: the caller's flow goes on.
     */
    public void onAdLoadFail(Error error) {
    }

    public void onAdClick() {
    }

    /**
     * A full-screen ad was dismissed: the caller's flow goes on.
     */
    public void onAdClose() {
    }

    public void onAdImpression() {
    }

    /**
     * The ad is handed to the screen to be shown.
     */
    public void onAdShow(BaseAd ad) {
    }

    /**
     * The loaded ad object.
     */
    public void onAdReceived(BaseAd ad) {
    }
}
