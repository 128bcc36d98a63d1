/*
 * Hosts one ad in a FrameLayout. loadAd records the two positions and calls reload, which takes a
 * cached native ad from NativeAdCache if there is one. Otherwise, when the banner position is
 * configured and an Activity can be found, reload asks BannerAdLoader for a banner. show swaps the
 * displayed view and destroys the ad held before in currentAd. With autoRefresh on, reload posts
 * refreshTask on AdConfig's main handler so that it runs again. pause, also called on detach,
 * removes that post and makes a banner that arrives later be destroyed instead of shown.
 */
package com.zaldetia.adlibrary.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.BaseAd;
import com.zaldetia.adlibrary.RuleManager;
import com.zaldetia.adlibrary.api.Constants;
import com.zaldetia.adlibrary.banner.BannerAd;
import com.zaldetia.adlibrary.banner.BannerAdLoader;
import com.zaldetia.adlibrary.lifecycle.TapAdLifeCycle;
import com.zaldetia.adlibrary.nativead.NativeAdBase;
import com.zaldetia.adlibrary.nativead.NativeAdCache;

/**
 * Banner slot: shows a cached native ad of the native position, else loads a banner of the banner
 * position. With auto refresh on it loads again every refresh time (seconds) until paused.
 */
public class TapBannerView extends FrameLayout {
    private boolean autoRefresh;
    private int bannerType = Constants.AD_TYPE_BANNER;
    /**
     * The default is read from RuleManager when the view is constructed. It is in seconds and is
     * raised to at least 1 when the next reload is scheduled.
     */
    private int refreshTime = RuleManager.getInstance().getRefreshInterval();
    private String nativePositionId;
    private String bannerPositionId;
    /**
     * Set by pause and cleared by loadAd and refresh. It is checked when a banner arrives and
     * before the next reload is scheduled.
     */
    private boolean paused;
    private BaseAd currentAd;
    /**
     * One Runnable instance is kept so that removeCallbacks can cancel exactly the post that
     * reload made.
     */
    private final Runnable refreshTask = this::reload;

    public TapBannerView(@NonNull Context context) {
        super(context);
    }

    public TapBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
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

    public void loadAd(String nativePositionId, String bannerPositionId) {
        this.nativePositionId = nativePositionId;
        this.bannerPositionId = bannerPositionId;
        // Clears paused so that a view paused earlier schedules refreshes again.
        paused = false;
        reload();
    }

    public void pause() {
        paused = true;
        AdConfig.getMainHandler().removeCallbacks(refreshTask);
    }

    /**
     * Resumes and loads again, once loadAd has named the positions.
     */
    public void refresh() {
        paused = false;
        // Both positions are null until loadAd has run, so refresh before that only clears paused.
        if (nativePositionId != null || bannerPositionId != null) {
            reload();
        }
    }

    private void reload() {
        // The pending refresh is cancelled first, so a manual reload or refresh never leaves two
        // posts queued.
        AdConfig.getMainHandler().removeCallbacks(refreshTask);
        // A cached native ad takes precedence over a banner. getAd returns null for an
        // unconfigured position, and then the banner path is tried.
        NativeAdBase nativeAd = NativeAdCache.getInstance(getContext()).getAd(nativePositionId);
        Activity activity = getActivity();
        if (nativeAd != null) {
            nativeAd.setActivity(activity);
            show(nativeAd, nativeAd.getView(getContext()));
        } else if (AdConfig.hasAdPosition(bannerPositionId) && activity != null) {
            BannerAdLoader.getInstance(getContext()).createBanner(bannerPositionId, AdConfig.getPlatform(bannerPositionId), activity,
                    new BannerAdLoader.BannerAdListener() {
                        @Override
                        public void onAdLoadFail(Error error) {
                        }

                        @Override
                        public void onAdClose() {
                            removeAllViews();
                        }

                        @Override
                        public void onAdReceived(BannerAd ad) {
                            // A banner that arrives after pause or detach is destroyed rather than
                            // added to a view that is no longer active.
                            if (paused) {
                                ad.destroy();
                                return;
                            }
                            show(ad, ad.getView(getContext()));
                        }

                        @Override
                        public void onAdImpression() {
                        }
                    }, bannerType);
        }
        // The next reload is scheduled whether or not this load succeeds. With refreshTime 30 it
        // is posted after 30000 ms; with 0 or a negative value it is posted after 1000 ms.
        if (autoRefresh && !paused) {
            AdConfig.getMainHandler().postDelayed(refreshTask, Math.max(1, refreshTime) * 1000L);
        }
    }

    /**
     * Replaces the ad shown before, which is destroyed.
     */
    private void show(BaseAd ad, View view) {
        // The previous ad is destroyed by its own type before the new one replaces it in
        // currentAd.
        if (currentAd instanceof BannerAd) {
            ((BannerAd) currentAd).destroy();
        } else if (currentAd instanceof NativeAdBase) {
            ((NativeAdBase) currentAd).destroy();
        }
        currentAd = ad;
        removeAllViews();
        // For a null view the slot stays empty after removeAllViews, but the new ad is still
        // recorded as current.
        if (view != null) {
            // addView throws IllegalStateException for a view that already has a parent, so a
            // reused ad view is detached from its old parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks down the ContextWrapper chain (a ContextThemeWrapper, for example) until it
        // reaches an Activity. If none is found, it falls back to the activity TapAdLifeCycle
        // tracks, which may be null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return TapAdLifeCycle.getInstance().getCurrentActivity();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the refresh loop, so the handler does not keep reloading for a view that
        // is off screen.
        pause();
    }
}
