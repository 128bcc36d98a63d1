/*
 * Tracks one reward video request for a placement position from the moment the caller gets it
 * until it is shown, failed or timed out. show and fail pass on to the listener only when
 * AdShowRecord's markShown or markFailed returns true, so the record's own state decides which of
 * them still acts.
 */
package com.zaldetia.adlibrary.rewardvideoad;

import android.app.Activity;

import com.zaldetia.adlibrary.AdShowRecord;

/**
 * One reward video show request, returned to the caller so it can expire the request.
 */
public class RewardVideoLoader extends AdShowRecord {
    private final String position;
    private final Activity activity;
    private final RewardAdListener listener;

    RewardVideoLoader(String position, Activity activity, RewardAdListener listener) {
        this.position = position;
        this.activity = activity;
        // A null listener becomes an empty one, so every callback below can be called without a
        // null check.
        this.listener = listener != null ? listener : new RewardAdListener() {
        };
    }

    public String getPosition() {
        return position;
    }

    /**
     * Shows the video if the request still waits: its impression, click, reward and close go to
     * the caller's listener. False if the request no longer waits.
     */
    boolean show(RewardVideoAdBase ad) {
        if (!markShown()) {
            return false;
        }
        // The ad is given position, activity and listener before any callback fires, so a listener
        // that inspects the ad sees it fully set up.
        ad.setLocationId(position);
        ad.setActivity(activity);
        ad.setRewardAdListener(listener);
        // Received, loaded and show reach the listener in that order, all before ad.show runs.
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
        // The timeout reports a failure naming the position, e.g. "load timeout home_reward".
        startTimeout(seconds, () -> listener.onAdLoadFail(new Error("load timeout " + position)));
    }
}
