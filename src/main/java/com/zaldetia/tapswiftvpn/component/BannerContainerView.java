/*
 * Custom FrameLayout that inflates its own layout and keeps one ad at a time in bannerAdContainer.
 * reload picks a source in a fixed order. Every asynchronous answer is checked against a
 * generation counter and the paused flag, and a late answer's ad is destroyed instead of shown.
 * show destroys the ad shown before. Refresh is a single Runnable on the ad library's main
 * handler: stopRefresh, pauseAd, detaching and every reload remove it, and
 * onWindowVisibilityChanged posts it again for a paused view that becomes visible.
 */
package com.zaldetia.tapswiftvpn.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.AdEventListener;
import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.banner.BannerAdLoader;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.nativead.NativeAdCache;
import com.zaldetia.tapswiftvpn.databinding.LayoutBannerContainerBinding;

/**
 * Banner slot of a screen. It shows a cached native ad of the native position, else a banner of
 * the banner position, else loads a native ad for the native position, into its bannerAdContainer.
 * With auto refresh on it loads again every refresh time (seconds) until stopped or paused. The
 * optional listener hears loaded, failed, impression, click and close.
 */
public class BannerContainerView extends FrameLayout {

    private static final int NATIVE_TIMEOUT = 10;
    private final LayoutBannerContainerBinding binding;
    private boolean autoRefresh;
    /**
     * True while a refresh is posted; cleared when it runs or is removed.
     */
    private boolean refreshing;
    /**
     * Set by pauseAd and cleared by loadBannerAd or by the view becoming visible again. While set,
     * late ads are destroyed and no refresh is scheduled.
     */
    private boolean paused;
    private boolean cacheAd;
    private int bannerType = Constants.AD_TYPE_BANNER;
    /**
     * The default is read from RuleManager when the view is constructed; setRefreshTime overrides
     * it.
     */
    private int refreshTime = RuleManager.getInstance().getRefreshInterval();
    private String nativePositionId;
    private String bannerPositionId;
    private AdEventListener listener;
    /**
     * The ad now shown; it is destroyed when show replaces it.
     */
    private BaseAd currentAd;
    /**
     * Bumped on every load, so answers to an older load are dropped.
     */
    private int generation;
    private final Runnable refreshTask = () -> {
        // The flag is cleared before reload, which may post this task again when auto refresh is
        // on.
        refreshing = false;
        reload();
    };

    public BannerContainerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated layout its child.
        binding = LayoutBannerContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        // This removes only the pending post; a load already started can still answer, and the
        // generation check drops that answer.
        AdConfig.getMainHandler().removeCallbacks(refreshTask);
        refreshing = false;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * Stops the refresh; it starts again when the window shows this view again.
     */
    public void pauseAd() {
        paused = true;
        stopRefresh();
    }

    public void loadBannerAd(String nativePositionId, String bannerPositionId) {
        loadBannerAd(nativePositionId, bannerPositionId, null);
    }

    public void loadBannerAd(String nativePositionId, String bannerPositionId, AdEventListener listener) {
        this.nativePositionId = nativePositionId;
        this.bannerPositionId = bannerPositionId;
        this.listener = listener;
        // An explicit load lifts a pause.
        paused = false;
        reload();
    }

    /**
     * A top banner; cacheAd is passed to the banner request as its "keep the loaded ad" flag.
     */
    public void loadTopBannerAd(String nativePositionId, String bannerPositionId, boolean cacheAd) {
        // The type stays set for this view, so later refreshes and loads also request a top
        // banner.
        this.bannerType = Constants.AD_TYPE_TOP_BANNER;
        this.cacheAd = cacheAd;
        loadBannerAd(nativePositionId, bannerPositionId, null);
    }

