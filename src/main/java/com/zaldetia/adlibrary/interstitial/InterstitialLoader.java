/*
 * Carries one interstitial request's position, activity and listener. show and fail each pass
 * through AdShowRecord's markShown and markFailed before touching the listener. A cached or newly
 * loaded ad given to show is rebound to this request and then displayed.
 */
package com.zaldetia.adlibrary.interstitial;

import android.app.Activity;

import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.AdShowRecord;

/**
 * One interstitial show request, returned to the caller so it can expire the request.
 */
public class InterstitialLoader extends AdShowRecord {
    private final String position;
    private final Activity activity;
    private final AdEventListener listener;

    InterstitialLoader(String position, Activity activity, AdEventListener listener) {
        this.position = position;
        this.activity = activity;
        // A no-op listener replaces null, so the listener calls below need no null checks.
        this.listener = listener != null ? listener : new AdEventListener() {
        };
    }

    public String getPosition() {
        return position;
    }

    /**
     * Shows the ad if the request still waits: the ad's later impression, click and close go to the
     * caller's listener. False if the request no longer waits.
     */
    boolean show(InterstitialAdBase ad) {
        if (!markShown()) {
            return false;
        }
        // Position, activity and listener are overwritten, so an ad preloaded without them reports
        // to this request.
        ad.setLocationId(position);
        ad.setActivity(activity);
        ad.setAdListener(listener);
        // The caller sees onAdReceived, onAdLoaded and onAdShow in that order, all before ad.show
        // is called.
        listener.onAdReceived(ad);
        listener.onAdLoaded();
        listener.onAdShow(ad);
        ad.show(activity);
        return true;
    }

    void fail(Error error) {
        if (markFailed()) {
            listener.onAdLoadFail(error);
        }
    }

    void startTimeout(int seconds) {
        // The timeout is in seconds. When it fires, AdShowRecord runs the callback and the
        // listener gets onAdLoadFail naming the position.
        startTimeout(seconds, () -> listener.onAdLoadFail(new Error("load timeout " + position)));
    }
}
