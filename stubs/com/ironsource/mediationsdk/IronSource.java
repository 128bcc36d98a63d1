// Stand-in for the IronSource SDK (7.x, manual load): static calls answered on the main thread.
// Interstitial: loadInterstitial -> onInterstitialAdReady; showInterstitial uses it up -> onInterstitialAdOpened,
// onInterstitialAdShowSucceeded, (impression data), onInterstitialAdClosed.
// Rewarded video: init or loadRewardedVideo make one available (onRewardedVideoAvailabilityChanged(true));
// showRewardedVideo -> onRewardedVideoAdOpened, onRewardedVideoAdStarted, (impression data), onRewardedVideoAdRewarded,
// onRewardedVideoAdEnded, onRewardedVideoAdClosed, after which a video is available again.
// A show with nothing ready answers the show-failed callback.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {
    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static String appKey, userId;
    private static boolean trackNetworkState, interstitialReady, rewardedVideoAvailable;

    /**
     * Accepts any key and does no network setup, unlike the real SDK, which fetches its
     * configuration during init.
     */
    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
        loadRewardedVideo();
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void setUserId(String userId) {
        IronSource.userId = userId;
    }

    // No advertising-id service here: answers "" as the SDK does when the id is unavailable.
    public static String getAdvertiserId(Context context) {
        return "";
    }

    /**
     * Does nothing here; the real SDK needs these lifecycle calls to track the app's state.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    static void impression(String adUnit, String placement) {
        ImpressionData data = new ImpressionData(adUnit, placement);
        for (ImpressionDataListener listener : new ArrayList<>(impressionDataListeners)) listener.onImpressionSuccess(data);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Never fails here; the real SDK may answer onInterstitialAdLoadFailed instead.
     */
    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        // Sends every callback at once and shows no screen; in the real SDK,
        // onInterstitialAdClosed comes only when the user closes the ad.
        post(() -> {
            if (interstitialListener == null) return;
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(-1, "No ads to show"));
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            impression("interstitial", "DefaultInterstitial");
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            if (rewardedVideoAvailable) return;
            rewardedVideoAvailable = true;
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    public static void showRewardedVideo() {
        boolean available = rewardedVideoAvailable;
        rewardedVideoAvailable = false;
        post(() -> {
            RewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) return;
            if (!available) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(-1, "No ads to show"));
                return;
            }
            listener.onRewardedVideoAvailabilityChanged(false);
            Placement placement = new Placement("DefaultRewardedVideo");
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            impression("rewarded_video", placement.getPlacementName());
            // Rewards every show; the real SDK rewards only a completed view, and
            // onRewardedVideoAdRewarded may come before or after onRewardedVideoAdClosed.
            listener.onRewardedVideoAdRewarded(placement);
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdClosed();
            loadRewardedVideo();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(banner::loaded);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
        if (banner.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) banner.getParent()).removeView(banner);
    }
}