    private void reload() {
        stopRefresh();
        // With loads 1 and 2, an answer to load 1 arriving after load 2 has started sees gen 1
        // against generation 2 and is discarded.
        final int gen = ++generation;
        Activity activity = getActivity();
        // A cached native ad is shown at once, so it needs no generation check.
        NativeAdBase nativeAd = NativeAdCache.getInstance(getContext()).getAd(nativePositionId);
        if (nativeAd != null) {
            showNative(nativeAd, activity);
        } else if (AdConfig.hasAdPosition(bannerPositionId) && activity != null) {
            BannerAdLoader.getInstance(getContext()).createBannerWithFlag(bannerPositionId, AdConfig.getPlatform(bannerPositionId), cacheAd, activity,
                    new BannerAdLoader.BannerAdListener() {
                        @Override
                        public void onAdLoadFail(Error error) {
                            // Failures of older loads are dropped; a failure is still reported
                            // while paused.
                            if (gen == generation && listener != null) listener.onAdLoadFail(error);
                        }

                        @Override
                        public void onAdClose() {
                            // A close empties the container whatever the generation; currentAd
                            // stays set and is destroyed by the next show.
                            binding.bannerAdContainer.removeAllViews();
                            if (listener != null) listener.onAdClose();
                        }

                        @Override
                        public void onAdReceived(BannerAd ad) {
                            // A banner that arrives after a newer reload, or while paused, is
                            // destroyed and not shown.
                            if (gen != generation || paused) {
                                ad.destroy();
                                return;
                            }
                            show(ad, ad.getView(getContext()));
                            if (listener != null) listener.onAdLoaded();
                        }

                        @Override
                        public void onAdImpression() {
                            if (listener != null) listener.onAdImpression();
                        }
                    }, bannerType);
        } else if (AdConfig.hasAdPosition(nativePositionId)) {
            // The impression and click callbacks here stay empty, because showNative hands the ad
            // its own listener.
            NativeAdCache.getInstance(getContext()).loadAd(nativePositionId, new NativeAdCache.NativeAdLoadListener() {
                @Override
                public void onAdLoaded(NativeAdBase ad) {
                    if (gen != generation || paused) {
                        ad.destroy();
                        return;
                    }
                    showNative(ad, getActivity());
                }

                @Override
                public void onAdFailed(Error error) {
                    if (gen == generation && listener != null) listener.onAdLoadFail(error);
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                }
            }, NATIVE_TIMEOUT);
        } else if (listener != null) {
            // With neither position configured and no cached ad, the listener gets an Error naming
            // both ids.
            listener.onAdLoadFail(new Error("no ad for " + nativePositionId + "/" + bannerPositionId));
        }
        // Scheduled after every reload whatever its outcome, so a failed load is retried after
        // refreshTime. A refreshTime of 0 or less becomes 1 second, and 30 becomes 30,000 ms.
        if (autoRefresh && !paused) {
            refreshing = true;
            AdConfig.getMainHandler().postDelayed(refreshTask, Math.max(1, refreshTime) * 1000L);
        }
    }

    /**
     * The native ad's own callbacks go to the listener from here on.
     */
    private void showNative(NativeAdBase ad, Activity activity) {
        // The activity may come from getActivity's fallback and may be null.
        ad.setActivity(activity);
        // This replaces any listener already set on the ad object.
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdImpression() {
                if (listener != null) listener.onAdImpression();
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                binding.bannerAdContainer.removeAllViews();
                if (listener != null) listener.onAdClose();
            }
        });
        show(ad, ad.getView(getContext()));
        if (listener != null) listener.onAdLoaded();
    }

    /**
     * Replaces the ad shown before, which is destroyed.
     */
    private void show(BaseAd ad, View view) {
        // Only BannerAd and NativeAdBase are destroyed; any other BaseAd is simply dropped.
        if (currentAd instanceof BannerAd) {
            ((BannerAd) currentAd).destroy();
        } else if (currentAd instanceof NativeAdBase) {
            ((NativeAdBase) currentAd).destroy();
        }
        currentAd = ad;
        binding.bannerAdContainer.removeAllViews();
        if (view != null) {
            // A view can have only one parent, and addView throws if it already has one, so it is
            // detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            binding.bannerAdContainer.addView(view);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps wrappers such as a ContextThemeWrapper until an Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Falls back to the current activity tracked by TapAdLifeCycle, which may be null.
        return TapAdLifeCycle.getInstance().getCurrentActivity();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A banner paused while its screen was hidden refreshes again once the screen is back.
        if (visibility == VISIBLE && paused && autoRefresh && getVisibility() == VISIBLE
                && (nativePositionId != null || bannerPositionId != null)) {
            // No load happens now: the next ad comes when the reposted task runs after
            // refreshTime.
            paused = false;
            refreshing = true;
            AdConfig.getMainHandler().postDelayed(refreshTask, Math.max(1, refreshTime) * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the refresh but does not set paused, so the visibility handler will not
        // restart it later; only a new loadBannerAd does.
        stopRefresh();
    }
}
